/*
 * Unrelated Android helpers that share no state: process and thread checks, screen size, date and
 * text-length arithmetic, text trimming, gif detection by name, installed-app checks, APK install,
 * media scan, WebView cookie clearing and window dimming. The methods that need a context but take
 * none get the application from ApplicationSingleton.
 */
package cn.dranovel.other.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.view.WindowManager;
import android.webkit.CookieManager;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * @Description : 零散的工具方法.
 */
public final class OtherTools {
    private OtherTools() {
    }

    /**
     * 当前进程的名称, 找不到时为 null.
     */
    public static String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service and a null process list both fall through to returning null.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager == null ? null : activityManager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    public static boolean isMainThread() {
        // Compares the calling thread's looper with the main looper; a thread without a looper
        // gets null and so returns false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static int getScreenWidthPixels() {
        // The system resources give the display metrics without needing any context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 两个日期之间相差的天数(只比较日期, 不计时分秒), to 在 from 之前时为负数.
     */
    public static int getDaysBetween(Calendar from, Calendar to) {
        // Whole days between the two dates at midnight; rounding absorbs a daylight-saving hour.
        long millisOfDay = 24L * 60 * 60 * 1000;
        // Example: 23:00 on the 1st to 01:00 on the 2nd gives 1, because both times are cut to
        // midnight first. A 23-hour day divides to about 0.96 and rounds to 1.
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (double) millisOfDay);
    }

    private static long startOfDay(Calendar calendar) {
        // The Calendar is cloned so the caller's object is not changed.
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /**
     * 文字长度: 汉字(及其他非 ASCII 字符)算 1, 英文/数字/符号算 0.5. "abcd" 为 2.0.
     */
    public static double getTextLengthOfChineseIsOneAndEnglishIsHalf(CharSequence text) {
        double length = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                // This counts UTF-16 chars, so "中a" is 1.5, and a character outside the basic
                // plane, stored as two chars, counts as 2.
                length += text.charAt(i) < 128 ? 0.5 : 1;
            }
        }
        return length;
    }

    /**
     * 文字超过 maxLength 个字符时, 删掉多出的部分(在 afterTextChanged 中使用).
     */
    public static void trimOutOfValidString(Editable editable, int maxLength) {
        if (editable != null && editable.length() > maxLength) {
            // Example: maxLength 5 on "abcdefg" deletes "fg". The deletion fires afterTextChanged
            // again, and that second call finds the length already in range.
            editable.delete(maxLength, editable.length());
        }
    }

    /**
     * 去掉字符串末尾的回车和空格.
     */
    public static String trimEndEnterAndSpace(String text) {
        if (text == null) {
            return null;
        }
        int end = text.length();
        // isWhitespace also matches tabs and other whitespace, and leading whitespace is kept: "
        // a \n" becomes "  a".
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }

    /**
     * 按文件名(或 url 的路径, 不含 ? 之后的参数)判断是否 gif 图片.
     */
    public static boolean isGif(String path) {
        if (path == null) {
            return false;
        }
        int queryIndex = path.indexOf('?');
        // Example: "x/A.GIF?w=100" is cut to "x/A.GIF", lower-cased and then matched.
        String pathWithoutQuery = queryIndex >= 0 ? path.substring(0, queryIndex) : path;
        return pathWithoutQuery.toLowerCase(Locale.US).endsWith(".gif");
    }

    public static boolean hasApp(String packageName) {
        try {
            // Only the exception decides the result: any package info returned means the app is
            // installed.
            ApplicationSingleton.getInstance.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否安装了新浪微博客户端.
     */
    public static boolean hasSinaWeiboApp() {
        return hasApp("com.sina.weibo");
    }

    /**
     * 打开系统的安装界面安装 apk. Android 7.0 起通过 authority 对应的 FileProvider 提供文件.
     */
    public static void installApk(String apkFilePath, String fileProviderAuthority) {
        Context context = ApplicationSingleton.getInstance.getApplication();
        File apkFile = new File(apkFilePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The activity is started from the application context rather than an Activity, which
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, fileProviderAuthority, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 通知系统扫描新保存的图片, 使其出现在相册中.
     */
    public static void notifyAndroidSystemHasNewImageDownload(Activity activity, File imageFile) {
        // The scanner broadcast makes MediaStore index the file, so gallery apps and
        // SimpleLocalPhotoQueryTools can see it.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
    }

    public static void notifyAndroidSystemHasNewImageDownload(Activity activity, String imageFilePath) {
        notifyAndroidSystemHasNewImageDownload(activity, new File(imageFilePath));
    }

    /**
     * 清除 WebView 的所有 Cookie.
     */
    public static void removeWebViewCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // No callback is passed for the removal; flush then writes the cleared cookie state to
        // storage.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * 设置 Activity 窗口的透明度(弹出 PopupWindow 时让背景变暗), 1.0 为不透明.
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        // The new alpha takes effect only when the changed params are set back on the window.
        activity.getWindow().setAttributes(layoutParams);
    }
}
