package com.netease.nim.app.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomAttachParserTest {

    private final CustomAttachParser parser = new CustomAttachParser();

    @Test
    public void shareCardIsPackedAndParsedBackWithAllItsFields() {
        ShareTribeOrTeamCardAttachment card = new ShareTribeOrTeamCardAttachment();
        card.bind(2, "tribe1", "学习群", "http://icon/1.png", 12, "team1", "每天一起学习", 42);

        MsgAttachment parsed = parser.parse(card.toJson(true));

        assertTrue(parsed instanceof ShareTribeOrTeamCardAttachment);
        ShareTribeOrTeamCardAttachment back = (ShareTribeOrTeamCardAttachment) parsed;
        assertEquals(2, back.getCardType());
        assertEquals("tribe1", back.getTribeID());
        assertEquals("学习群", back.getCardTitle());
        assertEquals("http://icon/1.png", back.getCardIcon());
        assertEquals(12, back.getCardUserCount());
        assertEquals("team1", back.getTeamID());
        assertEquals("每天一起学习", back.getCardConten());
        assertEquals(42, back.getInviteUserID());
    }

    @Test
    public void snapChatPictureLeavesItsLocalPathOnTheSendersDevice() {
        JSONObject picture = new JSONObject();
        picture.put("path", "/sdcard/a.png");
        picture.put("size", 2048L);
        picture.put("name", "a.png");
        SnapChatAttachment sent = new SnapChatAttachment(picture);
        sent.setUrl("http://127.0.0.1/im/file/1");

        SnapChatAttachment received = (SnapChatAttachment) parser.parse(sent.toJson(true));
        SnapChatAttachment stored = (SnapChatAttachment) parser.parse(sent.toJson(false));

        assertNull(received.getPath());
        assertEquals("http://127.0.0.1/im/file/1", received.getUrl());
        assertEquals(2048L, received.getSize());
        assertEquals("a.png", received.getDisplayName());
        assertEquals("/sdcard/a.png", stored.getPath());
    }

    @Test
    public void unknownTypeKeepsItsRawDataAndUnreadableTextGivesNothing() {
        JSONObject data = new JSONObject();
        data.put("amount", 5);

        MsgAttachment redPacket = parser.parse(CustomAttachParser.packData(CustomAttachmentType.RedPacket, data));

        assertEquals("{\"amount\":5}", ((DefaultCustomAttachment) redPacket).getContent());
        assertNull(parser.parse("{\"data\":{}}"));
        assertNull(parser.parse("not json"));
    }
}
