/*
 * Serializable description of a chat session: the target user ID, the session type, and an
 * optional tribe ID, which stays null with the two-argument constructor. equals and hashCode look
 * only at tribeID. So sessions with different targets or types but the same tribe ID are equal,
 * and all sessions without a tribe ID equal each other. In a HashSet such sessions collapse into
 * one entry.
 */
package core_lib.domainbean_model.BannerList;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Objects;

/**
 * 会话 实体类.
 */
public class SessionModel implements Serializable {
    private String targetId = "";//聊天对象用户userID
    private SessionTypeEnum sessionTypeEnum;
    private String tribeID;//如果有部落，那么设置

    public SessionModel(String targetId, SessionTypeEnum sessionTypeEnum) {
        this.targetId = targetId;
        this.sessionTypeEnum = sessionTypeEnum;
    }

    public SessionModel(String targetId, SessionTypeEnum sessionTypeEnum, String tribeID) {
        this.targetId = targetId;
        this.sessionTypeEnum = sessionTypeEnum;
        this.tribeID = tribeID;
    }

    public String getTargetId() {
        return targetId;
    }

    public SessionTypeEnum getSessionTypeEnum() {
        return sessionTypeEnum;
    }

    public String getTribeID() {
        return tribeID;
    }

    @Override
    public String toString() {
        return "SessionModel{" +
                "targetId='" + targetId + '\'' +
                ", sessionTypeEnum=" + sessionTypeEnum +
                ", tribeID='" + tribeID + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        // Exact class check, so a subclass instance never equals a SessionModel.
        if (getClass() != o.getClass()) return false;
        SessionModel that = (SessionModel) o;
        return Objects.equals(tribeID, that.tribeID);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(tribeID);
    }
}
