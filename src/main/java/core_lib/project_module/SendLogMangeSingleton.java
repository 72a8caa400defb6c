/*
 * Queues log upload requests and sends them one at a time from a main-thread handler, retrying
 * failures later. sendLog and sendDebugLog append to the queue and schedule the handler; the
 * handler sends the queue head only when no upload is in flight, and each response schedules the
 * next attempt 30 seconds later. init must supply the network engine before the first scheduled
 * message runs.
 */
package core_lib.project_module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.dranovel.simple_network_engine.core.domain_and_net.SimpleNetworkEngine;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import core_lib.domainbean_model.DebugLog.DebugLogNetRequestBean;
import core_lib.domainbean_model.SendLog.SendLogNetRequestBean;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public enum SendLogMangeSingleton {
    getInstance;

    private final String TAG = getClass().getSimpleName();

    private INetRequestHandle netRequestHandleForSendLog;
    private final Queue<Object> waitingQueue = new ConcurrentLinkedQueue<>();
    private SimpleNetworkEngine networkEngine;

    private Handler handler = new Handler( Looper.getMainLooper() ) {
        @Override
        public void handleMessage( Message msg ) {
            // The head is only peeked here and stays queued until its response arrives, so a
            // request leaves the queue only in onSuccess or onFailure.
            if( netRequestHandleForSendLog.isIdle() ) {
                Object object = waitingQueue.peek();
                if( object != null ) {
                    requestSendLog( object );
                }
            }
        }
    };

    private SendLogMangeSingleton() {
        netRequestHandleForSendLog = new NetRequestHandleNilObject();
    }

    public void init( Context context, SimpleNetworkEngine networkEngine ) {
        this.networkEngine = networkEngine;
    }

    public void sendLog( SendLogNetRequestBean netRequestBean ) {
        waitingQueue.offer( netRequestBean );
        // Each call adds another delayed trigger; a trigger that finds a request in flight does
        // nothing.
        handler.sendEmptyMessageDelayed( 0, 10*1000 );
    }

    private void requestSendLog( final Object netRequestBean ) {
        netRequestHandleForSendLog = networkEngine.requestDomainBean( netRequestBean, new IRespondBeanAsyncResponseListener<Object>() {
            @Override
            public void onSuccess(Object simpleNetBean) {
                waitingQueue.poll();
            }

            @Override
            public void onFailure(ErrorBean error) {
                Object object = waitingQueue.poll();
                if (object != null) {
                    //404 之外的失败重新排队
                    if( error.getCode() != 404 )  {
                        waitingQueue.offer(object);
                    }
                }
            }

            @Override
            public void onEnd() {
                // Runs after every response, so the queue keeps draining at 30-second intervals
                // until it is empty.
                handler.sendEmptyMessageDelayed(0,30*1000);
            }
        } );
    }

    public void sendDebugLog( DebugLogNetRequestBean netRequestBean ){
        waitingQueue.offer( netRequestBean );
        handler.sendEmptyMessageDelayed( 0, 15*1000 );
    }
}
