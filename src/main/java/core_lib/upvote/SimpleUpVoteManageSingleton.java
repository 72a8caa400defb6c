/*
 * Queues upvote taps and sends them to the server one at a time, while updating the shown state
 * right away. upVote flips the object's flag and count at once, tells the caller's receiver, and
 * puts a model at the head of a shared waiting queue, replacing any earlier model for the same
 * object id and type. A main-looper Handler started on the first call ticks every 3 seconds and,
 * when the request handle is idle, takes the head model and passes it to requestUpVote. The
 * network callbacks restore send-time or reverted values only if no newer tap for that object is
 * queued, then notify the receiver only if it is registered.
 */
package core_lib.upvote;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dranovel.other.utils.ApplicationSingleton;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import core_lib.domainbean_model.UpVote.UpVoteNetRequestBean;
import core_lib.domainbean_model.UpVote.UpVoteNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public enum SimpleUpVoteManageSingleton {
    /**
     * The single enum constant is the one shared instance, so the queue, receivers and timer state
     * are shared by all callers.
     */
    getInstance;

    private static final String TAG = "SimpleUpVoteManageSingleton";

    /**
     * Post-request callbacks reach a tap's receiver only while that receiver is in this set.
     */
    private final Set<IUpVoteResultReceiver> mReceivers = new HashSet<>();

    /**
     * Holds one tap's object, tribe id, operation to send and receiver; equality looks only at the
     * object's id and type, so the queue keeps one model per object.
     */
    private static class UpVoteModel {
        String tribeId;
        GlobalConstant.OperationTypeEnum latestOperation;
        IUpVoteObject upVoteObject;
        IUpVoteResultReceiver receiver;

        public UpVoteModel(String tribeId, IUpVoteObject upVoteObject, GlobalConstant.OperationTypeEnum latestOperation, IUpVoteResultReceiver receiver) {
            this.tribeId = tribeId;
            this.latestOperation = latestOperation;
            this.upVoteObject = upVoteObject;
            this.receiver = receiver;
        }

        /**
         * True when both objects have the same id (TextUtils.equals also treats two nulls as
         * equal) and the same type constant.
         */
        public boolean upVoteObjectEquals(IUpVoteObject o) {
            return (TextUtils.equals(this.upVoteObject.getUpVoteObjectId(), o.getUpVoteObjectId()) && this.upVoteObject.getUpVoteObjectType() == o.getUpVoteObjectType());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            UpVoteModel that = (UpVoteModel) o;

            // Two models with null objects count as equal; a null object against a non-null one
            // does not.
            boolean result = true;
            if (upVoteObject != null) {
                result = upVoteObjectEquals(that.upVoteObject);
            } else if (that.upVoteObject != null) {
                result = false;
            }

            return result;
        }

        @Override
        public int hashCode() {
            int result = 0;
            result = 31 * result + (upVoteObject != null ? upVoteObject.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            // Any operation other than Continue is shown as a cancel; used only for log output.
            return "UpVoteModel{" +
                    "本次动作=" + (latestOperation == GlobalConstant.OperationTypeEnum.Continue ? "点赞" : "取消点赞") +
                    ", 点赞数=" + upVoteObject.getUpVoteNum() +
                    ", 点赞对象类型=" + upVoteObject.getUpVoteObjectType() +
                    ",点赞对象ID=" + upVoteObject.getUpVoteObjectId() +
                    ", receiver=" + (receiver == null ? "null" : receiver.getClass().getSimpleName()) +
                    '}';
        }
    }

    /**
     * Pending models, newest first; every read and write happens inside synchronized
     * (waitingQueue).
     */
    private final LinkedList<UpVoteModel> waitingQueue = new LinkedList<>();
    /**
     * Set on the first valid upVote call and not cleared in this class, so the tick loop is
     * started once.
     */
    private boolean isTurnOnTimer;

    // 计时器: 每 3 秒在网络空闲时从等待队列头部取出一个点赞请求
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DebugLog.e(TAG, "----------------------------------       计时器回调         ------------------------------------------ ");
            // While a request is still running, the tick leaves the queue untouched until a later
            // tick.
            if (netRequestHandleForUpVote.isIdle()) {
                UpVoteModel upVoteModel = null;
                synchronized (waitingQueue) {
                    DebugLog.e(TAG, "等待队列长度 = " + waitingQueue.size());
                    if (!waitingQueue.isEmpty()) {
                        // removeFirst takes the newest model, so the most recently tapped object
                        // is sent before older ones.
                        upVoteModel = waitingQueue.removeFirst();
                    }
                }
                // Called outside the lock; when the queue was empty the model is null and
                // requestUpVote returns at once.
                requestUpVote(upVoteModel);
            }
            // Rescheduled on every tick whatever happened above, so once started the loop keeps
            // polling.
            sendEmptyMessageDelayed(0, 3000);
        }
    };

    /**
     * An empty tribe id, or an object lacking id or type, is dropped with no state change and no
     * callback.
     */
    public void upVote(String tribeId, IUpVoteObject upVoteObject, IUpVoteResultReceiver receiver) {
        if (TextUtils.isEmpty(tribeId)) {
            return;
        }

        // ID 和 type 是必须的
        if (isValidUpVoteObject(upVoteObject)) {
            // Example: flag false and count 10 gives Continue, and the object becomes upvoted with
            // count 11; tapping again gives Cancel and count 10.
            GlobalConstant.OperationTypeEnum latestOperation;
            if (upVoteObject.isUpVote()) {
                // 这次点赞等价于取消上次的点赞
                latestOperation = GlobalConstant.OperationTypeEnum.Cancel;
            } else {
                //　上次没有点赞，这次点了就是继续点赞
                latestOperation = GlobalConstant.OperationTypeEnum.Continue;
            }

            // 更新前端显示
            // 取反当前的点赞状态即可
            upVoteObject.setUpVote(!upVoteObject.isUpVote());

            // 根据点赞动作 更新一下返回给前端显示的点赞数
            upVoteObject.setUpVoteNum(latestOperation == GlobalConstant.OperationTypeEnum.Continue ? upVoteObject.getUpVoteNum() + 1 : upVoteObject.getUpVoteNum() - 1);

            // 直接调用onReceiveUpVoteResult, 告知调用者更新UI
            if (receiver != null) {
                // This receiver is called at once even if never registered; later network results
                // reach it only through mReceivers.
                receiver.onReceiveUpVoteResult(upVoteObject);
            }

            // 插入等待队列，  点赞按钮可以多次点击，但是真正和服务器交互只能一次一次来，同一个点赞对象存在队列中，只需要保留最后一个点赞动作
            final UpVoteModel model = new UpVoteModel(tribeId, upVoteObject, latestOperation, receiver);
            synchronized (waitingQueue) {
                // contains matches by object id and type, not by instance, so a repeat tap on the
                // same object counts as an update.
                if (waitingQueue.contains(model)) {
                    DebugLog.e(TAG, "外部调用点赞方法, 本次 更新一个 老点赞对象, " + model.toString());
                } else {
                    DebugLog.e(TAG, "外部调用点赞方法, 本次 插入一个 新点赞对象, " + model.toString());
                }
                //　新的放在最前面
                waitingQueue.remove(model);
                // remove drops the older model, so only the latest queued operation for that
                // object is kept, and addFirst puts it at the head.
                waitingQueue.addFirst(model);
            }

            if (!isTurnOnTimer) {
                isTurnOnTimer = true;
                // The first message has no delay, so the first tick runs as soon as the main
                // looper handles it.
                handler.sendEmptyMessage(0);
                DebugLog.e(TAG, "开启 点赞计时器 !");
            }
        }
    }

    public void registerUpVoteResultReceiver(IUpVoteResultReceiver receiver) {
        mReceivers.add(receiver);
    }

    /**
     * After removal, requests already queued still run and update the object but no longer call
     * this receiver.
     */
    public void unregisterUpVoteResultReceiver(IUpVoteResultReceiver receiver) {
        mReceivers.remove(receiver);
    }

    /**
     * Replaced by each request's handle; the tick and requestUpVote send a new request only when
     * it reports idle.
     */
    private INetRequestHandle netRequestHandleForUpVote = new NetRequestHandleNilObject();

    /**
     * Sends one dequeued model; returns without doing anything on a null model or while the handle
     * is busy.
     */
    private void requestUpVote(final UpVoteModel upVoteModel) {
        if (upVoteModel == null) return;
        if (!netRequestHandleForUpVote.isIdle()) return;
        DebugLog.e(TAG, "requestUpVote --> 开始请求服务器点赞接口, " + upVoteModel.toString());

        // These are snapshots taken at send time. The callbacks restore them only when no newer
        // tap on the same object is still waiting in the queue.
        final boolean isUpVoteForThisTime = upVoteModel.upVoteObject.isUpVote();
        // These are the values after the tap, already shown to the user, e.g. true and 11 in the
        // example in upVote.
        final int upVoteNumForThisTime = upVoteModel.upVoteObject.getUpVoteNum();

        // The request carries the operation chosen in upVote, not the object's current flag, which
        // later taps may have flipped.
        UpVoteNetRequestBean requestBean = new UpVoteNetRequestBean(upVoteModel.upVoteObject.getUpVoteObjectId(), upVoteModel.upVoteObject.getUpVoteObjectType(), upVoteModel.latestOperation);
        requestBean.setTribeId(upVoteModel.tribeId);
        // Keeping the returned handle lets the next tick's isIdle check see that this request is
        // running.
        netRequestHandleForUpVote = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<UpVoteNetRespondBean>() {
            @Override
            public void onSuccess(UpVoteNetRespondBean data) {
                DebugLog.e(TAG, "requestUpVote --> onSuccess");
                // 不要相信服务器的数据，以本地的数据为主
                if (!hasPendingUpVote(upVoteModel)) {
                    upVoteModel.upVoteObject.setUpVoteNum(upVoteNumForThisTime);
                    // 采用上传时的点赞状态
                    upVoteModel.upVoteObject.setUpVote(isUpVoteForThisTime);
                }

                // 如果调用者的receiver还存活, 通知调用者更新一遍UI,本地的数据不变
                if (mReceivers.contains(upVoteModel.receiver)) {
                    DebugLog.e(TAG, "requestUpVote --> 通知外部接收者, latestResult = " + upVoteModel.toString());
                    upVoteModel.receiver.onReceiveUpVoteResult(upVoteModel.upVoteObject);
                } else {
                    DebugLog.e(TAG, "requestUpVote --> 外部接收者已经注销 ....................... ");
                }
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                DebugLog.e(TAG, "requestUpVote --> onFailure, error = " + errorBean.toString());
                // 请求失败, 回退点赞的状态
                if (!hasPendingUpVote(upVoteModel)) {
                    // Example: sent as upvoted with 11, a failure gives count 10 and not upvoted;
                    // sent as not upvoted with 10, it gives 11 and upvoted.
                    upVoteModel.upVoteObject.setUpVoteNum(isUpVoteForThisTime ? upVoteNumForThisTime - 1 : upVoteNumForThisTime + 1);
                    upVoteModel.upVoteObject.setUpVote(!isUpVoteForThisTime);
                }

                // 如果调用者的receiver还存活, 通知调用者更新一遍UI
                if (mReceivers.contains(upVoteModel.receiver)) {
                    // The failure toast is shown only when the receiver is still registered.
                    Toast.makeText(ApplicationSingleton.getInstance.getApplication(), "操作失败", Toast.LENGTH_SHORT).show();
                    DebugLog.e(TAG, "requestUpVote --> 通知外部接收者, latestResult = " + upVoteModel.toString());
                    upVoteModel.receiver.onReceiveUpVoteResult(upVoteModel.upVoteObject);
                } else {
                    DebugLog.e(TAG, "requestUpVote --> 外部接收者已经注销 ....................... ");
                }
            }
        });
    }

    /**
     * Requires a non-null object, a non-empty id and a non-null type; upVote ignores objects
     * failing this check.
     */
    public static boolean isValidUpVoteObject(IUpVoteObject upVoteObject) {
        return upVoteObject != null && !TextUtils.isEmpty(upVoteObject.getUpVoteObjectId()) && upVoteObject.getUpVoteObjectType() != null;
    }

    /**
     * Matches by object id and type under the queue lock, so the answer is not mixed with a
     * concurrent queue change.
     */
    private boolean hasPendingUpVote(UpVoteModel upVoteModel) {
        synchronized (waitingQueue) {
            return waitingQueue.contains(upVoteModel);
        }
    }

}
