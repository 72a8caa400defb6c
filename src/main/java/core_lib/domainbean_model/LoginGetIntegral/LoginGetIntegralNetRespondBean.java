package core_lib.domainbean_model.LoginGetIntegral;

/**
 * 每日登录领积分
 * api : tribe/user/receivelogin
 */
public class LoginGetIntegralNetRespondBean {

}
