/*
 * Holds the single tribe ID for the guard-value request in a final field; the helper adds the user
 * ID itself and throws if this ID is null or empty.
 */
package core_lib.domainbean_model.GetTribeGuardInfo;

public class GetTribeGuardInfoNetRequestBean {
    private final String tribeID;

    public GetTribeGuardInfoNetRequestBean(String tribeID) {
        this.tribeID = tribeID;
    }

    public String getTribeID() {
        return tribeID;
    }

    @Override
    public String toString() {
        return "GetTribeGuardInfoNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                '}';
    }

}
