package core_lib.domainbean_model.Logout;

/**
 * 注销登录
 * api : logout
 */
public final class LogoutNetRespondBean {

}
