/*
 * Describes the tribe-type request as a POST to a fixed relative path. After the reply arrives, it
 * puts a tag with type ID 0 at the front of the list unless one is already there.
 */
package core_lib.domainbean_model.GetTribeType;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

public class GetTribeTypeDomainBeanHelper extends BaseDomainBeanHelper<GetTribeTypeNetRequestBean, GetTribeTypeNetRespondBean>{
    @Override
    public String path(GetTribeTypeNetRequestBean netRequestBean) {
        return "tribe/tribeInfo/gettribetype";
    }

    @Override
    public String method(GetTribeTypeNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public void netRespondBeanComplement(GetTribeTypeNetRequestBean netRequestBean, GetTribeTypeNetRespondBean netRespondBean) {
        TribeTagType tribeTagType = new TribeTagType(0, "全部");
        // contains relies on TribeTagType.equals, which compares only the type ID. Any server tag
        // with ID 0 therefore stops the insert, whatever its text.
        if (!netRespondBean.getList().contains(tribeTagType)) {
            netRespondBean.getList().add(0, tribeTagType);
        }
    }
}
