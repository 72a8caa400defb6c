/*
 * Holds the server's reply to a PK topic choice: the topic name, the agree and against texts with
 * their button labels, and how many have joined each side. No constructor or setter assigns the
 * fields, so they hold only what a reflective parser writes. Otherwise the strings stay null and
 * the counts stay 0. It is Serializable, so an instance can be passed whole.
 */
package core_lib.domainbean_model.SubmitChoosePkTopic;

import java.io.Serializable;

public final class SubmitChoosePkTopicNetRespondBean implements Serializable {
    private String tribeID;
    private String chatRoomID;
    private String userID;
    private String topicName;
    private String agree;
    private String agreeBtn;
    private String against;
    private String againstBtn;
    /**
     * The count of users who joined the against side, paired with against and againstBtn. It is 0
     * when the reply omits it.
     */
    private int againstJoinCount;
    /**
     * The count of users who joined the agree side, paired with agree and agreeBtn.
     */
    private int agreeJoinCount;

    public int getAgainstJoinCount() {
        return againstJoinCount;
    }

    public int getAgreeJoinCount() {
        return agreeJoinCount;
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

    /**
     * Prints all ten fields under a fixed label. Strings print as quoted text and counts as plain
     * numbers.
     */
    @Override
    public String toString() {
        return "GetPKTopicNetRespondBean{" +
                "tribeID='" + tribeID + '\'' +
                ", chatRoomID='" + chatRoomID + '\'' +
                ", userID='" + userID + '\'' +
                ", topicName='" + topicName + '\'' +
                ", agree='" + agree + '\'' +
                ", agreeBtn='" + agreeBtn + '\'' +
                ", against='" + against + '\'' +
                ", againstBtn='" + againstBtn + '\'' +
                ", againstJoinCount=" + againstJoinCount +
                ", agreeJoinCount=" + agreeJoinCount +
                '}';
    }
}
