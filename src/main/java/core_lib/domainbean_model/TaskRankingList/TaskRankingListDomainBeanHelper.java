/*
 * Describes the POST call that fetches one page of a tribe's task ranking. The path and method are
 * fixed, and parameters builds the form fields from the request bean, refusing to go on without a
 * tribe ID.
 */
package core_lib.domainbean_model.TaskRankingList;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class TaskRankingListDomainBeanHelper extends BaseDomainBeanHelper<TaskRankingListNetRequestBean, TaskRankingListNetRespondBean> {
    @Override
    public String path(TaskRankingListNetRequestBean taskRankingListNetRequestBean) {
        return "tribe/post/getpostjoinlist";
    }

    @Override
    public String method(TaskRankingListNetRequestBean taskRankingListNetRequestBean) {
        return "POST";
    }

    @Override
    public Map<String, String> parameters(TaskRankingListNetRequestBean requestBean) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        // A null ID and an empty ID both raise this exception.
        if (TextUtils.isEmpty(requestBean.getTribeID()))
            throw new Exception("TribeID 参数缺失");
        // Paging values are sent as decimal strings; a request at offset 40 sends "40" with limit
        // "20".
        map.put("offset", requestBean.getOffset() + "");
        map.put("limit", requestBean.getLimit() + "");
        map.put("tribeID", requestBean.getTribeID());
        return map;
    }


}
