package com.netease.nim.app.session.extension;

/**
 * These numbers travel in the "type" field. Changing one stops older messages from parsing into
 * the right class.
 */
public interface CustomAttachmentType {

    //猜拳
    int Guess = 1;
    //阅后即焚
    int SnapChat = 2;
    //贴图
    int Sticker = 3;
    //白板
    int RTS = 4;
    //红包
    int RedPacket = 5;
    //红包领取消息
    int OpenedRedPacket = 6;
    //部落公告卡片
    int AnnouncementCard = 7;
    //首次创建部落名片
    int FristCreateTribeCard = 8;
    //首次加入部落名片
    int FristJoinCard = 9;
    //首次创建群
    int FristCreateTeamCard = 10;

    int ShareTribeOrTeamCard = 15;
}
