/*
 * Immutable carrier of the tribe ID and user ID that LogoutTribeDomainBeanHelper turns into form
 * fields.
 */
package core_lib.domainbean_model.LogoutTribe;

/**
 * 注销登录
 * api : tribe/tribeInfo/userjoininfo
 */
public class LogoutTribeNetRequestBean {

    /**
     * Both IDs are final and set only by the constructor, which accepts nulls; emptiness is
     * checked later, when parameters builds the map.
     */
    private final String tribeID;
    private final String userID;

    public String getTribeID() {
        return tribeID;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * 注销登录
     * @param tribeID 圈子ID
     * @param userID 用户ID
     */
    public LogoutTribeNetRequestBean(String tribeID,String userID){
        super();
        this.tribeID = tribeID;
        this.userID = userID;
    }

    @Override
    public String toString() {
        return "LogoutTribeNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
