package com.event_bus;

/**
 * 用户退出登录.
 */
public class UserLogoutEvent {
}
