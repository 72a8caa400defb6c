/*
 * Immutable input for writing a comment: comment type, target post id and contents, all final and
 * set only in the constructor. Nothing is checked here; WriteRichMediaCommentDomainBeanHelper
 * rejects a null type or an empty post id or contents when it builds the parameters.
 */
package core_lib.domainbean_model.WriteRichMediaComment;

import core_lib.global_data_cache.GlobalConstant;

public class WriteRichMediaCommentNetRequestBean
{
    private final GlobalConstant.PostsTypeEnum commentType;
    private final String postsId;
    private final String contents;

    public WriteRichMediaCommentNetRequestBean(GlobalConstant.PostsTypeEnum commentType, String postsId, String contents)
    {
        this.commentType = commentType;
        this.postsId = postsId;
        this.contents = contents;
    }

    public GlobalConstant.PostsTypeEnum getCommentType()
    {
        return commentType;
    }

    public String getPostsId()
    {
        return postsId;
    }

    public String getContents()
    {
        return contents;
    }


    @Override
    public String toString()
    {
        return "NewWriteCommentNetRequestBean{" +
                "commentType=" + commentType +
                ", postsId='" + postsId + '\'' +
                ", contents='" + contents + '\'' +
                '}';
    }
}
