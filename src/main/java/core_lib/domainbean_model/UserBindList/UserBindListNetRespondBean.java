/*
 * Response for the bound-account list: OssUser entries plus user info in the login response type.
 */
package core_lib.domainbean_model.UserBindList;

import core_lib.domainbean_model.Login.LoginNetRespondBean;

import java.util.ArrayList;
import java.util.List;

public class UserBindListNetRespondBean {

    private List<OssUser> bindList = new ArrayList<>();
    private LoginNetRespondBean userInfo;

    public List<OssUser> getBindList() {
        // A null list is replaced by an empty one, so callers can iterate without a null check.
        if (bindList == null) {
            bindList = new ArrayList<>();
        }
        return bindList;
    }

    public LoginNetRespondBean getUserInfo() {
        // No default here, so this can return null.
        return userInfo;
    }

    @Override
    public String toString() {
        return "UserBindListNetRespondBean{" +
                "bindList=" + bindList +
                ", userInfo=" + userInfo +
                '}';
    }
}
