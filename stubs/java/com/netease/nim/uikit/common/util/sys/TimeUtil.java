/* Replacement of NetEase's IM UIKit class TimeUtil (not NetEase's code): a message time as the chat shows it. */
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Today "HH:mm", yesterday "昨天 HH:mm", this year "M月d日 HH:mm", earlier "yyyy年M月d日 HH:mm".
     * With abbreviate the time of day is left off for days before today.
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(milliseconds);
        Calendar startOfToday = (Calendar) now.clone();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        long startOfYesterday = startOfToday.getTimeInMillis() - 24L * 3600 * 1000;

        String clock = format("HH:mm", milliseconds);
        String day;
        if (milliseconds >= startOfToday.getTimeInMillis()) {
            return clock;
        } else if (milliseconds >= startOfYesterday) {
            day = "昨天";
        } else if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day = format("M月d日", milliseconds);
        } else {
            day = format("yyyy年M月d日", milliseconds);
        }
        return abbreviate ? day : day + " " + clock;
    }

    private static String format(String pattern, long milliseconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(milliseconds));
    }
}
