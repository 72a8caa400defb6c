/*
 * Paging request for the replies to one comment. The offset goes to the base class, which supplies
 * the getOffset and getLimit that the helper sends.
 */
package core_lib.domainbean_model.ReplyList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public class ReplyListNetRequestBean extends BaseListNetRequestBean{


    private final String commentId;

    public ReplyListNetRequestBean(int offset, String commentId) {
        super(offset);
        this.commentId = commentId;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * Prints only commentId, not the offset or limit.
     */
    @Override
    public String toString() {
        return "ReplyListNetRequestBean{" +
                "commentId='" + commentId + '\'' +
                '}';
    }
}
