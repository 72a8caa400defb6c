/*
 * Describes the request that submits a new community post: a PUT to app/submitnewpost whose
 * parameters come from a PublishPostToCommunityNetRequestBean. parameters() first checks the
 * required fields and throws before any map is built. It then adds each optional field only when
 * present and adds all three required ones.
 */
package core_lib.domainbean_model.PublishPostToCommunity;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class PublishPostToCommunityDomainBeanHelper extends BaseDomainBeanHelper<PublishPostToCommunityNetRequestBean,PublishPostToCommunityNetRespondBean> {
    @Override
    public String path(PublishPostToCommunityNetRequestBean _R) {
        return "app/submitnewpost";
    }

    @Override
    public String method(PublishPostToCommunityNetRequestBean _R) {
        return "PUT";
    }

    @Override
    public Map<String, String> parameters(PublishPostToCommunityNetRequestBean _R) throws Exception {
        if (_R.getPostProperty()==null){
            throw new Exception("postProperty 为空");
        }
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so contents must
        // hold at least one character.
        if (TextUtils.isEmpty(_R.getContents())){
            throw new Exception("contents 为空!");
        }
        if (_R.getPostsType()==null){
            throw new Exception("postsType 不能为空!");
        }

        Map<String, String> parameters = new HashMap<>();
        if (!TextUtils.isEmpty(_R.getChannelId())){
            parameters.put("channelId",_R.getChannelId());
        }
        if (!TextUtils.isEmpty(_R.getTitle())){
            parameters.put("title",_R.getTitle());
        }
        if (!TextUtils.isEmpty(_R.getCoverImageId())){
            parameters.put("coverImageId",_R.getCoverImageId());
        }

        // The enum fields are sent as their codes, turned into text by concatenation with an empty
        // string.
        parameters.put("postProperty",""+_R.getPostProperty().getCode());
        parameters.put("contents",_R.getContents());
        parameters.put("postsType",""+_R.getPostsType().getCode());

        return parameters;
    }
}
