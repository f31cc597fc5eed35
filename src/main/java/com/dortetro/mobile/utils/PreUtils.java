package com.dortetro.mobile.utils;

import android.content.Context;

/**
 * Values kept in the app's shared preferences.
 */
public class PreUtils {

    private static final String NAME = "config";

    public static long getLong(String key, long defValue) {
        return AppUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).getLong(key, defValue);
    }
}
