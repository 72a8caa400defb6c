package cn.dranovel.other.views;

/**
 * @desc : 使接口拥有 "加载更多" 功能的项目, 都应实现此接口.
 */
public interface ILoadmoreable {
    /**
     * Called when the user asks to load more.
     */
    void onLoadMore();
}
