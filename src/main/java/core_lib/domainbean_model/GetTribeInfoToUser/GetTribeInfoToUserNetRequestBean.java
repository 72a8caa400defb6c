/*
 * Holds the tribe ID for the tribe-owner-info request.
 */
package core_lib.domainbean_model.GetTribeInfoToUser;

public class GetTribeInfoToUserNetRequestBean {
    private String tribeID = "";

    /**
     * The sole constructor always overwrites the empty default, so passing null leaves tribeID
     * null, and the helper's isEmpty check then rejects it.
     */
    public GetTribeInfoToUserNetRequestBean(String tribeID) {
        this.tribeID = tribeID;
    }

    public String getTribeID() {
        return tribeID;
    }

    @Override
    public String toString() {
        return "GetTribeInfoToUserNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                '}';
    }

}
