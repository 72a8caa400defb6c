/*
 * Lists the share targets, each with a numeric code and a display label, and maps a code back to
 * its constant.
 */
package cn.belriria.share.share_sdk;

public enum ShareChannelEnum {
    WEIXIN(1, "微信好友"),
    WEIXIN_CIRCLE(2, " 微信朋友站"),
    SINA(3, "新浪微博 "),
    QQ(4, "QQ好友"),
    QZONE(5, " QQ空间"),
    LINK(6, "链接");
    private int code;
    private String description;

    ShareChannelEnum(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Scans values() linearly and returns null for an unknown code such as 0 or 7, so callers must
     * check the result.
     */
    public static ShareChannelEnum valueOfCode(int code) {
        for (ShareChannelEnum md : values()) {
            if (md.code == code)
                return md;
        }
        return null;
    }
}
