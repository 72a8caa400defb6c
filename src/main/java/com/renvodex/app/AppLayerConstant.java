package com.renvodex.app;

import core_lib.app_config.MyAppConfigManage;
import core_lib.global_data_cache.GlobalConstant;

/**
 * App 层的常量: 服务器主地址, 第三方 SDK 的 key, FileProvider 的 authority.
 */
public final class AppLayerConstant {

    private AppLayerConstant() {
        throw new AssertionError("这个是一个常量类, 不能创建实例对象.");
    }

    /**
     * 应用 API 的主地址(没有结尾的 "/"), 来自设置 renvodex.mainUrl.
     */
    public static String getAppMainUrl() {
        return MyAppConfigManage.getInstance.getMainUrl();
    }

    // 友盟 AppKey
    public static String getYoumengKey() {
        return "YOUR_UMENG_APP_KEY";
    }

    // 表情云 AppId
    public static String getBiaoQingYunId() {
        return "YOUR_BQMM_APP_ID";
    }

    // 表情云 AppSecret
    public static String getBiaoQingYunSecret() {
        return "YOUR_BQMM_APP_SECRET";
    }

    /**
     * 与 AndroidManifest 中 FileProvider 的 authorities 相同.
     */
    public static String getProviderAuthority() {
        return "com.renvodex.app.fileprovider";
    }

    /**
     * 活跃等级对应的小图标, null 按 L_0 处理.
     */
    public static int getActivityLevelRectSmallIcon(GlobalConstant.ActivityLevelEnum activityLevel) {
        if (activityLevel == null) {
            return R.mipmap.icon_activity_level_rect_small_0;
        }
        switch (activityLevel) {
            case L_1:
                return R.mipmap.icon_activity_level_rect_small_1;
            case L_2:
                return R.mipmap.icon_activity_level_rect_small_2;
            case L_3:
                return R.mipmap.icon_activity_level_rect_small_3;
            case L_4:
                return R.mipmap.icon_activity_level_rect_small_4;
            case L_5:
                return R.mipmap.icon_activity_level_rect_small_5;
            case L_6:
                return R.mipmap.icon_activity_level_rect_small_6;
            case L_7:
                return R.mipmap.icon_activity_level_rect_small_7;
            default:
                return R.mipmap.icon_activity_level_rect_small_0;
        }
    }
}
