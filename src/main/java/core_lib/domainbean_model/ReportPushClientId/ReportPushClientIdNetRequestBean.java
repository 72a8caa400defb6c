/*
 * Holds the push client ID, device type and user ID that the ReportPushClientId helper copies into
 * request parameters. All three are set once by the constructor, since there are no setters.
 */
package core_lib.domainbean_model.ReportPushClientId;

public class ReportPushClientIdNetRequestBean {
    private String pushClientID;
    private String deviceType;
    private String userID;

    /**
     * Argument order is push client ID, then device type, then user ID; all three are Strings, so
     * a swapped call still compiles.
     */
    public ReportPushClientIdNetRequestBean(String pushClientID, String deviceType, String userID) {
        this.pushClientID = pushClientID;
        this.deviceType = deviceType;
        this.userID = userID;
    }

    public String getPushClientID() {
        return pushClientID;
    }
    public String getDeviceType() {
        return deviceType;
    }
    public String getUserID() {
        return userID;
    }

    @Override
    public String toString() {
        return "ReportPushClientIdNetRequestBean{" +
                "pushClientID='" + pushClientID + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
