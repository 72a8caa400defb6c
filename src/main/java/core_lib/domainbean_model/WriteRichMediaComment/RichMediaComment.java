/*
 * Models one comment with its publisher, time, rich media contents, reply count and upvote state,
 * and takes part in upvoting through IUpVoteObject. Identity rests on _id alone: equals, hashCode,
 * both id getters and the upvote object id all read it. Reads and writes are guarded where the
 * code needs it, clamping the reply count and replacing a null contents list.
 */
package core_lib.domainbean_model.WriteRichMediaComment;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.PostsList.RichMediaElement.AVElement;
import core_lib.domainbean_model.PostsList.RichMediaElement.RichMediaElement;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.upvote.IUpVoteObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RichMediaComment implements Serializable, IUpVoteObject
{
    /**
     * 无需置Null
     */
    private String _id;
    private LoginNetRespondBean publisher;
    private long time;
    private List<RichMediaElement> contents = new ArrayList<>();
    /**
     * 子回复的个数
     */
    private int replyTotal;
    private int upvoteNum;
    private boolean isUpvote;

    public RichMediaComment()
    {
        // Starting from "" rather than null keeps the id getters from returning null for a freshly
        // built comment.
        _id = "";
    }

    public String getPostId()
    {
        return _id;
    }

    public String getCommentId()
    {
        return _id;
    }


    public LoginNetRespondBean getPublisher()
    {
        return publisher;
    }

    public long getTime()
    {
        return time;
    }

    public void setReplyTotal(int replyTotal)
    {
        // Negative counts are clamped, so setReplyTotal(-3) stores 0.
        if(replyTotal < 0)
        {
            replyTotal = 0;
        }
        this.replyTotal = replyTotal;
    }

    public int getReplyTotal()
    {
        return replyTotal;
    }

    public List<RichMediaElement> getContents()
    {
        // A null list is replaced with a new empty one on read, so callers and the audio and video
        // getters can use the result without a null check.
        if(contents == null)
        {
            contents = new ArrayList<>();
        }
        return contents;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RichMediaComment that = (RichMediaComment) o;

        // Two comments with the same _id are equal whatever their other fields hold; a null _id
        // equals only another null _id, matching hashCode's 0.
        return _id != null ? _id.equals(that._id) : that._id == null;

    }

    @Override
    public int hashCode()
    {
        return _id != null ? _id.hashCode() : 0;
    }

    public AVElement getAudioElement()
    {
        // Reads only the first content element, so contents must hold at least one element or
        // get(0) throws IndexOutOfBoundsException; the video getter below has the same need.
        return getContents().get(0).getAudio();
    }

    public AVElement getVideoElement()
    {
        return getContents().get(0).getVideo();
    }

    @Override
    public int getUpVoteNum()
    {
        return upvoteNum;
    }

    @Override
    public boolean isUpVote()
    {
        return isUpvote;
    }

    @Override
    public void setUpVoteNum(int upVoteNum)
    {
        this.upvoteNum = upVoteNum;
    }

    @Override
    public void setUpVote(boolean isUpVote)
    {
        this.isUpvote = isUpVote;
    }

    @Override
    public String getUpVoteObjectId()
    {
        return getCommentId();
    }

    @Override
    public GlobalConstant.UpVoteTargetTypeEnum getUpVoteObjectType()
    {
        return GlobalConstant.UpVoteTargetTypeEnum.Comment;
    }
}
