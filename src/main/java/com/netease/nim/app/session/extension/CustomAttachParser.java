/*
 * Turns a custom attachment's JSON text into the matching attachment object, and packs a type and
 * data back into that text. The text is an object holding an integer type and an optional data
 * object. parse picks a subclass by type and then gives it the data through fromJson. packData
 * builds the same outer shape that parse reads.
 */
package com.netease.nim.app.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing type makes this unboxing throw, and so does null or unparseable text. The
            // empty catch below then leaves attachment null, so the method returns null.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.Guess:
                    attachment = new GuessAttachment();
                    break;
                case CustomAttachmentType.SnapChat:
                    // 构造时已解析数据，直接返回
                    return new SnapChatAttachment(data);
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.RTS:
                    attachment = new RTSAttachment();
                    break;
                //card类型
                case CustomAttachmentType.AnnouncementCard:
                    attachment = new AnnouncementCardAttachment();
                    break;
                case CustomAttachmentType.FristCreateTribeCard:
                    attachment = new FirstCreateTribeCardAttachment();
                    break;
                case CustomAttachmentType.FristJoinCard:
                    attachment = new FirstJoinCardAttachment();
                    break;
                case CustomAttachmentType.FristCreateTeamCard:
                    attachment = new FirstCreateTeamCardAttachment();
                    break;
                case CustomAttachmentType.ShareTribeOrTeamCard:
                    attachment = new ShareTribeOrTeamCardAttachment();
                    break;
                // Any type without its own case, RedPacket for example, becomes a
                // DefaultCustomAttachment that keeps the raw data.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }

            if (attachment != null) {
                // If parseData throws partway through, the exception is swallowed and the
                // attachment is returned with only the fields read so far.
                attachment.fromJson(data);
            }
        } catch (Exception e) {

        }

        return attachment;
    }

    /**
     * For example, type 7 with data {"tribeID":"t1"} gives an object with type 7 whose data holds
     * tribeID t1. With null data, the data key is left out, and parse then passes null to
     * fromJson.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
