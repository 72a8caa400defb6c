/*
 * Immutable value object for one team admin change; four String IDs and the int optvalue are fixed
 * in the constructor and read by SetTeamAdminDomainBeanHelper.
 */
package core_lib.domainbean_model.SetTeamAdmin;

/**
 * Set or cancel one member as admin of a team. optvalue 1 sets, 0 cancels.
 */
public class SetTeamAdminNetRequestBean {
    private final String tribeID;
    private final String teamID;
    /// 发起请求的用户 Id
    private final String userID;
    /// 被设置的用户 Id
    private final String adminID;
    /**
     * Kept as an int, unlike the String status of the chat room request; no range is checked, so
     * any int is accepted and sent.
     */
    private final int optvalue;

    public SetTeamAdminNetRequestBean(String tribeID, String teamID, String userID, String adminID, int optvalue) {
        this.tribeID = tribeID;
        this.teamID = teamID;
        this.userID = userID;
        this.adminID = adminID;
        this.optvalue = optvalue;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getTeamID() {
        return teamID;
    }

    public String getUserID() {
        return userID;
    }

    public String getAdminID() {
        return adminID;
    }

    public int getOptvalue() {
        return optvalue;
    }

    /**
     * Prints optvalue unquoted since it is a number.
     */
    @Override
    public String toString() {
        return "SetTeamAdminNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", teamID='" + teamID + '\'' +
                ", userID='" + userID + '\'' +
                ", adminID='" + adminID + '\'' +
                ", optvalue=" + optvalue +
                '}';
    }
}
