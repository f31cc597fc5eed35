package com.dortetro.mobile.data.event;

import java.io.Serializable;

/**
 * An empty event whose type alone signals, carrying no payment data.
 */
public class WeChatPayEvent implements Serializable {

    public WeChatPayEvent() {

    }
}
