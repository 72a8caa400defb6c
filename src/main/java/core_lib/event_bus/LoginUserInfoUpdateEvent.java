/*
 * Event object with no fields; its type alone is the signal.
 */
package core_lib.event_bus;

/**
 * 登录用户信息发生了变化
 */
public class LoginUserInfoUpdateEvent {
    public LoginUserInfoUpdateEvent() {
    }
}
