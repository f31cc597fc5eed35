package com.dortetro.mobile.data.event;

/**
 * 刷新完成之后Tab显示的投递消息
 */
public class TabRefreshCompletedEvent {
}
