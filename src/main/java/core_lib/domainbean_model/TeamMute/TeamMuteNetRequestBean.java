/*
 * Holds the team ID, user ID and notify type that TeamMuteDomainBeanHelper turns into request
 * parameters; there are no setters, so the values are fixed at construction.
 */
package core_lib.domainbean_model.TeamMute;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

public class TeamMuteNetRequestBean
{
    private String teamID="";
    private String userID="";
    /**
     * Null is accepted here, and the helper then sends it as the non-Mute code.
     */
    private TeamMessageNotifyTypeEnum ope/*禁言类型*/;
    
    public TeamMuteNetRequestBean(String teamID,String userID,TeamMessageNotifyTypeEnum ope)
    {
        this.teamID=teamID;
        this.userID=userID;
        this.ope=ope;
    }
    
    public String getTeamID()
    {
        return teamID;
    }
    
    public String getUserID()
    {
        return userID;
    }
    
    public TeamMessageNotifyTypeEnum getOpe()
    {
        return ope;
    }
    @Override
    public String toString()
    {
        return "TeamMuteNetRequestBean{"+
                "teamID='"+teamID+'\''+
                ", userID='"+userID+'\''+
                ", ope="+ope+
                '}';
    }
}
