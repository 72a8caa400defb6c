/*
 * Requests a short link for a long URL from the service address in the app config, posting the URL
 * as data together with fixed type and arg fields, and reads the JSON reply as a status code, a
 * message and a list of short links. The public entry requestShortUrl allows one request at a time
 * through a static busy flag, keeps the listener in a static field and runs requestShortUrlBlock
 * inside an AsyncTask. onPostExecute turns the task's result, either a parsed response or an
 * ErrorBean, into listener callbacks in a fixed order. cancel resets the task, the listener and
 * the flag so the next call is accepted.
 */
package com.ixvavio;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.NetErrorCodeEnum;
import cn.dranovel.simple_network_engine.other.SimpleException;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import core_lib.app_config.MyAppConfigManage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新浪微博 短域名 生成器 单例模式
 */
public enum SinaWeiboDwzSingleton {

    /**
     * Sole enum constant; all callers share it and the static flag and listener below, so two
     * screens cannot run requests at the same time.
     */
    getInstance;

    static final String CREATE_API = "http://dwz.chacuo.net/weibo";//使用短域名服务接口地址


    /**
     * 新浪微博 短域名响应数据
     */
    public static class SinaWeiboDwzResponse {
        /**
         * Gson fills these from the top level of the reply: status is the result code, where 1
         * counts as success, info the message, LongUrl goes to longUrl and data to the list of
         * short links.
         */
        @SerializedName("status")     private int code;
        @SerializedName("info")     private String errMsg;
        @SerializedName("LongUrl")   private String longUrl;

        @SerializedName("data")         private List<String> shortUrlList;//新浪微博类型中 data 参数列表

        public int getCode() {
            return code;
        }
        public String getErrMsg() {
            return errMsg;
        }
        public String getLongUrl() {
            return longUrl;
        }
        public List<String> getShortUrlList() {
            // Replaces a missing data array with an empty list, so callers and the emptiness check
            // in requestShortUrlBlock never get null; the list is created once and then kept.
            if(shortUrlList == null){
                shortUrlList = new ArrayList<>();
            }
            return shortUrlList;
        }
    }




    private static final String TAG = "SinaWeiboDwzSingleton";
    /**
     * Static and shared: set when a task starts, cleared in onPostExecute or by cancel; while set,
     * new requests are refused.
     */
    private static boolean isBusy = false;
    /**
     * Listener of the running request, read when the task finishes; each accepted call overwrites
     * it and cancel clears it.
     */
    private static IRespondBeanAsyncResponseListener<SinaWeiboDwzResponse> asyncResponseListener = null;

