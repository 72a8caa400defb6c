/*
 * Static helpers that turn times, durations, byte sizes, counts and text widths into display
 * strings for the app's screens. They also supply input-filter sets, an intent-extra reader, an
 * app-exit routine and a report submitter. Several date methods build the same anchors from the
 * current clock: today at 23:59:59, and the points 24 hours before or after it. They then place
 * the target Calendar between those anchors. The formatRelative methods share the min_millis,
 * hour_millis and day_millis constants and one ladder of thresholds, and differ only in the
 * pattern used past the 昨天 band. The width helpers weigh each char through isASCII.
 */
package core_lib.toolutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.Toast;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.other.input_filter.OnlyNumberInputFilter;
import cn.dranovel.other.input_filter.TrimAllEnterAndSpaceFilters;
import cn.dranovel.other.input_filter.TrimAllEnterFilters;
import cn.dranovel.other.utils.OtherTools;

import core_lib.domainbean_model.Report.ReportNetRequestBean;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.SubmitReportManageSingleton;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * 针对 当前 项目的工具集合
 *
 */

public final class ToolsForThisProject {
    public static final String TAG = "ToolsForThisProject";

    /**
     * Holds YMD_HM_TYPE_ONE, the dash pattern with hour and minute; it is not final, so any caller
     * can reassign it for the whole process.
     */
    public static NormalDateTimeFormater DEFAULT_COMMENT_DATE_TIME_FORMATER = NormalDateTimeFormater.YMD_HM_TYPE_ONE;

    /**
     * <b>yyyy-MM-dd HH:mm</br>
     * <b>yyyy/MM/dd HH:mm</br>
     * <b>yyyy-MM-dd</br>
     * <b>yyyy/MM/dd</br>
     * <b>MM-dd</br>
     * <b>MM/dd</br>
     * <b>MM-dd HH:mm</br>
     * <b>MM/dd HH:mm</br>
     */

    public enum NormalDateTimeFormater {
        /**
         * Each constant carries a pattern string for android DateFormat.format; YMD constants
         * include the year, TYPE_ONE uses dashes and TYPE_TWO slashes.
         */
        YMD_HM_TYPE_ONE("yyyy-MM-dd HH:mm"), YMD_HM_TYPE_TWO("yyyy/MM/dd HH:mm"), YMD_NULL_TYPE_ONE("yyyy-MM-dd"), YMD_NULL_TYPE_TWO("yyyy/MM/dd"),

        /**
         * MD constants drop the year and give month and day, optionally followed by hour and
         * minute.
         */
        MD_NULL_TYPE_ONE("MM-dd"), MD_NULL_TYPE_TWO("MM/dd"), MD_HM_TYPE_ONE("MM-dd HH:mm"), MD_HM_TYPE_TWO("MM/dd HH:mm"), ;

        /**
         * 传入格式
         */
        private String inFormater;

        /**
         * The pattern is fixed per constant; formatRelativeTimeInFormater reads the private field
         * directly, which is allowed because the enum is nested in this class.
         */
        NormalDateTimeFormater(String in) {
            this.inFormater = in;
        }
    }

    /**
     * Private and throwing, so even a reflective call cannot produce an instance; every member is
     * used statically.
     */
    private ToolsForThisProject() {
        throw new AssertionError("这个是一个工具类, 不能创建实例对象.");
    }

    private synchronized static void stopServiceWithThisApp() {
    }

