/*
 * Plain holder for the fields of a new PK topic: a topic text plus two opposing viewpoints, each
 * with the label of the button that picks it. There are no setters, so the values are fixed by the
 * constructor and then read by CreatePKTopicDomainBeanHelper.
 */
package core_lib.domainbean_model.CreatePKTopic;

public class CreatePKTopicNetRequestBean {
    //  圈子 id
    private String tribeID;
    // 群 id
    private String chatRoomID;
    //用户 uid
    private String userID;
    //话题内容
    private String topicName;
    //PK观点 A
    private String agree;
    //PK观点 A 的按钮文字
    private String agreeBtn;
    //PK观点 B
    private String against;
    //PK观点 B 的按钮文字
    private String againstBtn;

    /**
     * Arguments follow the order tribe, chat room, user, topic, then viewpoint A and its button,
     * then viewpoint B and its button. Swapping agree and agreeBtn still compiles, because every
     * parameter is a String.
     */
    public CreatePKTopicNetRequestBean(String tribeID, String chatRoomID, String userID, String topicName, String agree, String agreeBtn, String against, String againstBtn) {
        this.tribeID = tribeID;
        this.chatRoomID = chatRoomID;
        this.userID = userID;
        this.topicName = topicName;
        this.agree = agree;
        this.agreeBtn = agreeBtn;
        this.against = against;
        this.againstBtn = againstBtn;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getChatRoomID() {
        return chatRoomID;
    }

    public String getUserID() {
        return userID;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getAgree() {
        return agree;
    }

    public String getAgreeBtn() {
        return agreeBtn;
    }

    public String getAgainst() {
        return against;
    }

    public String getAgainstBtn() {
        return againstBtn;
    }

    @Override
    public String toString() {
        return "CreatePKTopicNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", chatRoomID='" + chatRoomID + '\'' +
                ", userID='" + userID + '\'' +
                ", topicName='" + topicName + '\'' +
                ", agree='" + agree + '\'' +
                ", agreeBtn='" + agreeBtn + '\'' +
                ", against='" + against + '\'' +
                ", againstBtn='" + againstBtn + '\'' +
                '}';
    }
}
