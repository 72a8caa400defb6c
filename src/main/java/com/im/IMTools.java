/*
 * Helpers that turn IM SDK messages into one-line preview text and split lists of recent contacts
 * or messages by session type. descOfMsg switches on the message type and passes custom messages
 * to descOfMsgOfCustomMsg, which picks a label from the attachment's runtime class. The account
 * helpers compare against the account NimUIKit holds. No method keeps state, and each list helper
 * builds a new list instead of changing its input.
 */
package com.im;

import android.text.TextUtils;

import com.netease.nim.app.session.extension.AnnouncementCardAttachment;
import com.netease.nim.app.session.extension.FirstCreateTeamCardAttachment;
import com.netease.nim.app.session.extension.FirstCreateTribeCardAttachment;
import com.netease.nim.app.session.extension.FirstJoinCardAttachment;
import com.netease.nim.app.session.extension.GuessAttachment;
import com.netease.nim.app.session.extension.RTSAttachment;
import com.netease.nim.app.session.extension.ShareTribeOrTeamCardAttachment;
import com.netease.nim.app.session.extension.SnapChatAttachment;
import com.netease.nim.app.session.extension.StickerAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class IMTools {

    /**
     * TextUtils.equals treats two nulls as equal, so this is true when no account is set and null
     * is passed.
     */
    public static boolean isMeAccount(String accountNeedJudge) {
        return TextUtils.equals(NimUIKit.getAccount(), accountNeedJudge);
    }

    public static String getMeAccount() {
        return NimUIKit.getAccount();
    }

    /**
     * Returns a bracketed label for each message type except text, which returns the raw content
     * and so can be null; a null message gives "[未知]".
     */
    public static String descOfMsg(IMMessage imMessage) {
        if (null == imMessage) {
            return "[未知]";
        }
        switch (imMessage.getMsgType()) {
            case audio:
                return "[语音消息]";
            case text:
                return imMessage.getContent(); // 文本消息
            case image:
                // An image message whose content is exactly "[表情]" gets that label; null or any
                // other content gives "[图片]". The null check comes first because equals is called
                // on the content.
                if (imMessage.getContent() == null) return "[图片]";

                if (imMessage.getContent().equals("[表情]"))
                    return "[表情]";
                else
                    return "[图片]";
            case video:
                return "[视频]";
            case location:
                return "[位置]";
            case file:
                return "[文件]";
            case tip:
                // A tip message looks up its stored copy by its own UUID and shows that copy's
                // content; a null or empty result falls back to "[通知提醒]". The query blocks until
                // it returns.
                List<String> arrayList = new ArrayList<>();
                arrayList.add(imMessage.getUuid());
                List<IMMessage> imMessages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(arrayList);
                if (imMessages != null && imMessages.size() > 0)
                    return imMessages.get(0).getContent();
                else
                    return "[通知提醒]";
            case notification:
                return "[通知]";
            case robot:
                return "[机器人消息]";
            case custom:
                return descOfMsgOfCustomMsg(imMessage);
            default:
                return "[未知]";
        }
    }

    /**
     * 自定义消息的描述.
     */
    public static String descOfMsgOfCustomMsg(IMMessage imMessage) {
        // Repeats the null and type checks so this can also be called directly: a non-custom
        // message gives "[未知]", while a custom one with an unmatched attachment gives "[未知自定义消息]".
        if (imMessage == null)
            return "[未知]";
        if (imMessage.getMsgType() == MsgTypeEnum.custom) {
            // Guess attachments are the only case whose text comes from the attachment, read from
            // its value's description; every other branch returns a fixed label.
            if (imMessage.getAttachment() instanceof GuessAttachment) {
                return ((GuessAttachment) imMessage.getAttachment()).getValue().getDesc();
            } else if (imMessage.getAttachment() instanceof RTSAttachment) {
                return "[白板]";
            } else if (imMessage.getAttachment() instanceof StickerAttachment) {
                return "[贴图]";
            } else if (imMessage.getAttachment() instanceof SnapChatAttachment) {
                return "[阅后即焚]";
            } else if (imMessage.getAttachment() instanceof AnnouncementCardAttachment) {
                // Card type 1 maps to "[活动]", 2 to "[公告]" and 3 to "[精华]"; any other value gives
                // "[未知自定义消息]".
                if (((AnnouncementCardAttachment) imMessage.getAttachment()).getCardType() == 1)
                    return "[活动]";
                else if (((AnnouncementCardAttachment) imMessage.getAttachment()).getCardType() == 2)
                    return "[公告]";
                else if (((AnnouncementCardAttachment) imMessage.getAttachment()).getCardType() == 3)
                    return "[精华]";
                else
                    return "[未知自定义消息]";
            } else if (imMessage.getAttachment() instanceof FirstJoinCardAttachment) {
                return "[加群引导]";
            } else if (imMessage.getAttachment() instanceof FirstCreateTribeCardAttachment) {
                return "[建站引导]";
            } else if (imMessage.getAttachment() instanceof FirstCreateTeamCardAttachment) {
                return "[建群引导]";
            } else if (imMessage.getAttachment() instanceof ShareTribeOrTeamCardAttachment) {
                return "[邀请卡片]";
            } else {
                return "[未知自定义消息]";
            }
        } else {
            return "[未知]";
        }
    }


    /**
     * Keeps the contacts whose session type differs from the given one, so the given type is
     * removed. For example, passing Team on a list of two P2P contacts and one Team contact
     * returns the two P2P ones. A null or empty list, or a null type, gives an empty list.
     */
    public static List<RecentContact> filterRecentContactBySessionType(List<RecentContact> recentContacts, SessionTypeEnum sessionType) {
        List<RecentContact> filteredRecentContacts = new ArrayList<>();

        if (recentContacts == null || recentContacts.isEmpty() || sessionType == null)
            return filteredRecentContacts;

        for (RecentContact recentContact : recentContacts) {
            if (recentContact.getSessionType() != sessionType)
                filteredRecentContacts.add(recentContact);
        }
        return filteredRecentContacts;
    }

    /**
     * Applies the same exclusion to messages: the result keeps, in input order, the messages whose
     * session type is not the given one.
     */
    public static List<IMMessage> filterMessageBySessionType(List<IMMessage> recentContacts, SessionTypeEnum sessionType) {
        List<IMMessage> filteredMessageItems = new ArrayList<>();

        if (recentContacts == null || recentContacts.isEmpty() || sessionType == null)
            return filteredMessageItems;

        for (IMMessage imMessage :
                recentContacts) {
            if (imMessage.getSessionType() != sessionType)
                filteredMessageItems.add(imMessage);
        }
        return filteredMessageItems;
    }

    /**
     * Keeps only the contacts whose type equals the given one, so for a non-empty list and a
     * non-null type this and filterRecentContactBySessionType split the input between them.
     */
    public static List<RecentContact> selectRecentContactBySessionType(List<RecentContact> recentContacts, SessionTypeEnum sessionTypeEnum) {
        List<RecentContact> selectedRecentContacts = new ArrayList<>();

        if (recentContacts == null || recentContacts.isEmpty() || sessionTypeEnum == null)
            return selectedRecentContacts;

        for (RecentContact recent :
                recentContacts) {
            if (recent.getSessionType() == sessionTypeEnum) {
                selectedRecentContacts.add(recent);
            }
        }
        return selectedRecentContacts;
    }
}
