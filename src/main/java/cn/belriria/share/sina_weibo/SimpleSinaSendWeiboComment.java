/*
 * Posts comments on existing Weibo statuses from a background worker that drains a shared queue,
 * one comment at a time. sendWeiboComment queues any non-null model and starts the worker if it is
 * new or has ended. There is no duplicate filter, so equal comments are each posted. init must
 * supply the context before comments go out, and the token and app key are read from
 * SimpleSinaOauth at send time.
 */
package cn.belriria.share.sina_weibo;

import android.content.Context;
import android.text.TextUtils;

import cn.dranovel.simple_network_engine.other.DebugLog;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public enum SimpleSinaSendWeiboComment {
    getInstance;


    private final String TAG = getClass().getSimpleName();


    private Context context;


    private Thread sendWeiboThread;
    /**
     * Static, so comments queued before a worker ended are taken by its replacement.
     */
    private static BlockingQueue<SimpleWeiboCommentModel> waitingQueue = new LinkedBlockingQueue<>();


    SimpleSinaSendWeiboComment(){
        sendWeiboThread = new SendWeiboThread();
    }


    /**
     * Only stores the context used by the SDK request runner; it does not set up the network
     * engine.
     */
    public void init(Context context){
        this.context = context;
    }


    /**
     * Synchronized so that the state check and restart below run for one caller at a time.
     */
    public synchronized void sendWeiboComment(SimpleWeiboCommentModel weiboCommentModel){
        if(weiboCommentModel == null){
            return;
        }
        try{
            waitingQueue.add(weiboCommentModel);
            Thread.State state = sendWeiboThread.getState();
            switch (state){
                case NEW://去执行
                    sendWeiboThread.start();
                    break;
                case TERMINATED://重新执行
                    // An ended Thread cannot be restarted, so a fresh worker is created on the
                    // same queue.
                    sendWeiboThread = new SendWeiboThread();
                    sendWeiboThread.start();
                    break;
            }
        }catch (Exception exp){
            exp.printStackTrace();
        }
    }


    private class SendWeiboThread extends Thread{

        @Override
        public void run() {
            try{
                while (!isInterrupted()){

                    // Blocks until a comment is queued; an interrupt throws here and ends the loop
                    // through the outer catch.
                    SimpleWeiboCommentModel weiboModel = waitingQueue.take();
                    // A null text is logged as length 0.
                    DebugLog.e(TAG, "------------> 开始发送新浪微博评论. 评论字数 = "+(weiboModel.getText() == null ? 0 :weiboModel.getText().length())+", weiboModel = "+weiboModel.toString());


                    try{
                        WeiboParameters params = new WeiboParameters(SimpleSinaOauth.getInstance.getAppKey());
                        Oauth2AccessToken accessToken = SimpleSinaOauth.getInstance.getOauth2AccessToken();
                        params.put("access_token", accessToken.getToken());
                        params.put("comment", weiboModel.getText());
                        // The id of the status being commented on.
                        params.put("id", weiboModel.getSourceWeiboId());//新浪微博 ID

                        AsyncWeiboRunner asyncWeiboRunner = new AsyncWeiboRunner(context);
                        String responseData = asyncWeiboRunner.request("https://api.weibo.com/2/comments/create.json", params, "POST");

                        if(!TextUtils.isEmpty(responseData)){
                            JSONObject responseJsonObject = new JSONObject(responseData);
                            // On error the code is passed on so that an expired authorization is
                            // broadcast. On success the new comment's id and text are read with
                            // optString, which gives empty strings when the fields are absent.
                            if(responseJsonObject.has("error_code")){
                                int errorCode = responseJsonObject.optInt("error_code");
                                String errorMessage = responseJsonObject.optString("error");
                                SimpleSinaWeiboTools.sendOauthExpiredBroadcast(errorCode);
                                DebugLog.e(TAG, "<------------ 同步至新浪微博评论失败, 原因 = message : "+errorMessage+", code = "+errorCode);
                            }else{
                                String newWeiboId = responseJsonObject.optString("id");
                                String newWeiboContent = responseJsonObject.optString("text");
                                DebugLog.e(TAG, "<------------ 同步至新浪微博评论成功. id = "+newWeiboId+", text = "+newWeiboContent);
                            }
                        }else{
                            DebugLog.e(TAG, "<------------ 同步至新浪微博评论失败, 原因 = 新浪服务器没有返回任何数据给客户端.");
                        }
                    }catch (Exception exp){
                        // Any exception, such as a body that is not JSON, is logged and the loop
                        // moves to the next comment.
                        DebugLog.e(TAG, "<------------ 同步至新浪微博评论失败, 原因 = "+exp.getLocalizedMessage());
                        //ignore
                        //do not anything
                    }
                }
            }catch (Exception exp){
                DebugLog.e(TAG, "<------------ 同步至新浪微博评论线程被中断, 原因 = "+exp.getLocalizedMessage());
                //ignore
                //do not anything
            }
        }
    }
}
