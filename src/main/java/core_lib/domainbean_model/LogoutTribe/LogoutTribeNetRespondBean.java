/*
 * Holds three integer team counts returned by the tribe call. Each starts at 0 and keeps that
 * value if the reply omits it, and the class offers only getters and toString.
 */
package core_lib.domainbean_model.LogoutTribe;

import java.io.Serializable;

/**
 * 注销登录
 * api : tribe/tribeInfo/userjoininfo
 */
public class LogoutTribeNetRespondBean implements Serializable {
    private int myAdminTeam;
    private int myJoinTeam;
    private int myCreateTeam;

    public int getMyAdminTeam() {
        return myAdminTeam;
    }

    public int getMyJoinTeam() {
        return myJoinTeam;
    }

    public int getMyCreateTeam() {
        return myCreateTeam;
    }

    @Override
    public String toString() {
        return "LogoutTribeNetRespondBean{" +
                "myAdminTeam=" + myAdminTeam +
                ", myJoinTeam=" + myJoinTeam +
                ", myCreateTeam=" + myCreateTeam +
                '}';
    }
}