    /**
     * Shuts the app down in a fixed order: finish the activity, save the in-memory cache to disk,
     * bring up the home screen, then end the process. The method is synchronized on the class, so
     * concurrent calls run one after another. activity must be non-null because it is used without
     * a check.
     */
    public synchronized static void quitApp(Activity activity) {
        activity.finish();
        stopServiceWithThisApp();

        //将内存中的缓存存储在SD卡和用户设置里面
        Cache.getInstance.saveAllCacheToDisk();

        //下面是隐式意图,系统中可以完成
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        //添加指定一个category作为分类
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        // Starting the home screen here, before System.exit below, leaves the launcher in front
        // once this process ends.
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        /**
         * 启动launcherActivity
         */
        try {
            // A failure to start the launcher is only printed, so the cache has been saved and
            // System.exit still runs.
            activity.startActivity(launcherIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }


        //杀死当前进程+返回的数值
        System.exit(0);
    }


    /**
     * 此工具类只用于动态详情下面的  出行时间和状态
     *
     * @param nextTravelDate
     * @return
     */
    public static CharSequence formatNextTravelDate(Calendar nextTravelDate) {
        // A null date gives an empty string rather than a status.
        if (nextTravelDate == null) {
            return "";
        }
        //正常的以当前时间为基准
        Calendar baseLineCalendarTime = Calendar.getInstance();
        //设置一个基准时间
        int baseLineYear = baseLineCalendarTime.get(Calendar.YEAR);
        int baseLineMonth = baseLineCalendarTime.get(Calendar.MONTH);
        int baseLineDate = baseLineCalendarTime.get(Calendar.DATE);

        //获取当天的最后时间点
        Calendar todayEndTime = Calendar.getInstance();
        // clear() zeroes the millisecond field left by getInstance, so the anchor is exactly
        // 23:59:59.000 of today.
        todayEndTime.clear();
        todayEndTime.set(baseLineYear, baseLineMonth, baseLineDate, 23, 59, 59);
        //获得明天的时间点
        Calendar tormorrowEndTime = Calendar.getInstance();
        tormorrowEndTime.clear();
        tormorrowEndTime.setTime(todayEndTime.getTime());
        tormorrowEndTime.add(Calendar.HOUR_OF_DAY, 24);
        //获得后天的时间点
        Calendar afterTormorrowEndTime = Calendar.getInstance();
        afterTormorrowEndTime.clear();
        afterTormorrowEndTime.setTime(tormorrowEndTime.getTime());
        afterTormorrowEndTime.add(Calendar.HOUR_OF_DAY, 24);
        //获得昨天的时间点
        Calendar yesterdayEndTime = Calendar.getInstance();
        yesterdayEndTime.clear();
        yesterdayEndTime.setTime(todayEndTime.getTime());
        // Yesterday's end is today's end minus 24 hours. A trip at 08:00 today falls between the
        // two anchors and reads 进行中, and one from yesterday morning reads 已结束. A time after
        // today's end, or exactly on either anchor, takes the last branch.
        yesterdayEndTime.add(Calendar.HOUR_OF_DAY, -24);

        //用户时间对比
        if (nextTravelDate.before(yesterdayEndTime)) {
            //用户的时间 在 昨天 之前
            return "已结束";
        } else if (nextTravelDate.after(yesterdayEndTime) && nextTravelDate.before(todayEndTime)) {
            //用户的时间 在 昨天 到 今天 之间
            return "进行中";
        } else {
            //用户的时间 在 今天 之后
            return (OtherTools.getDaysBetween(baseLineCalendarTime, nextTravelDate) + "天之后");
        }
    }

    /**
     * 社区 主页静态text
     *
     * @param nextTravelDate
     * @return
     */
    public static CharSequence formatHomepageNextTravelDate(Calendar nextTravelDate) {
        //正常的以当前时间为基准
        if (nextTravelDate == null) {
            // Null input gives an empty string before any Calendar is built.
            return "";
        }
        // Uses the same anchors as formatNextTravelDate, plus the ends of tomorrow and the day
        // after, giving five bands: earlier days, today, tomorrow, the day after, and later.
        Calendar baseLineCalendarTime = Calendar.getInstance();
        //设置一个基准时间
        int baseLineYear = baseLineCalendarTime.get(Calendar.YEAR);
        int baseLineMonth = baseLineCalendarTime.get(Calendar.MONTH);
        int baseLineDate = baseLineCalendarTime.get(Calendar.DATE);

        //获取当天的最后时间点
        Calendar todayEndTime = Calendar.getInstance();
        todayEndTime.clear();
        todayEndTime.set(baseLineYear, baseLineMonth, baseLineDate, 23, 59, 59);
        //获得明天的时间点
        Calendar tormorrowEndTime = Calendar.getInstance();
        tormorrowEndTime.clear();
        tormorrowEndTime.setTime(todayEndTime.getTime());
        tormorrowEndTime.add(Calendar.HOUR_OF_DAY, 24);
        //获得后天的时间点
        Calendar afterTormorrowEndTime = Calendar.getInstance();
        afterTormorrowEndTime.clear();
        afterTormorrowEndTime.setTime(tormorrowEndTime.getTime());
        // Each later anchor is the previous one plus 24 hours: today 23:59:59, then tomorrow
        // 23:59:59, then the day after at 23:59:59.
        afterTormorrowEndTime.add(Calendar.HOUR_OF_DAY, 24);
        //获得昨天的时间点
        Calendar yesterdayEndTime = Calendar.getInstance();
        yesterdayEndTime.clear();
        yesterdayEndTime.setTime(todayEndTime.getTime());
        // Past dates pass the target first and later dates pass now first, so the call order flips
        // to put the earlier Calendar before the later one.
        yesterdayEndTime.add(Calendar.HOUR_OF_DAY, -24);

        //用户时间对比
        if (nextTravelDate.before(yesterdayEndTime)) {
            //用户的时间 在 前天昨天 之前
            return (OtherTools.getDaysBetween(nextTravelDate, baseLineCalendarTime) + " 天前");
        } else if (nextTravelDate.after(yesterdayEndTime) && nextTravelDate.before(todayEndTime)) {
            //用户的时间 在 昨天 到 今天 之间
            return "今天";
        } else if (nextTravelDate.after(todayEndTime) && nextTravelDate.before(tormorrowEndTime)) {
            //用户的时间 在 今天 到 明天 之间
            return "明天";
        } else if (nextTravelDate.after(tormorrowEndTime) && nextTravelDate.before(afterTormorrowEndTime)) {
            //用户的时间 在 明天 到 后天 之间
            return "后天";
        } else {
            //用户的时间 在 后天 之后
            return (OtherTools.getDaysBetween(baseLineCalendarTime, nextTravelDate) + " 天后");
        }
    }

    /**
     * 设置日记纯文本的时间友好文字
     *
     * @param targetDate
     * @param normalDateTimeFormater   默认 YMD_HM_TYPE_TWO
     * @return
     */
    public static CharSequence formatRelativeTimeInFormater(Calendar targetDate, NormalDateTimeFormater normalDateTimeFormater) {
        // A null formatter falls back to the slash pattern with hour and minute.
        if (normalDateTimeFormater == null) {
            normalDateTimeFormater = NormalDateTimeFormater.YMD_HM_TYPE_TWO;
        }
        return formatRelativeTimeInFormaterString(targetDate, normalDateTimeFormater.inFormater);
    }

    /**
     * One minute is 60,000 ms; the int products here stay well inside range before widening to
     * long.
     */
    private static final long min_millis = 1000 * 60;

    /**
     * One hour is 3,600,000 ms.
     */
    private static final long hour_millis = 1000 * 60 * 60;

    /**
     * One day is 86,400,000 ms; it and twice it bound the 昨天 band in every formatRelative method.
     */
    private static final long day_millis = 24 * hour_millis;

    /**
     * <b>yyyy-MM-dd HH:mm</br>
     * <b>yyyy/MM/dd HH:mm</br>
     * <b>yyyy-MM-dd</br>
     * <b>yyyy/MM/dd</br>
     * <b>MM-dd</br>
     * <b>MM/dd</br>
     * <b>MM-dd HH:mm</br>
     * <b>MM/dd HH:mm</br>
     */
    public static CharSequence formatRelativeTimeInFormaterString(Calendar targetDate, String inFormater) {
        // A zero epoch value is treated like null, so an unset Calendar prints nothing.
        if (targetDate == null || targetDate.getTimeInMillis() == 0) {
            return "";
        }
        long now = Calendar.getInstance().getTimeInMillis();
        // delta is now minus the target, so a target in the future gives a negative delta and
        // lands in the first branch as 刚刚.
        long delta = now - targetDate.getTimeInMillis();
        if (delta < 1L * min_millis) {
            return "刚刚";
        } else if (delta < 60L * min_millis) {
            // Integer division floors: a delta of 150,000 ms gives 2分钟前.
            String minute = (delta / min_millis) + "分钟前";
            return minute;
        } else if (delta < 24L * hour_millis) {
            // Also floored: 5,400,000 ms, which is 90 minutes, gives 1小时前.
            String hour = (delta / hour_millis) + "小时前";
            return hour;
        } else if (delta > 1L * day_millis && delta < 2L * day_millis) {
            // Only deltas strictly between one and two days read 昨天; exactly one day, or two days
            // and more, reach the pattern branch below.
            return "昨天";
        } else {
            if (TextUtils.isEmpty(inFormater))
                return String.valueOf(delta);
            // An empty or null pattern returns the raw millisecond delta as text; otherwise the
            // pattern, for example yyyy/MM/dd HH:mm, is applied to the target's time.
            return DateFormat.format(inFormater, targetDate.getTime());
        }
    }

    /**
     * @param targetDate
     * @param appendHours 是否添加小时
     * @return
     * @Description 格式化相对时间
     */
    private static CharSequence formatRelativeTime(Calendar targetDate, boolean appendHours) {

        // Uses the same thresholds as formatRelativeTimeInFormaterString; only the fallback
        // differs, giving month and day with or without hour and minute.
        if (targetDate == null || targetDate.getTimeInMillis() == 0) {
            return "";
        }

        long now = Calendar.getInstance().getTimeInMillis();
        long delta = now - targetDate.getTimeInMillis();

        if (delta < 1L * min_millis) {
            return "刚刚";
        } else if (delta < 60L * min_millis) {
            String minute = (delta / min_millis) + "分钟前";
            return minute;
        } else if (delta < 24L * hour_millis) {
            String hour = (delta / hour_millis) + "小时前";
            return hour;
        } else if (delta > 1L * day_millis && delta < 2L * day_millis) {
            return "昨天";
        } else {
            // appendHours picks MM-dd HH:mm and otherwise MM-dd; this method never shows the year.
            String timestampString = DateFormat.format((appendHours ? "MM-dd HH:mm" : "MM-dd"), targetDate.getTime())
                    .toString();

            return timestampString;
        }
    }

    /**
     * @param targetDate
     * @param appendHours 是否添加小时
     * @param appendYear  是否添加年份
     * @return
     * @Description 格式化相对时间
     */
    public static CharSequence formatRelativeTimeAppendYear(Calendar targetDate, boolean appendHours,
                                                            boolean appendYear) {

        // Uses the same ladder of thresholds; once the gap passes the 昨天 band, the two flags
        // choose one of four slash-separated patterns.
        if (targetDate == null || targetDate.getTimeInMillis() == 0) {
            return "";
        }

        long now = Calendar.getInstance().getTimeInMillis();
        long delta = now - targetDate.getTimeInMillis();

        if (delta < 1L * min_millis) {
            return "刚刚";
        } else if (delta < 60L * min_millis) {
            String minute = (delta / min_millis) + "分钟前";
            return minute;
        } else if (delta < 24L * hour_millis) {
            String hour = (delta / hour_millis) + "小时前";
            return hour;
        } else if (delta > 1L * day_millis && delta < 2L * day_millis) {
            return "昨天";
        } else {
            String timestampString;
            // With both flags the pattern is yyyy/MM/dd HH:mm; with only appendYear it is
            // yyyy/MM/dd; with only appendHours it is MM/dd HH:mm; with neither it is MM/dd.
            if (appendHours && appendYear) {
                timestampString = DateFormat.format("yyyy/MM/dd HH:mm", targetDate.getTime()).toString();
            } else if (!appendHours && appendYear) {
                timestampString = DateFormat.format("yyyy/MM/dd", targetDate.getTime()).toString();
            } else if (appendHours && !appendYear) {
                timestampString = DateFormat.format("MM/dd HH:mm", targetDate.getTime()).toString();
            } else {
                timestampString = DateFormat.format("MM/dd", targetDate.getTime()).toString();
            }
            return timestampString;
        }
    }

    /**
     * @param targetDate
     * @param appendHours 是否添加小时
     * @param appendYear  是否添加年份
     * @return
     * @Description 格式化相对时间  for NewsList
     */
    public static CharSequence formatRelativeTimeForNewsList(Calendar targetDate, boolean appendHours,
                                                             boolean appendYear) {

        // Matches formatRelativeTimeAppendYear step for step, except that the four fallback
        // patterns use dashes instead of slashes.
        if (targetDate == null || targetDate.getTimeInMillis() == 0) {
            return "";
        }

        long now = Calendar.getInstance().getTimeInMillis();
        long delta = now - targetDate.getTimeInMillis();

        if (delta < 1L * min_millis) {
            return "刚刚";
        } else if (delta < 60L * min_millis) {
            String minute = (delta / min_millis) + "分钟前";
            return minute;
        } else if (delta < 24L * hour_millis) {
            String hour = (delta / hour_millis) + "小时前";
            return hour;
        } else if (delta > 1L * day_millis && delta < 2L * day_millis) {
            return "昨天";
        } else {
            String timestampString;
            if (appendHours && appendYear) {
                timestampString = DateFormat.format("yyyy-MM-dd HH:mm", targetDate.getTime()).toString();
            } else if (!appendHours && appendYear) {
                timestampString = DateFormat.format("yyyy-MM-dd", targetDate.getTime()).toString();
            } else if (appendHours && !appendYear) {
                timestampString = DateFormat.format("MM-dd HH:mm", targetDate.getTime()).toString();
            } else {
                timestampString = DateFormat.format("MM-dd", targetDate.getTime()).toString();
            }
            return timestampString;
        }
    }

    /**
     * @param targetDate
     * @return
     * @Description 格式化相对时间
     */
    public static CharSequence formatRelativeTime(Calendar targetDate) {

        // This public entry keeps hour and minute in the fallback month-day text.
        return formatRelativeTime(targetDate, true);
    }

    /**
     * 格式化相对时间 for NewsList
     *
     * @param targetDate 如果获得的时间不正确 不要使用它
     * @return
     */
    public static CharSequence formatRelativeTimeForNewsList(Calendar targetDate) {

        // Unlike the three-argument overload of the same name, this goes through
        // formatRelativeTime with appendHours false, so the fallback is only MM-dd.
        return formatRelativeTime(targetDate, false);
    }


    /**
     * -1 :已过去  0:今天  1:其后
     */
    public static int targetDateState(Calendar targetDate) {
        //正常的以当前时间为基准
        Calendar baseLineCalendarTime = Calendar.getInstance();
        //设置一个基准时间
        int baseLineYear = baseLineCalendarTime.get(Calendar.YEAR);
        // Uses the same 23:59:59 anchors as formatNextTravelDate: -1 before the end of yesterday,
        // 0 up to the end of today, and 1 otherwise, including a target exactly on either anchor.
        int baseLineMonth = baseLineCalendarTime.get(Calendar.MONTH);
        int baseLineDate = baseLineCalendarTime.get(Calendar.DATE);

        //获取当天的最后时间点
        Calendar todayEndTime = Calendar.getInstance();
        // clear() drops the current milliseconds so the comparison anchor is exactly 23:59:59.000.
        todayEndTime.clear();
        todayEndTime.set(baseLineYear, baseLineMonth, baseLineDate, 23, 59, 59);
        //获得昨天的时间点
        Calendar yesterdayEndTime = Calendar.getInstance();
        yesterdayEndTime.clear();
        yesterdayEndTime.setTime(todayEndTime.getTime());
        yesterdayEndTime.add(Calendar.HOUR_OF_DAY, -24);
        // targetDate is dereferenced without a null check, so callers must pass a non-null
        // Calendar.
        if (targetDate.before(yesterdayEndTime)) {
            //用户的时间时间在 昨天 之前
            return -1;
        } else if (targetDate.after(yesterdayEndTime) && targetDate.before(todayEndTime)) {
            //用户的时间 在 昨天 到 今天 之间
            return 0;
        } else {
            //用户的时间  在今天 到 未来之间
            return 1;
        }
    }

    /**
     * 格式化播放时长 时:分:秒
     *
     * @param second
     * @return
     */
    public static String getPlayLength(int second) {
        //数值固定两位, 不足补零
        String hour = "00";
        String minute = "00";
        String sec = "00";
        // For 3725 seconds, the hour part is 1, giving 01; the remainder 125 gives 02 minutes and
        // the last remainder gives 05, so the result is 01:02:05. More than 99 hours just widens
        // the hour field.
        hour = String.format("%02d", second / 3600);
        second = second % 3600;
        minute = String.format("%02d", second / 60);
        second = second % 60;
        sec = String.format("%02d", second);
        return hour + ":" + minute + ":" + sec;
    }

    /**
     * 音频格式化播放时间
     *
     * @param second
     * @return
     */
    public static String formatAudioPlayingTime(int second) {
        //数值固定两位, 不足补零
        String minute = "00";
        String sec = "00";

        // Minutes are not folded into hours, so 3725 seconds gives 62:05.
        minute = String.format("%02d", second / 60);
        second = second % 60;
        sec = String.format("%02d", second);
        return minute + ":" + sec;
    }

    /**
     * 社区论坛帖子中, 语音格式化播放时间
     *
     * @param second
     * @return
     */
    public static String formatCommunityPostsAudioPlayingTime(int second) {
        //数值固定两位, 不足补零
        String minute = "00";
        String sec = "00";

        minute = String.format("%02d", second / 60);
        second = second % 60;
        sec = String.format("%02d", second);
        // 125 seconds renders as 02''05', with two apostrophes after the minutes and one after the
        // seconds.
        return minute + "''" + sec + "'";
    }

    /**
     * 外界视频播放
     *
     * @param second
     * @return
     */
    public static String formatVideoPlayingTime(int second) {
        //数值固定两位, 不足补零
        String hour = "00";
        String minute = "00";
        String sec = "00";
        minute = String.format("%02d", second / 60);
        hour = minute;
        second = second % 60;
        sec = String.format("%02d", second);
        // Produces the same text as formatCommunityPostsAudioPlayingTime, for example 02''05' for
        // 125 seconds.
        return minute + "''" + sec + "'";
    }

    /**
     * 资源库 视频
     *
     * @param second
     * @return
     */
    public static String formatResourceLibraryVideoPlayingTime(int second) {
        //数值固定两位, 不足补零
        String hour = "00";
        String minute = "00";
        String sec = "00";
        minute = String.format("%02d", second / 60);
        hour = minute;
        second = second % 60;
        sec = String.format("%02d", second);
        // Same output as formatAudioPlayingTime: 125 seconds gives 02:05, with minutes unbounded.
        return minute + ":" + sec;
    }

    /**
     * 资源库 语音
     *
     * @param second
     * @return
     */
    public static String formatVoicePlayingTime(int second) {
        //数值固定两位, 不足补零
        String hour = "00";
        String minute = "00";
        String sec = "00";
        minute = String.format("%02d", second / 60);
        hour = minute;
        second = second % 60;
        sec = String.format("%02d", second);
        // Puts an apostrophe after the minutes and a double quote after the seconds, so 125
        // seconds gives 02'05".
        return minute + "'" + sec + "\"";
    }

    /**
     * 有效字符判断
     *
     * @param ch
     * @return
     */
    public static final boolean isASCII(char ch) {
        // Masking with 0x7f leaves ch unchanged only when its value is at most 127, so this is
        // true exactly for the ASCII range.
        return ((ch & 0x007f) == ch) ? true : false;
    }


    /**
     * 手机号输入框: 只能输入数字, 最长11位
     *
     * @return
     */
    public static InputFilter[] getPhoneNumberEditTextFilters() {
        // Android applies the filters in array order, so input passes OnlyNumberInputFilter first
        // and is then capped at 11 characters.
        return new InputFilter[]{new OnlyNumberInputFilter(), new InputFilter.LengthFilter(11)};
    }

    public static InputFilter[] getPasswordEditTextFilters() {
        // The 16-character cap applies to whatever TrimAllEnterAndSpaceFilters lets through.
        return new InputFilter[]{new TrimAllEnterAndSpaceFilters(), new InputFilter.LengthFilter(16)};
    }

    public static InputFilter[] getVerificationCodeEditTextFilters() {
        // Same pairing as the password filters, but capped at 6 characters.
        return new InputFilter[]{new TrimAllEnterAndSpaceFilters(), new InputFilter.LengthFilter(6)};
    }

    public static InputFilter[] getTrimAllEnterAndMaxInputLengthFilters(int maxLength) {
        // maxLength goes straight to LengthFilter, which runs after TrimAllEnterFilters.
        return new InputFilter[]{new TrimAllEnterFilters(), new InputFilter.LengthFilter(maxLength)};
    }

    /**
     * 把数据换为以k为单位的数据,小数点保留一位
     * @param number  1440
     * @return 1.4k
     */
    public static String formatThousandWithinADecimal(int number) {
        // Values under 1000, negatives included, are returned unchanged without a k suffix.
        if (number < 1000) {
            return ("" + number);
        }
        // For 1440, 1440 / 1000f is 1.44, giving the string 1.44; the dot sits at index 1, so the
        // substring up to index 3 is 1.4 and the result is 1.4k.
        String temp = "" + (number / (float) 1000);
        int checkPointIndex = temp.indexOf(".");
        if (checkPointIndex != -1) {
            //判断点的位置
            if (checkPointIndex + 1 >= temp.length()) {
                // A string that ends at the dot gets a trailing 0, so one decimal digit is shown.
                temp = temp + "0";
            } else {
                // Extra digits are cut, not rounded: 1999 gives 1.999 and then 1.9k.
                temp = temp.substring(0, checkPointIndex + 2);
            }
        }
        temp = temp + "k";
        return temp;
    }

    /**
     * 获得一个非空的intent可以使用的 stringExtra 数据
     *
     * @param intent 全局 intent
     * @param key    意图携带的数据
     * @return 当前 意图对象可以使用的数据
     */
    public static String getStringExtraFromIntentNotNull(Intent intent, String key) {
        // A null intent or empty key returns an empty string without reading any extras.
        if (intent == null || TextUtils.isEmpty(key)) {
            return "";
        }
        String temp = intent.getStringExtra(key);
        // A missing or empty extra also becomes an empty string, so callers never get null back.
        if (TextUtils.isEmpty(temp)) {
            return "";
        } else {
            return temp;
        }
    }

    /**
     * 检查手机中是否安装有新浪微博
     *
     * @return 是否安装
     */
    public static boolean isInstalledSinaWeibo() {
        // Delegates to OtherTools.hasApp with the package name given here.
        return OtherTools.hasApp("com.sina.weibo");
    }

    /**
     * 输入一个可以裁减的字符串
     * <p><b>中文 等字符 与 占位有效字符 2</p>
     */
    public static int getValidCharCutEndIndex(int visualValidCharCount, CharSequence originCharSequence) {
        // Width counts ASCII chars as 1 and others as 2. The method returns 0 for a non-positive
        // budget, for empty input, and for text whose whole width fits the budget.
        if (visualValidCharCount <= 0 || TextUtils.isEmpty(originCharSequence)) {
            return 0;
        }
        int currentValidCharSize = 0;
        char[] currentString = originCharSequence.toString().toCharArray();
        for (int index = 0; index < currentString.length; index++) {
            if (ToolsForThisProject.isASCII(currentString[index])) {
                //ASCII字符占一位
                currentValidCharSize += 1;
            } else {
                //非ASCII字符占两位
                currentValidCharSize += 2;
            }

            // Stops at the first char that pushes the width past the budget and returns its index
            // as an exclusive end. With a budget of 3, ab中d reaches width 4 at index 2, so cutting
            // there keeps ab.
            if (currentValidCharSize >= (visualValidCharCount + 1)) {
                //超出可见字符数, 在此处截断
                return (index);
            }


        }
        return 0;
    }

    /**
     * 获取一个输入开窗的字符串可以文字显示的 字符长度 数值
     *
     * @param originCharSequence
     * @return
     */
    public static int getValidCharCount(CharSequence originCharSequence) {
        // Uses the same weighting as getValidCharCutEndIndex, so ab中 counts 4 and empty or null
        // input counts 0.
        int currentValidCharSize = 0;
        if (TextUtils.isEmpty(originCharSequence)) {
            return 0;
        } else {
            char[] currentString = originCharSequence.toString().toCharArray();
            for (int index = 0; index < currentString.length; index++) {
                if (ToolsForThisProject.isASCII(currentString[index])) {
                    //ASCII字符占一位
                    currentValidCharSize += 1;
                } else {
                    //非ASCII字符占两位
                    currentValidCharSize += 2;
                }
            }
        }
        return currentValidCharSize;
    }

    /**
     * 将字节数转换为 MB 或 KB 显示, MB 保留一位小数
     */
    public static String bytesToKbOrMbForBigPictureShow(long lengthByBytes) {
        BigDecimal totalLength = new BigDecimal(lengthByBytes);
        BigDecimal oneMb = new BigDecimal(1024 * 1024);
        // Divides to one decimal place, rounding away from zero: 1,100,000 bytes is about 1.049
        // MB, which rounds up to 1.1 and prints as 1.1MB.
        BigDecimal mbLength = totalLength.divide(oneMb, 1, BigDecimal.ROUND_UP);
        // Because of the upward rounding, anything above 0.9 MB already reaches 1.0; 1,000,000
        // bytes is about 0.95 MB and prints as 1.0MB.
        if (mbLength.floatValue() >= 1.0f) {
            //小数点保留以为有效数据
            return (mbLength.floatValue() + "MB");
        } else {
            BigDecimal oneKb = new BigDecimal(1024);
            // Dividing by 1024 needs no scale because a power of two always gives a terminating
            // decimal. For 500,000 bytes the result is 488.28125, which rounds to 488KB.
            BigDecimal kbLength = totalLength.divide(oneKb);
            return (Math.round(kbLength.floatValue()) + "KB");
        }

    }

    /**
     * 转换显示时间
     *
     * @param timestamp 毫秒时间戳
     */
    public static String formatTimestamp(long timestamp) {
        // Zero or negative timestamps give an empty string.
        if (timestamp <= 0) {
            return "";
        }
        String result = "";

        // Timestamps later than now skip the relative ladder and show only yyyy-MM-dd.
        long now = System.currentTimeMillis();
        //如果未来的时间戳
        if (timestamp > now) {
            //未来的时间戳
            return DateFormat.format("yyyy-MM-dd", timestamp).toString();
        } else {
            //以前的时间戳
            long space = (now - timestamp) / 1000;
            //今天内的时间
            if (space < 24 * 3600) {
                // space counts whole seconds since the timestamp; under 86,400 seconds only the
                // clock time is shown.
                result = DateFormat.format("HH:mm", timestamp).toString();
            } else if (space < 24 * 3600 * 2) {//昨天的时间
                // From one day up to two days back reads 昨天.
                result = "昨天";
            } else if (space < 24 * 3600 * 2 * 3) {//6天内的时间
                // 24*3600*2*3 is 518,400 seconds, which is six days, so two to six days back shows
                // the weekday name.
                result = getWeekByTimestamp(timestamp);
            } else {//6天以前的时间
                // Six days or more back shows the full date and time.
                result = DateFormat.format("yyyy-MM-dd HH:mm", timestamp).toString();
            }
        }
        return result;
    }

    public static String getWeekByTimestamp(long timestamp) {
        // The array starts at Sunday to match Calendar.DAY_OF_WEEK, which runs from 1 for Sunday
        // to 7 for Saturday.
        String[] mWeekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        // Subtracting 1 maps that range onto indexes 0 to 6.
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        return mWeekDays[w];
    }

    /**
     * @param reportTypeEnum
     * @param reportTargetId
     * @param reportReasonId
     * @param reportRemark
     */
    public static void report(Context context, GlobalConstant.ReportTypeEnum reportTypeEnum, String reportTargetId, int reportReasonId, String reportRemark) {
        // Whether this new bean counts as a repeat depends on how
        // SubmitReportManageSingleton.contains compares it with beans it already holds.
        ReportNetRequestBean bean = new ReportNetRequestBean(reportTypeEnum, reportTargetId, reportReasonId, reportRemark);
        if (SubmitReportManageSingleton.getInstance.contains(bean)) {
            //之前已经举报过
            Toast.makeText(context, "正在进行处理您的举报, 请勿重复操作", Toast.LENGTH_SHORT).show();
        } else {
            //没有举报过
            SubmitReportManageSingleton.getInstance.reportPosts(bean);
            // The success toast appears as soon as reportPosts returns; nothing here waits on a
            // result.
            Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
        }

    }
}
