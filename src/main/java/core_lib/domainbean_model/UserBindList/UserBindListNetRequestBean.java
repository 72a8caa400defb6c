/*
 * Immutable request holding one user ID, fixed in the constructor with no null check and shown by
 * toString.
 */
package core_lib.domainbean_model.UserBindList;

public class UserBindListNetRequestBean {
    private final String userId;

    public UserBindListNetRequestBean(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "UserBindListNetRequestBean{" +
                "userId='" + userId + '\'' +
                '}';
    }
}
