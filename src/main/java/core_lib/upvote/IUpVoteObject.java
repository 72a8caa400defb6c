/*
 * Describes an item that can be upvoted: its current flag, its count, and the id and type the
 * server needs.
 */
package core_lib.upvote;

import core_lib.global_data_cache.GlobalConstant;

public interface IUpVoteObject {

    boolean isUpVote();

    void setUpVote(boolean isUpVote);

    int getUpVoteNum();

    void setUpVoteNum(int upVoteNum);

    GlobalConstant.UpVoteTargetTypeEnum getUpVoteObjectType();

    String getUpVoteObjectId();
}
