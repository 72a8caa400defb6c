/*
 * Holds one row of a tribe ranking: user and tribe identity, display fields, and counts for
 * invites, check-ins, messages and the total, all kept as strings. Only getters are provided, so
 * this class never sets the fields after construction. Equality and hash code both use userID
 * alone, so rows for the same user match in any list or set check.
 */
package core_lib.domainbean_model.HigherUpList;

import java.io.Serializable;

public class HigherUpRankingModel implements Serializable {
    /**
     * The identity and display fields start as empty strings, while the counts and times start as
     * null, so toString prints null for any of those that are never filled.
     */
    private String userID = "";
    private String tribeID = "";
    private String nickName = "";
    private String userGender = "";
    private String userIcon = "";
    private String inviteCount;//邀请数量
    private String clockInCount;//打卡数量
    private String msgCount;//发言数量
    private String sumNum;//总数量
    private String addTime;
    private String sortNum;

    public String getUserID() {
        return userID;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getInviteCount() {
        return inviteCount;
    }

    public String getClockInCount() {
        return clockInCount;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public String getSumNum() {
        return sumNum;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getSortNum() {
        return sortNum;
    }

    @Override
    public String toString() {
        return "HigherUpRankingModel{" +
                "userID='" + userID + '\'' +
                ", tribeID='" + tribeID + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userGender='" + userGender + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", inviteCount=" + inviteCount +
                ", clockInCount=" + clockInCount +
                ", msgCount=" + msgCount +
                ", sumNum=" + sumNum +
                ", addTime=" + addTime +
                ", sortNum='" + sortNum + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HigherUpRankingModel ranking = (HigherUpRankingModel) o;

        // Two null IDs are equal, and a null ID never equals a non-null one. Rows with userID "7"
        // from two different tribes are also equal, because tribeID is not compared.
        return !(userID != null ? !userID.equals(ranking.userID) : ranking.userID != null);
    }

    @Override
    public int hashCode() {
        // Matches equals, with a null userID hashing to 0.
        return userID != null ? userID.hashCode() : 0;
    }
}
