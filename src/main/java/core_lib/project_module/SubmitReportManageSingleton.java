/*
 * Submits reports one at a time through AppNetworkEngineSingleton, keeping unsent ones in a queue
 * driven by a main-thread handler. reportPosts ignores a request it has already seen, queues a new
 * one and triggers the handler at once; the handler sends the queue head only when no report is in
 * flight. A request leaves the queue only on success, and every response schedules the next
 * attempt one minute later.
 */
package core_lib.project_module;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;

import core_lib.domainbean_model.Report.ReportNetRequestBean;
import core_lib.domainbean_model.Report.ReportNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;

import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 举报功能管理器。
 */
public enum SubmitReportManageSingleton {
    getInstance;

    private final String TAG = getClass().getSimpleName();
    /**
     * Remembers every request ever submitted, judged by the bean's equals and hashCode; entries
     * are never removed, so the same report is queued at most once per process.
     */
    private final Set< ReportNetRequestBean > cacheSet = new HashSet<>();
    private final Queue< ReportNetRequestBean > waitingQueue = new ConcurrentLinkedQueue<>();
    private INetRequestHandle netRequestHandleForReport = new NetRequestHandleNilObject();
    private Handler handler = new Handler(Looper.getMainLooper() ) {
        @Override
        public void handleMessage(Message msg) {
            if (netRequestHandleForReport.isIdle()) {
                ReportNetRequestBean netRequestBean = waitingQueue.peek();
                if (netRequestBean != null) {
                    requestReport(netRequestBean);
                }
            }
        }
    };

    public void init(){

    }

    public boolean contains( ReportNetRequestBean netRequestBean ){
        return cacheSet.contains( netRequestBean );
    }
    /**
     * 举报帖子或者评论
     */
    public void reportPosts( ReportNetRequestBean netRequestBean){
        if( cacheSet.contains( netRequestBean ) )
            return;
        cacheSet.add( netRequestBean );
        waitingQueue.offer(netRequestBean);
        handler.sendEmptyMessage( 0 );
    }
    private void requestReport( final ReportNetRequestBean netRequestBean ){
        netRequestHandleForReport = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<ReportNetRespondBean>() {
            @Override
            public void onSuccess(ReportNetRespondBean simpleNetBean) {
                // Polled only on success; on failure the head stays in place and is sent again
                // when the delayed message from onEnd arrives.
                waitingQueue.poll();
                DebugLog.e(TAG, "举报" + netRequestBean.getType().getDescription() + " 成功!");
            }

            @Override
            public void onEnd() {
                handler.sendEmptyMessageDelayed( 0, 1*60*1000 );
            }
        });
    }
}
