/*
 * Reply that wraps a single TribeOwnerUser object rather than a list.
 */
package core_lib.domainbean_model.UserJoinTeamListFromTribe;

import core_lib.domainbean_model.TribeList.TribeOwnerUser;

public class UserJoinTeamListFromTribeNetRespondBean {
    /**
     * Has no setter in this class and no default, so getTribeOwnerUser may return null.
     */
    private TribeOwnerUser tribeOwnerUser;

    public TribeOwnerUser getTribeOwnerUser() {
        return tribeOwnerUser;
    }

    @Override
    public String toString() {
        return "UserJoinTeamListFromTribeNetRespondBean{" +
                "tribeOwnerUser=" + tribeOwnerUser +
                '}';
    }
}
