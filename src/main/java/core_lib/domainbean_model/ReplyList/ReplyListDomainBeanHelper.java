/*
 * Builds a GET to "replylist" for one comment's replies. It sends the paging offset and limit with
 * the comment ID, and the reply is the list type holding Reply items.
 */
package core_lib.domainbean_model.ReplyList;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public final class ReplyListDomainBeanHelper extends BaseDomainBeanHelper<ReplyListNetRequestBean, ReplyListNetRespondBean>{

    @Override
    public Map<String, String> parameters(ReplyListNetRequestBean replyListNetRequestBean) throws Exception {
        // Only commentId is required, since offset and limit are ints and always have a value.
        if (TextUtils.isEmpty(replyListNetRequestBean.getCommentId())) {
            throw new Exception("commentId 不能为空!");
        }

        Map<String, String> param = new HashMap<>();
        // Ints become decimal strings: offset 20 is sent as "20".
        param.put("offset", replyListNetRequestBean.getOffset() + "");
        param.put("limit", replyListNetRequestBean.getLimit() + "");
        param.put("commentId", replyListNetRequestBean.getCommentId());
        return param;
    }

    @Override
    public String path(ReplyListNetRequestBean replyListNetRequestBean) {
        return "replylist";
    }

    @Override
    public String method(ReplyListNetRequestBean replyListNetRequestBean) {
        return "GET";
    }
}
