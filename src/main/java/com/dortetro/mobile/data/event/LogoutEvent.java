package com.dortetro.mobile.data.event;

/**
 * 登出事件
 */
public class LogoutEvent {
}
