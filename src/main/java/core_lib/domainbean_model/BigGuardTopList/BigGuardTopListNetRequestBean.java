/*
 * Immutable request holding a tribe ID and a user ID. Its toString output is what
 * BigGuardTopListCacheHelper hashes into a cache key.
 */
package core_lib.domainbean_model.BigGuardTopList;

/**
 * 部落大人榜
 */
public class BigGuardTopListNetRequestBean {
    private final String tribeID;
    private final String userID;

    /**
     * Tribe ID comes first, then user ID. Both are Strings, so swapped arguments still compile.
     */
    public BigGuardTopListNetRequestBean(String tribeID, String userID) {
        this.tribeID = tribeID;
        this.userID = userID;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getUserID() {
        return userID;
    }

    @Override
    public String toString() {
        return "BigGuardTopListNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