    private RequestShortUrlAsyncTask requestShortUrlAsyncTask;
    /**
     * Never blocks; outcomes go to the listener. A busy rejection calls only onFailure on the new
     * listener, with no onEnd, and the running request keeps its own listener.
     */
    public void requestShortUrl(String longUrl, IRespondBeanAsyncResponseListener<SinaWeiboDwzResponse> asyncResponseListener){
        DebugLog.e(TAG, "requestShortUrl -> longUrl = " + longUrl);
        if(isBusy){
            if(asyncResponseListener != null){
                asyncResponseListener.onFailure(new ErrorBean(NetErrorCodeEnum.Client_ProgrammingError.getCode(),"上一个请求尚未完成."));
            }
            return;
        }
        // Saved before the empty-URL check, so an empty URL still replaces the stored listener
        // though no task runs.
        SinaWeiboDwzSingleton.asyncResponseListener = asyncResponseListener;
        if(TextUtils.isEmpty(longUrl)){
            if(asyncResponseListener != null){
                asyncResponseListener.onFailure(new ErrorBean(NetErrorCodeEnum.Client_ProgrammingError.getCode(),"入参 longUrl 为空."));
            }
            return;
        }
        try{
            // Set before execute so a call arriving while the task runs sees the flag.
            isBusy = true;
            requestShortUrlAsyncTask = new RequestShortUrlAsyncTask();
            requestShortUrlAsyncTask.execute(longUrl);//去执行业务请求
            // onBegin is called only after execute has queued the task.
            if(asyncResponseListener != null) {
                asyncResponseListener.onBegin();
            }
        }catch (Exception e){
            // If building or starting the task throws, the flag and task are reset so the
            // singleton is not left busy, and the listener gets onFailure, onEnd(), then onEnd
            // with FAILURE, each guarded so one throwing call does not stop the rest.
            e.printStackTrace();
            isBusy = false;
            if(requestShortUrlAsyncTask != null){
                requestShortUrlAsyncTask.cancel(true);
                requestShortUrlAsyncTask = null;
            }
            if(asyncResponseListener != null){
                //业务异常抛出
                ErrorBean errorBean = new ErrorBean(NetErrorCodeEnum.Client_ProgrammingError.getCode(), e.getLocalizedMessage());
                try{
                    asyncResponseListener.onFailure(errorBean);
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                try{
                    asyncResponseListener.onEnd();
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                try{
                    asyncResponseListener.onEnd(NetRequestResultEnum.FAILURE,null,errorBean);
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }
        }

    }
    /**
     * 请求短域名的异步任务
     */
    private static class RequestShortUrlAsyncTask extends AsyncTask<String,Integer,Object> {

        @Override
        protected Object doInBackground(String... params) {
            // A task cancelled before its work starts skips the request and returns null, which
            // matches neither branch in onPostExecute.
            if(isCancelled()){
                return null;
            }
            try {

                // The SimpleException is returned as an ErrorBean with the same code and message,
                // so doInBackground yields either a SinaWeiboDwzResponse or an ErrorBean.
                return requestShortUrlBlock(params[0]);

            } catch (SimpleException e) {
                return new ErrorBean(e.getCode(),e.getMsg());
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // Cleared before the cancellation check so the flag is reset on every completion.
            isBusy = false;
            if(isCancelled()){
                return;
            }
            if(result instanceof SinaWeiboDwzResponse){
                if(asyncResponseListener != null) {
                    //业务请求成功
                    try {

                        SinaWeiboDwzResponse netRespondBean = (SinaWeiboDwzResponse) result;
                        try {
                            // An exception from onSuccess is rethrown to the outer catch, which
                            // reports the request as failed with a Client_ProgrammingError code;
                            // exceptions from either onEnd are only logged.
                            asyncResponseListener.onSuccess(netRespondBean);//不一定会成功
                        }catch (Exception e){
                            throw e;
                        }
                        try{
                            asyncResponseListener.onEnd();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try{
                            asyncResponseListener.onEnd(NetRequestResultEnum.SUCCESS,netRespondBean,null);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        //业务异常抛出
                        ErrorBean errorBean = new ErrorBean(NetErrorCodeEnum.Client_ProgrammingError.getCode(),e.getLocalizedMessage());
                        try{
                            asyncResponseListener.onFailure(errorBean);
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                        try{
                            asyncResponseListener.onEnd();
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                        try{
                            asyncResponseListener.onEnd(NetRequestResultEnum.FAILURE,null,errorBean);
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }
                }
            }else if(result instanceof ErrorBean){
                //业务请求成功但是有错误信息的情况
                try{
                    // Error path calls onFailure, onEnd() and onEnd with FAILURE in the same order
                    // as success, each in its own guard.
                    asyncResponseListener.onFailure((ErrorBean) result);
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                try {
                    asyncResponseListener.onEnd();
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    asyncResponseListener.onEnd(NetRequestResultEnum.FAILURE,null,(ErrorBean) result);
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }
        }
    }
    /**
     * 取消请求
     */
    public void cancel() {
        // A cancelled AsyncTask gets no onPostExecute call; dropping the listener and clearing the
        // flag lets a new request start at once.
        if(requestShortUrlAsyncTask != null){
            requestShortUrlAsyncTask.cancel(true);
            requestShortUrlAsyncTask = null;
        }
        asyncResponseListener = null;
        isBusy = false;
    }


    /**
     * Builds a fresh OkHttpClient per call with a 60,000 ms connect timeout and 300,000 ms read
     * and write timeouts, posts the form and checks the reply. Every failure, whether I/O, an HTTP
     * error status, bad JSON or a failed status check, ends as a SimpleException with code -1 and
     * the cause's message.
     */
    public static SinaWeiboDwzResponse requestShortUrlBlock(String longUrl) throws SimpleException {
        try{
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                               .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                                               .readTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS)//读取超时
                                               .writeTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS)//写入超时
                                               .build();

            FormBody formBody = new FormBody.Builder()
                                        .add("data",      longUrl)//需要转化的长网址
                                        .add("type", "weibo")//短网址类型
                                        .add("arg",   "j=0_t=0")
                                        .build();

            Request request = new Request.Builder().url(MyAppConfigManage.getInstance.getShortUrlSina())//使用短域名服务接口地址
                                      .post(formBody)//POST 方式请求数据
                                      .build();
            Call call = okHttpClient.newCall(request);
            Response response = call.execute();
            if (response.isSuccessful()) {
                String jsonStr = response.body().string();

                Gson gson = new Gson();
                // The whole body maps straight onto the response class, with no wrapper object to
                // unpack first.
                SinaWeiboDwzResponse respondBean = gson.fromJson(jsonStr, SinaWeiboDwzResponse.class);
                if(respondBean == null){
                    throw new Exception("反射 BaiDuDwzResponse 失败.");
                }
                // Success needs status 1 and at least one entry in data; for example status 1 with
                // data empty or missing throws, while status 1 with one link returns the response.
                if(respondBean.getCode() == 1){
                    if (respondBean.getShortUrlList().isEmpty()){
                        throw new Exception("百度服务端返回的 shortUrl 字段为空.");
                    }
                    return respondBean;
                }else {
                    // Any other status, such as 0 or -2, throws with a message built by
                    // getErrorDetailedDescription.
                    throw new Exception("百度服务端返回了非零错误码 "+respondBean.getCode()+", 原因 = " + getErrorDetailedDescription( respondBean.getCode(),  respondBean.getErrMsg()));
                }

            }else{
                // The status code is read after close; it comes from the response line, not the
                // body.
                response.close();
                throw new Exception("http 请求失败.code = " + response.code());
            }
        }catch (Exception e){
            throw new SimpleException(-1,e.getLocalizedMessage());
        }
    }

    /**
     * Maps codes -3, -2 and -1 to fixed descriptions and falls back to the server's info text for
     * any other code; for example -2 gives the 短网址不存在 text, while 0 returns errMsg unchanged,
     * which may be null.
     */
    private static String getErrorDetailedDescription(int errorCode, String errorMsg){
        String DetailedDescription;
        switch (errorCode){
            case -3:
                DetailedDescription = "查询的短网址不合法";break;
            case -2:
                DetailedDescription = "短网址不存在";break;
            case -1:
                DetailedDescription = "短网址对应的长网址不合法";break;
            default:
                DetailedDescription = errorMsg;break;
        }
        return DetailedDescription;
    }

}
