/*
 * Serializable holder of one LoginNetRespondBean; the field is protected, so subclasses can assign
 * it directly as well as through the setter.
 */
package core_lib.domainbean_model;

import core_lib.domainbean_model.Login.LoginNetRespondBean;

import java.io.Serializable;

/**
 * 包含最新的用户信息的结构体
 */
public class HasLatestUserInfo implements Serializable {

    protected LoginNetRespondBean userInfo;

    public LoginNetRespondBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LoginNetRespondBean userInfo) {
        this.userInfo = userInfo;
    }
}
