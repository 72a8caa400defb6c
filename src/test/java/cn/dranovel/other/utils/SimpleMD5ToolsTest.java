/*
 * Pins the lower-case hex digest of a digit string, of text mixing ASCII, a symbol and Chinese
 * characters (whose digest depends on the UTF-8 encoding), and of the empty string.
 */
package cn.dranovel.other.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SimpleMD5ToolsTest {

    @Test
    public void passwordDigestIsLowerCaseHexOfUtf8() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", SimpleMD5Tools.getMd5ToLowerCase("123456"));
        assertEquals("2e56a5aaba8adabda5434cda0c77d2ec", SimpleMD5Tools.getMd5ToLowerCase("Abc@2024密码"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", SimpleMD5Tools.getMd5ToLowerCase(""));
    }
}
