/*
 * Holds the values for one PK topic choice: topic, tribe, chat room, user and join type. Every
 * field is set once through the constructor and then only read.
 * SubmitChoosePkTopicDomainBeanHelper reads the getters to build the POST fields, sending joinType
 * as its code.
 */
package core_lib.domainbean_model.SubmitChoosePkTopic;

import core_lib.global_data_cache.GlobalConstant;

public class SubmitChoosePkTopicNetRequestBean {
    private String topicID;
    private String tribeID;
    private String chatRoomID;
    private String userID;
    /**
     * Only this enum's getCode() is sent, under the key "joinType". It is not null-checked before
     * that call.
     */
    private GlobalConstant.PKTopicAssentTypeEnum joinType;

    public SubmitChoosePkTopicNetRequestBean(String topicID, String tribeID, String chatRoomID, String userID, GlobalConstant.PKTopicAssentTypeEnum joinType) {
        this.topicID = topicID;
        this.tribeID = tribeID;
        this.chatRoomID = chatRoomID;
        this.userID = userID;
        this.joinType = joinType;
    }

    public String getTopicID() {
        return topicID;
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

    public GlobalConstant.PKTopicAssentTypeEnum getJoinType() {
        return joinType;
    }

    @Override
    public String toString() {
        return "SubmitChoosePkTopicNetRequestBean{" +
                "topicID='" + topicID + '\'' +
                ", tribeID='" + tribeID + '\'' +
                ", chatRoomID='" + chatRoomID + '\'' +
                ", userID='" + userID + '\'' +
                ", joinType='" + joinType + '\'' +
                '}';
    }
}
