/*
 * Carries the values for updating one clock-in entry. All fields are final and set in the
 * constructor. SubmitClockContentSuccessDomainBeanHelper checks them and maps them to POST fields.
 */
package core_lib.domainbean_model.SubmitClockContentSuccess;

/**
 * 提交 =打卡成功 or 未通过"=的 内容图片
 */
public class SubmitClockContentSuccessNetRequestBean {
    /**
     * Sent as "postID". It must be non-empty.
     */
    private final String broadcastId;
    private final String tribeID;
    /**
     * Sent as "id". It must be non-empty.
     */
    private final String id;
    private final String content;
    /**
     * Sent unchanged as "pic" when non-empty.
     */
    private final String images;

    public SubmitClockContentSuccessNetRequestBean(String broadcastId, String tribeID, String id, String content, String images) {
        this.broadcastId = broadcastId;
        this.tribeID = tribeID;
        this.id = id;
        this.content = content;
        this.images = images;
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getID() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }
}
