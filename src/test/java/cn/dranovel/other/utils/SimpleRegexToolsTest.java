/*
 * Checks the nickname rule: Chinese characters, letters, digits and underscore pass, down to a
 * single letter. Empty, null, a space, punctuation, or a character written as a surrogate pair all
 * fail.
 */
package cn.dranovel.other.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SimpleRegexToolsTest {

    @Test
    public void nicknameAllowsChineseLettersDigitsAndUnderscore() {
        assertTrue(SimpleRegexTools.isNickname("小明_Tom2"));
        assertTrue(SimpleRegexTools.isNickname("a"));
        assertFalse(SimpleRegexTools.isNickname(""));
        assertFalse(SimpleRegexTools.isNickname(null));
        assertFalse(SimpleRegexTools.isNickname("Tom Lee"));
        assertFalse(SimpleRegexTools.isNickname("tom!"));
        assertFalse(SimpleRegexTools.isNickname("笑\uD83D\uDE00"));
    }
}
