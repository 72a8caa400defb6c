/*
 * Immutable request holding the user ID and token for a user info query; the constructor fixes
 * both values and they are only read afterwards.
 */
package core_lib.domainbean_model.GetUserInfo;

/**
 * 用当前用户的 userID 和 网易云信 token 获取最新的用户信息.
 */
public class GetUserInfoNetRequestBean {
    private final String userId;
    private final String token;

    public GetUserInfoNetRequestBean(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "GetUserInfoNetRequestBean{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
