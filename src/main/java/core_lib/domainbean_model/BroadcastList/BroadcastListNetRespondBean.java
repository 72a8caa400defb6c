/*
 * Holds a page of broadcasts as BroadcastModel items for the list base class. getList creates the
 * list lazily, so it never returns null, even before any data has arrived.
 */
package core_lib.domainbean_model.BroadcastList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;

import java.util.ArrayList;
import java.util.List;

public class BroadcastListNetRespondBean extends BaseListNetRespondBean<BroadcastModel>{
    private List<BroadcastModel> postList;

    @Override
    public List<BroadcastModel> getList() {
        if(postList == null) {
            postList = new ArrayList<>();
        }
        return postList;
    }
}
