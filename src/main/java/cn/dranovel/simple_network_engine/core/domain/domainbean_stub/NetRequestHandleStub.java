/*
 * A request handle with no network call behind it, keeping only its own cancel and idle flags.
 */
package cn.dranovel.simple_network_engine.core.domain.domainbean_stub;

import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.INetRequestIsCancelled;

/**
 * 没有经过网络层的请求(发起失败, 本地模拟数据) 所返回的句柄.
 */
public class NetRequestHandleStub implements INetRequestHandle, INetRequestIsCancelled {
    /**
     * Volatile so that a cancel on one thread is seen by another thread that checks isCancelled.
     */
    private volatile boolean isCancelled = false;
    private volatile boolean isIdle = false;

    public void setIdle(boolean isIdle) {
        this.isIdle = isIdle;
    }

    @Override
    public boolean isIdle() {
        return isIdle || isCancelled;
    }

    @Override
    public void cancel() {
        isCancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }
}
