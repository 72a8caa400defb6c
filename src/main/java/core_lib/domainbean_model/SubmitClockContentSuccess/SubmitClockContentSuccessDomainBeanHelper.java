/*
 * Builds the POST that updates one clock-in entry with text, images, or both, sent to
 * tribe/post/updatepunch. parameters() checks the request bean in a fixed order and throws on the
 * first missing value. It then sends the bean's IDs together with the user ID taken from the login
 * singleton, not from the bean.
 */
package core_lib.domainbean_model.SubmitClockContentSuccess;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交 =打卡成功 or 未通过"=的 内容图片
 */
public class SubmitClockContentSuccessDomainBeanHelper extends BaseDomainBeanHelper<SubmitClockContentSuccessNetRequestBean, SubmitClockContentSuccessNetRespondBean> {
    @Override
    public Map<String, String> parameters(SubmitClockContentSuccessNetRequestBean bean) throws Exception {
        // At least one of content or images must be present. Either one alone is enough.
        if (TextUtils.isEmpty(bean.getContent()) && TextUtils.isEmpty(bean.getImages())) {
            throw new Exception("广播内容(文本 or 图片)不能为空.");
        }
        if (TextUtils.isEmpty(bean.getBroadcastId())) {
            throw new Exception("广播标题 broadcastId 不能为空");
        }
        if (TextUtils.isEmpty(bean.getTribeID())) {
            throw new Exception("广播标题 tribeID 不能为空");
        }
        if (TextUtils.isEmpty(bean.getID())) {
            throw new Exception("广播标题 punchid 不能为空");
        }

        Map<String, String> map = new HashMap<>();
        // The bean's broadcastId is sent under the key "postID".
        map.put("postID", bean.getBroadcastId());
        map.put("id", bean.getID());
        // The user ID comes from the current login state, so the request bean carries no user
        // field.
        map.put("userID", LoginManageSingleton.getInstance.getUserId());
        map.put("tribeID", bean.getTribeID());
        // Empty content and images are left out of the map, not sent as blank fields.
        if (!TextUtils.isEmpty(bean.getContent())) {
            map.put("contents", bean.getContent());
        }
        if (!TextUtils.isEmpty(bean.getImages())) {
            map.put("pic", bean.getImages());
        }
        return map;
    }

    @Override
    public String method(SubmitClockContentSuccessNetRequestBean bean) {
        return "POST";
    }

    @Override
    public String path(SubmitClockContentSuccessNetRequestBean bean) {
        return "tribe/post/updatepunch";
    }

}
