package cn.dranovel.simple_network_engine.core.net;

/**
 * 业务层持有的网络请求句柄
 */
public interface INetRequestHandle {
    /**
     * @return 请求已结束或已被取消时为 true
     */
    boolean isIdle();

    /**
     * 取消请求, 之后业务层的回调不会再被调用.
     */
    void cancel();
}
