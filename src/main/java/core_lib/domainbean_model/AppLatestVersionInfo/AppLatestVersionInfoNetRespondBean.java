/*
 * Read-only answer about the newest app build: a display version name, a numeric version code, the
 * change log, whether the update is forced, and the APK download address. String fields start as
 * empty strings rather than null.
 */
package core_lib.domainbean_model.AppLatestVersionInfo;

public class AppLatestVersionInfoNetRespondBean {
    private String appVersionName = "";//另一个简单一点的版本code，比如 1.3.2。
    /**
     * Numeric build code kept apart from the dotted display name in appVersionName.
     */
    private int    appVersionCode;//平台精确的版本，比如 10 15 78 99。
    private String changeLog = "";//app version 修改日志
    private boolean isForceUpdate;//是否提示用户强制更新
    private String downloadUrl = "";//apk 的下载地址

    public String getAppVersionName() {
        return appVersionName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Prints all five fields for logging.
     */
    @Override
    public String toString() {
        return "AppLatestVersionInfoNetRespondBean{" +
                "appVersionName='" + appVersionName + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", changeLog='" + changeLog + '\'' +
                ", isForceUpdate=" + isForceUpdate +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
