/*
 * Carries everything needed to create or edit a broadcast; SubmitBroadcastDomainBeanHelper
 * validates it and turns it into form parameters. All values arrive through one constructor, and
 * only urgent can change afterwards, through setUrgent. A non-empty broadcastId marks the request
 * as an edit. Nothing is checked or copied here, so nulls and the caller's own Date and List
 * objects are stored as given.
 */
package core_lib.domainbean_model.SubmitBroadcast;

import android.text.TextUtils;

import core_lib.global_data_cache.GlobalConstant;

import java.util.Date;
import java.util.List;

public class SubmitBroadcastNetRequestBean {

    /**
     * Null or empty for a new post; any other value makes isEditBroadcast true and selects the
     * edit path.
     */
    private final String broadcastId;
    private final GlobalConstant.BroadcastTypeEnum type;
    private final String tribeID;
    private final String tribeName;
    private final String title;
    private final String content;
    private final int taskMemberCount;
    /**
     * Optional; null means no endTime parameter is sent.
     */
    private final Date taskEndTime;
    /**
     * Optional; a non-null value makes the post a timed one sent with the Timing state.
     */
    private final Date delayTime;
    /**
     * Ready-made image list string sent unchanged as pic; the helper rejects a request whose
     * content and images are both empty.
     */
    private final String images;
    private final GlobalConstant.BroadcastReceiverTypeEnum receiverTypeEnum;
    private int synsWeibo;
    /**
     * The constructor overwrites this empty default, so it can still end up null; the helper sends
     * it only when non-empty.
     */
    private String accessToken = "";
    /**
     * 1 means urgent and 0 not; the helper sends the raw value, so other numbers reach the server
     * unchanged.
     */
    private int urgent;
    /**
     * Stored as the caller's list, so later changes to that list show up in this request.
     */
    private List<String> teamID;

    public SubmitBroadcastNetRequestBean(String broadcastId,
                                         GlobalConstant.BroadcastTypeEnum type,
                                         String tribeID,
                                         String tribeName,
                                         String title,
                                         String content,
                                         int taskMemberCount,
                                         Date taskEndTime,
                                         Date delayTime,
                                         String images, GlobalConstant.BroadcastReceiverTypeEnum receiverTypeEnum, int synsWeibo, String accessToken, int urgent, List<String> teamID) {

        this.broadcastId = broadcastId;
        this.tribeName = tribeName;
        this.type = type;
        this.tribeID = tribeID;
        this.title = title;
        this.content = content;
        this.taskMemberCount = taskMemberCount;
        this.taskEndTime = taskEndTime;
        this.delayTime = delayTime;
        this.images = images;
        this.receiverTypeEnum = receiverTypeEnum;
        this.synsWeibo = synsWeibo;
        this.accessToken = accessToken;
        this.urgent = urgent;
        this.teamID = teamID;
    }

    public boolean isEditBroadcast() {
        return !TextUtils.isEmpty(broadcastId);
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public GlobalConstant.BroadcastTypeEnum getType() {
        return type;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getTaskMemberCount() {
        return taskMemberCount;
    }

    public Date getTaskEndTime() {
        return taskEndTime;
    }

    public Date getDelayTime() {
        return delayTime;
    }

    public String getImages() {
        return images;
    }

    public GlobalConstant.BroadcastReceiverTypeEnum getReceiverTypeEnum() {
        return receiverTypeEnum;
    }

    public int getSynsWeibo() {
        return synsWeibo;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTribeName() {
        return tribeName;
    }

    public int getUrgent() {
        return urgent;
    }

    /**
     * Any value other than 1 reads as false.
     */
    public boolean isUrgent() {
        return urgent == 1;
    }

    /**
     * The one field that can change after construction; true maps to 1 and false to 0.
     */
    public void setUrgent(boolean isUrgent) {
        this.urgent = (isUrgent ? 1 : 0);
    }

    public List<String> getTeamIDs() {
        return teamID;
    }

    @Override
    public String toString() {
        return "SubmitBroadcastNetRequestBean{" +
                "broadcastId='" + broadcastId + '\'' +
                ", type=" + type +
                ", tribeID='" + tribeID + '\'' +
                ", tribeName='" + tribeName + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", taskMemberCount=" + taskMemberCount +
                ", taskEndTime=" + taskEndTime +
                ", delayTime=" + delayTime +
                ", images='" + images + '\'' +
                ", receiverTypeEnum=" + receiverTypeEnum +
                ", synsWeibo=" + synsWeibo +
                ", accessToken='" + accessToken + '\'' +
                ", urgent=" + urgent +
                ", teamID=" + teamID +
                '}';
    }

}
