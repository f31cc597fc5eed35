package com.dortetro.mobile.data.event;

/**
 * Posted after the member's profile is saved: code 100 means success, from is the screen that
 * asked.
 */
public class UserInfoEvent {

    private int code;

    private int from;

    public UserInfoEvent(int code, int from) {
        this.code = code;
        this.from = from;
    }

    public int getCode() {
        return code;
    }

    public int getFrom() {
        return from;
    }
}
