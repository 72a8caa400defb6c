/*
 * Immutable value object for one chat room admin change: all six fields are Strings fixed in the
 * constructor, read back through getters by SetChatroomAdminDomainBeanHelper, and printed in full
 * by toString.
 */
package core_lib.domainbean_model.SetChatroomAdmin;

/**
 * Set or cancel one chat room member as admin. status "true" sets, "false" cancels.
 */
public class SetChatroomAdminNetRequestBean {
    /**
     * Forwarded as the tribeID parameter; the helper does not require it to be set.
     */
    private final String tribeID;
    private final String roomID;
    /// 发起请求的用户 Id
    private final String userID;
    /// 设置权限的用户 Id
    private final String operatorID;
    /// 被设置的用户 Id
    private final String adminID;
    /**
     * Not validated here or in the helper, so any string, or null, is sent as given.
     */
    private final String status;

    /**
     * Argument order matters because every parameter is a String: tribe, room, requester,
     * operator, target, then status.
     */
    public SetChatroomAdminNetRequestBean(String tribeID, String roomID, String userID, String operatorID, String adminID, String status) {
        this.tribeID = tribeID;
        this.roomID = roomID;
        this.userID = userID;
        this.operatorID = operatorID;
        this.adminID = adminID;
        this.status = status;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getRoomID() {
        return roomID;
    }

    public String getUserID() {
        return userID;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public String getAdminID() {
        return adminID;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "SetChatroomAdminNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", roomID='" + roomID + '\'' +
                ", userID='" + userID + '\'' +
                ", operatorID='" + operatorID + '\'' +
                ", adminID='" + adminID + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
