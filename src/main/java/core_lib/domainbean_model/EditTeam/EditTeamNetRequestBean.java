/*
 * Immutable holder for the fields of an edit-team request. The constructor sets every field, and
 * the getters feed EditTeamDomainBeanHelper.parameters(), which checks them.
 */
package core_lib.domainbean_model.EditTeam;

public class EditTeamNetRequestBean {
    /**
     * The only constructor assigns every field, so a null argument stays null and then fails the
     * helper's emptiness check.
     */
    private String tribeID = "";
    private String teamName = "";
    private String img = "";
    private String desc = "";
    private String userID = "";
    private String ownerID = "";
    private String teamID;

    /**
     * Argument order differs from field order: tribe id, team id, name, image, description, user
     * id, owner id. Swapping two strings still compiles but sends the wrong values.
     */
    public EditTeamNetRequestBean(String tribeID, String teamID, String teamName, String img, String desc, String userID, String ownerID) {
        this.tribeID = tribeID;
        this.teamID = teamID;
        this.teamName = teamName;
        this.img = img;
        this.desc = desc;
        this.userID = userID;
        this.ownerID = ownerID;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getTeamID() {
        return teamID;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public String getUserID() {
        return userID;
    }

    public String getOwnerID() {
        return ownerID;
    }


    /**
     * Lists every field for logging, in constructor order.
     */
    @Override
    public String toString() {
        return "EditTeamNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", teamID='" + teamID + '\'' +
                ", teamName='" + teamName + '\'' +
                ", img='" + img + '\'' +
                ", desc='" + desc + '\'' +
                ", userID='" + userID + '\'' +
                ", ownerID='" + ownerID + '\'' +
                '}';
    }
}
