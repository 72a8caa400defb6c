package com.event_bus;

/**
 * 用户登录成功.
 */
public class UserLoginEvent {
}
