/*
 * Maps a WriteRichMediaCommentNetRequestBean onto a POST to newpostcomment and names
 * RichMediaComment as the class the reply is built into, so posting a comment yields a comment
 * object.
 */
package core_lib.domainbean_model.WriteRichMediaComment;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public final class WriteRichMediaCommentDomainBeanHelper extends BaseDomainBeanHelper<WriteRichMediaCommentNetRequestBean, RichMediaComment>
{
    @Override
    public Class<RichMediaComment> netRespondBeanClass() throws Exception
    {
        return RichMediaComment.class;
    }

    @Override
    public String method(WriteRichMediaCommentNetRequestBean netRequestBean)
    {
        return "POST";
    }

    @Override
    public String path(WriteRichMediaCommentNetRequestBean netRequestBean)
    {
        return "newpostcomment";
    }

    @Override
    public Map<String, String> parameters(WriteRichMediaCommentNetRequestBean netRequestBean) throws Exception
    {
        // Checks run in the order postsId, contents, commentType, and the first failure throws, so
        // a request missing both postsId and contents reports only postsId.
        if(TextUtils.isEmpty(netRequestBean.getPostsId())) throw new Exception("postsId 不能为空!");
        if(TextUtils.isEmpty(netRequestBean.getContents()))
        {
            throw new Exception("contents 不能为空!");
        }
        if(netRequestBean.getCommentType() == null)
        {
            throw new Exception("commentType 不能为空!");
        }

        Map<String, String> params = new HashMap<>();
        // The bean's postsId goes out under the key postId.
        params.put("postId", netRequestBean.getPostsId());
        params.put("contents", netRequestBean.getContents());
        // The enum is sent as its numeric code in decimal text, so a code of 2 becomes "2".
        params.put("commentType", "" + netRequestBean.getCommentType().getCode());

        return params;
    }
}
