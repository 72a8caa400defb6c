package core_lib.app_config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import cn.dranovel.other.app_config.AppConfig;
import cn.dranovel.other.utils.ApplicationSingleton;

import java.util.Arrays;
import java.util.regex.Matcher;

/**
 * App 的配置信息管理者: 版本信息 和 服务器地址.
 * 服务器地址从 Java 系统属性 renvodex.* 读取(每次调用时读取), 未设置时使用代码原有的地址.
 */
public enum MyAppConfigManage {
    getInstance;

    private AppConfig appConfig;

    /**
     * Reads the version name and code of the installed package. This line is not a test line and
     * the log is open.
     */
    public void init(Context context) {
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        appConfig = new AppConfig(false, AppConfig.TestLineTypeEnum.GLOBAL, true, versionName, versionCode, "official");
    }

    /**
     * Without an earlier init, the running application is used to build the config.
     */
    public AppConfig getAppConfig() {
        if (appConfig == null) {
            init(ApplicationSingleton.getInstance.getApplication());
        }
        return appConfig;
    }

    // 应用 API 的主地址, 没有结尾的 "/"
    public String getMainUrl() {
        return System.getProperty("renvodex.mainUrl", "http://127.0.0.1:8080");
    }

    // 替换 http://oss-cn-beijing.aliyuncs.com
    public String getOssEndpoint() {
        return System.getProperty("renvodex.ossEndpoint", "http://oss-cn-beijing.aliyuncs.com");
    }

    // 替换 https://api.weibo.com
    public String getWeiboApiUrl() {
        return System.getProperty("renvodex.weiboApiUrl", "https://api.weibo.com");
    }

    /**
     * 将 App 打开的网页地址 (http(s)://203.0.113.10, http(s)://app.example, http://www.app.example) 的主机部分
     * 替换为设置的地址; 没有设置时原样返回.
     */
    public String getWebUrl(String url) {
        String webUrl = System.getProperty("renvodex.webUrl");
        if (webUrl == null) {
            return url;
        }
        return url.replaceFirst("^(https?://203\\.0\\.113\\.10|https?://app\\.example|http://www\\.app\\.example)", Matcher.quoteReplacement(webUrl));
    }

    /**
     * 是否为 App 自己的网页: 主机是上面那几个, 或与设置的地址相同.
     */
    public boolean isOwnWebUrl(String url) {
        Uri uri = Uri.parse(url);
        String webUrl = System.getProperty("renvodex.webUrl");
        return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                && (Arrays.asList("203.0.113.10", "app.example", "www.app.example").contains(uri.getHost())
                || webUrl != null && Uri.parse(webUrl).getAuthority().equals(uri.getAuthority()));
    }

    // 各短网址服务的完整接口地址
    public String getShortUrlBaidu() {
        return System.getProperty("renvodex.shortUrlBaidu", "https://dwz.cn/admin/v2/create");
    }

    public String getShortUrlK3v() {
        return System.getProperty("renvodex.shortUrlK3v", "http://api.k780.com/?app=shorturl.set");
    }

    public String getShortUrlSina() {
        return System.getProperty("renvodex.shortUrlSina", "http://dwz.chacuo.net/weibo");
    }
}
