/*
 * Callback run after a refresh or load-more has completed.
 */
package cn.dranovel.other.views;

/**
 * @desc : 完成用户刷新或加载过更多之后的操作
 */
public interface IFinishRefreshAndLoadMore {
    void onFinishRefreshAndLoadMore();
}
