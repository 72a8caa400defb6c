package core_lib.event_bus;

/**
 * 服务器返回给客户端的Token无效, 需要重新登录.
 */
public class TokenInvalidEvent {
}
