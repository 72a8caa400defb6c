/*
 * Holds the four string values that the tribe admin helper reads through its getters and sends as
 * form fields; the constructor stores them as given, nulls included, and nothing changes them
 * later.
 */
package core_lib.domainbean_model.SetTribeAdmin;

public class SetTribeAdminNetRequestBean {

    /// 群Id
    private String tribeID;
    /// userId
    private String userID;
    ///  选择用户的Id
    private String adminID;
    /// 操作类型
    private String optvalue;

    public SetTribeAdminNetRequestBean(String tribeID, String userID, String adminID, String optvalue) {
        this.tribeID = tribeID;
        this.userID = userID;
        this.adminID = adminID;
        this.optvalue = optvalue;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getUserID() {
        return userID;
    }

    public String getAdminID() {
        return adminID;
    }

    public String getOptvalue() {
        return optvalue;
    }

    /**
     * Prints all four fields in single quotes; a null field shows as the text null.
     */
    @Override
    public String toString() {
        return "SetTribeAdminNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", userID='" + userID + '\'' +
                ", adminID='" + adminID + '\'' +
                ", optvalue='" + optvalue + '\'' +
                '}';
    }
}
