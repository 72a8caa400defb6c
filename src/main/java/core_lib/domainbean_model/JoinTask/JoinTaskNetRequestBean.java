/*
 * Request for the join-task call. postID, userID and tribeID are final and set once in the
 * constructor, and they have no defaults, so null arguments stay null.
 */
package core_lib.domainbean_model.JoinTask;

public class JoinTaskNetRequestBean{

    private final String postID;
    private final String userID;
    private final String tribeID;

    /**
     * Argument order is postID, userID, tribeID, which matches the getters the helper reads.
     */
    public JoinTaskNetRequestBean(String postID, String userID, String tribeID) {
        this.postID = postID;
        this.userID = userID;
        this.tribeID = tribeID;
    }

    public String getPostID() {
        return postID;
    }

    public String getUserID() {
        return userID;
    }

    public String getTribeID() {
        return tribeID;
    }

    @Override
    public String toString() {
        return "JoinTaskNetRequestBean{" +
                "postID='" + postID + '\'' +
                ", userID='" + userID + '\'' +
                ", tribeID='" + tribeID + '\'' +
                '}';
    }

}
