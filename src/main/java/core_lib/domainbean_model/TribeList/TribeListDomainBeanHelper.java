/*
 * Builds the paged POST request for the tribe list of one tag type and labels each Tribe in the
 * response with that tag. Paging comes from the request bean's offset and limit, and the user ID
 * comes from LoginManageSingleton.
 */
package core_lib.domainbean_model.TribeList;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class TribeListDomainBeanHelper extends BaseDomainBeanHelper<TribeListNetRequestBean,TribeListNetRespondBean>{
    
    @Override public Map<String,String> parameters(TribeListNetRequestBean netRequestBean) throws Exception
    {
        // Only the tag is checked, because it is dereferenced below for getTypeID.
        if(netRequestBean.getTribeTagType()==null)
        {
            throw new Exception("丢失 TribeTagType 参数.");
        }
        Map<String,String> params=new HashMap<>();
        params.put("offset",""+netRequestBean.getOffset());
        params.put("limit",""+netRequestBean.getLimit());
        params.put("userID",LoginManageSingleton.getInstance.getUserId());
        params.put("type",""+netRequestBean.getTribeTagType().getTypeID());
        
        return params;
    }
    
    @Override public String method(TribeListNetRequestBean netRequestBean)
    {
        return "POST";
    }
    
    @Override public String path(TribeListNetRequestBean netRequestBean)
    {
        return "tribe/tribeInfo/newtribelist";
    }
    
    @Override public void netRespondBeanComplement(TribeListNetRequestBean netRequestBean,TribeListNetRespondBean netRespondBean)
    {
        // Overwrites tribeClassify on every tribe with the request's tag, so getTribeTagType on
        // each Tribe matches the list it came from.
        for(Tribe tribe : netRespondBean.getList()){
            tribe.setTribeClassify(netRequestBean.getTribeTagType());
        }
    }
}
