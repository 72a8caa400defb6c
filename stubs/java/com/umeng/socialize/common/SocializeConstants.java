/* Stand-in for UMeng share's SocializeConstants (not UMeng's code). */
package com.umeng.socialize.common;

public class SocializeConstants {

    /** The UMeng app key; nothing here needs it. */
    public static String APPKEY;
}
