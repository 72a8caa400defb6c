/*
 * Request for one page of tribes of a given TribeTagType; the page size is fixed at 20 and only
 * the offset varies.
 */
package core_lib.domainbean_model.TribeList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

import core_lib.domainbean_model.GetTribeType.TribeTagType;

public class TribeListNetRequestBean extends BaseListNetRequestBean
{
    private TribeTagType tribeTagType;
    
    public TribeTagType getTribeTagType()
    {
        return tribeTagType;
    }
    
    /*多标签查询*/
    public TribeListNetRequestBean(int offset,TribeTagType type)
    {
        super(offset,20);
        tribeTagType=type;
    }
    
    @Override public String toString()
    {
        // Prints only the tag type, not the offset or limit held by the base class.
        return "TribeListNetRequestBean{"+
                "tribeTagType="+tribeTagType+
                '}';
    }
}
