/*
 * A handle that is always idle and whose cancel does nothing.
 */
package cn.dranovel.simple_network_engine.core.net;

/**
 * 空句柄: 没有正在进行的请求, 用来初始化句柄变量, 省去判空.
 */
public class NetRequestHandleNilObject implements INetRequestHandle {
    @Override
    public boolean isIdle() {
        return true;
    }

    @Override
    public void cancel() {
    }
}
