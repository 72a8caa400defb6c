package cn.dranovel.simple_network_engine.core.domain_and_net.domainbean;

import cn.dranovel.simple_network_engine.other.ErrorBean;

/**
 * 业务层网络请求的异步回调, 子类只重写需要的方法.
 * 顺序: onBegin -> onSuccessInBackground(子线程) -> onSuccess / onFailure -> onEnd() -> onEnd(?,?,?),
 * 除 onBegin 和 onSuccessInBackground 外都在 UI 线程; 请求被取消后不再回调.
 */
public abstract class IRespondBeanAsyncResponseListener<NetRespondBean> {

    public void onBegin() {
    }

    public void onSuccessInBackground(NetRespondBean netRespondBean) {
    }

    public void onSuccess(NetRespondBean netRespondBean) {
    }

    public void onFailure(ErrorBean error) {
    }

    public void onEnd() {
    }

    public void onEnd(NetRequestResultEnum netRequestResultEnum, NetRespondBean netRespondBean, ErrorBean errorBean) {
    }
}
