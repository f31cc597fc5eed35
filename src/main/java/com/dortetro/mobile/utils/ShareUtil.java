package com.dortetro.mobile.utils;

import com.tencent.tauth.Tencent;

/**
 * Holds the QQ SDK instance shared between the login screen and its result handling.
 */
public class ShareUtil {

    /** Created by LoginActivity with Tencent.createInstance. */
    public static Tencent mTencent;
}
