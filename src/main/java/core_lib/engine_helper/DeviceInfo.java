/*
 * Package-private bag of eleven String fields describing the device, the app build and the screen,
 * filled one setter at a time; with no getters declared, only code that reads the fields directly
 * can get the values back.
 */
package core_lib.engine_helper;

/**
 * 设备和应用信息, 以 JSON 形式放在 deviceInfo 请求头中.
 */
class DeviceInfo {
    /**
     * No field has a default, so any field whose setter is never called stays null.
     */
    private String sysVersion;
    private String deviceId;
    private String deviceType;
    private String deviceModel;
    private String appVersionName;
    private String appVersionCode;
    private String channel;
    /**
     * Screen width, height and density are Strings, not numbers, so the caller converts them
     * before setting.
     */
    private String screenWidthPixels;
    private String screenHeightPixels;
    private String screenDensity;
    private String pushClientId;

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setScreenWidthPixels(String screenWidthPixels) {
        this.screenWidthPixels = screenWidthPixels;
    }

    public void setScreenHeightPixels(String screenHeightPixels) {
        this.screenHeightPixels = screenHeightPixels;
    }

    public void setScreenDensity(String screenDensity) {
        this.screenDensity = screenDensity;
    }

    public void setPushClientId(String pushClientId) {
        this.pushClientId = pushClientId;
    }
}
