/* Replacement of NetEase's IM UIKit class StringUtil (not NetEase's code): the percent text of a progress. */
package com.netease.nim.uikit.common.util.string;

public class StringUtil {

    /**
     * 0.426f gives "42%".
     */
    public static String getPercentString(float percent) {
        return (int) (percent * 100) + "%";
    }
}
