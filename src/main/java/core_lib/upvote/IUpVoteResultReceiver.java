/*
 * Callback that hands an upvoted object back so its display can refresh.
 */
package core_lib.upvote;

/**
 * 点赞结果接收者
 */
public interface IUpVoteResultReceiver {
    void onReceiveUpVoteResult(IUpVoteObject upVoteObject);
}
