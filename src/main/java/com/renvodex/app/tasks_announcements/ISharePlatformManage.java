/*
 * Receives share choices for a BroadcastModel: a SHARE_MEDIA platform, or the app's own chat.
 */
package com.renvodex.app.tasks_announcements;

import com.umeng.socialize.bean.SHARE_MEDIA;

import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;

public interface ISharePlatformManage {

    void onUMShareButtonClick(SHARE_MEDIA share_media, BroadcastModel broadcastModel);

    void onAppChatShareButtonClick(BroadcastModel broadcastModel);
}
