/*
 * Immutable record of build settings: whether the app points at a test line and which one, whether
 * logging is on, the version name and code, and the channel. Every field is final and set once by
 * the constructor, so an instance never changes after it is created. toString prints all six
 * values.
 */
package cn.dranovel.other.app_config;

/**
 * @desc : App 的配置信息(测试线/正式线, 日志开关, 版本号, 渠道), 由 MyAppConfigManage 创建.
 */
public class AppConfig {
    /**
     * 测试线的类型
     */
    public enum TestLineTypeEnum {
        // 外网测试线, 版本名后显示 "beta".
        GLOBAL
    }

    private final boolean isTestLine;
    // Only meaningful while isTestLine is true.
    private final TestLineTypeEnum testLineType;
    private final boolean logIsOpen;
    private final String appVersionName;
    private final int appVersionCode;
    private final String channel;

    /**
     * No argument is checked, so a null testLineType, version name or channel is stored as given.
     */
    public AppConfig(boolean isTestLine, TestLineTypeEnum testLineType, boolean logIsOpen, String appVersionName, int appVersionCode, String channel) {
        this.isTestLine = isTestLine;
        this.testLineType = testLineType;
        this.logIsOpen = logIsOpen;
        this.appVersionName = appVersionName;
        this.appVersionCode = appVersionCode;
        this.channel = channel;
    }

    public boolean isTestLine() {
        return isTestLine;
    }

    public TestLineTypeEnum getTestLineType() {
        return testLineType;
    }

    public boolean isLogIsOpen() {
        return logIsOpen;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        return "AppConfig{" +
                "isTestLine=" + isTestLine +
                ", testLineType=" + testLineType +
                ", logIsOpen=" + logIsOpen +
                ", appVersionName='" + appVersionName + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", channel='" + channel + '\'' +
                '}';
    }
}
