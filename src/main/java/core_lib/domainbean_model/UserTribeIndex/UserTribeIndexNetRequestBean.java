/*
 * Carries the user ID whose tribe index is requested; only the constructor sets it, and the helper
 * reads it.
 */
package core_lib.domainbean_model.UserTribeIndex;

public class UserTribeIndexNetRequestBean {
    private String userID;

    public String getUserID() {
        return userID;
    }

    public UserTribeIndexNetRequestBean(String userID) {
        this.userID = userID;
    }

    @Override
    public String toString() {
        return "UserTribeIndexNetRequestBean{" +
                "userID=" + userID +
                '}';
    }
}
