package cn.dranovel.other.views;

/**
 * @desc : 使接口拥有 "下拉刷新" 功能的项目, 都应实现此接口.
 */
public interface IRefreshable {
    /**
     * Called when the user triggers a pull-to-refresh.
     */
    void onRefresh();
}
