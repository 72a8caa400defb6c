/*
 * Holds the top option, post ID and tribe ID for the post top request; fields are final and set
 * only in the constructor, and nulls pass through here to be caught in
 * TopBroadcastDomainBeanHelper.parameters.
 */
package core_lib.domainbean_model.TopBroadcast;

import core_lib.global_data_cache.GlobalConstant;

public class TopBroadcastNetRequestBean
{
    /**
     * Its getCode value, not the enum name, becomes the top request parameter.
     */
    private final GlobalConstant.TopBroadcastTypeEnum topOption;
    private final String broadcastId;
    private final String tribeID;
    
    public TopBroadcastNetRequestBean(GlobalConstant.TopBroadcastTypeEnum topOption,String broadcastId,String tribeID)
    {
        this.topOption=topOption;
        this.broadcastId=broadcastId;
        this.tribeID=tribeID;
    }
    
    public GlobalConstant.TopBroadcastTypeEnum getTopOption()
    {
        return topOption;
    }
    
    public String getBroadcastId()
    {
        return broadcastId;
    }
    
    public String getTribeID()
    {
        return tribeID;
    }
    
    @Override
    public String toString()
    {
        return "TopBroadcastNetRequestBean{"+
                "topOption="+topOption+
                ", broadcastId='"+broadcastId+'\''+
                ", tribeID='"+tribeID+'\''+
                '}';
    }
}
