/*
 * Immutable holder for the three ids that the cancel-join request sends.
 * CancelJoinDomainBeanHelper requires postID and userID to be non-empty and copies all three into
 * the parameters under the same key names.
 */
package core_lib.domainbean_model.CancelJoin;

public class CancelJoinNetRequestBean
{
    private final String postID;
    private final String userID;
    private final String tribeID;

    public CancelJoinNetRequestBean(String postID, String userID,String tribeID)
    {
        this.postID = postID;
        this.userID = userID;
        this.tribeID = tribeID;
    }

    public String getPostID()
    {
        return postID;
    }

    public String getUserID()
    {
        return userID;
    }

    public String getTribeID()
    {
        return tribeID;
    }

    @Override
    public String toString()
    {
        return "JoinTaskNetRequestBean{" +
                "postID='" + postID + '\'' +
                ", userID='" + userID + '\'' +
                ", tribeID='" + tribeID + '\'' +
                '}';
    }
}
