/*
 * String keys and type values for tagging messages as emoji, sticker or web-GIF content, with
 * their data key.
 */
package com.netease.nim.uikit.common.bqmmgif;

public class BQMMConstants {
    public static final String BQMM_MSG_TYPE = "txt_msgType";
    public static final String BQMM_MSG_DATA = "msg_data";
    public static final String BQMM_MSG_TYPE_EMOJI = "emojitype";
    public static final String BQMM_MSG_TYPE_STICKER = "facetype";
    public static final String BQMM_MSG_TYPE_GIF = "webtype";
}
