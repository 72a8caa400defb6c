/*
 * Describes a GET for the room ID list that takes no parameters. Unlike the other helpers, path
 * returns a full absolute URL rather than a relative path.
 */
package core_lib.domainbean_model.RoomIdList;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class RoomIDListDomainBeanHelper extends BaseDomainBeanHelper<RoomIDListNetRequestBean,RoomIDListNetRespondBean> {
    @Override
    public Map<String, String> parameters(RoomIDListNetRequestBean netRequestBean) throws Exception {
        // Returns a fresh empty map on each call, because the request bean has no fields.
        return new HashMap<>();
    }

    @Override
    public String method(RoomIDListNetRequestBean netRequestBean) {
        return "GET";
    }

    @Override
    public String path(RoomIDListNetRequestBean netRequestBean) {
        return "http://203.0.113.10/lqg/gang/roomIdList";
    }
}
