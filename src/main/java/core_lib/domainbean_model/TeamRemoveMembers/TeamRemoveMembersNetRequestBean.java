/*
 * Carries the team, tribe, user and owner IDs for the remove-member request; all four are final
 * and set only in the constructor, with no checks here, leaving validation to
 * TeamRemoveMembersDomainBeanHelper.
 */
package core_lib.domainbean_model.TeamRemoveMembers;

public class TeamRemoveMembersNetRequestBean
{
    private final String teamID;
    private final String tribeID;
    private final String userID;
    private final String ownerID;
    
    public TeamRemoveMembersNetRequestBean(String teamID,String tribeID,String userID,String ownerID)
    {
        this.teamID=teamID;
        this.tribeID=tribeID;
        this.userID=userID;
        this.ownerID=ownerID;
    }
    
    public String getTeamID()
    {
        return teamID;
    }
    
    public String getTribeID()
    {
        return tribeID;
    }
    
    public String getUserID()
    {
        return userID;
    }
    
    public String getOwnerID()
    {
        return ownerID;
    }
    
}
