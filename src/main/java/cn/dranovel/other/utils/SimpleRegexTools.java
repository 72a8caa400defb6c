package cn.dranovel.other.utils;

import java.util.regex.Pattern;

/**
 * @Description : 正则校验工具类.
 */
public final class SimpleRegexTools {
    // 昵称: 汉字, 英文字母, 数字, 下划线
    private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9_]+$");

    private SimpleRegexTools() {
    }

    /**
     * The length limit is left to the input field; null and "" are not nicknames.
     */
    public static boolean isNickname(String nickname) {
        return nickname != null && NICKNAME.matcher(nickname).matches();
    }
}
