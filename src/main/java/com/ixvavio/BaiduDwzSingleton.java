/*
 * Turns a long URL into a short one by POSTing a JSON body with a token header to a short-URL
 * endpoint read from the app config, then parsing the JSON reply with Gson. requestShortUrlBlock
 * does the HTTP work on the calling thread and turns every failure into a SimpleException.
 * requestShortUrl runs that method in an AsyncTask, and onPostExecute reports the result or an
 * ErrorBean to a listener in a fixed order of callbacks. A static busy flag allows one request at
 * a time. The static listener belongs to the request in flight, and cancel clears both.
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
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import core_lib.app_config.MyAppConfigManage;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The single constant is the shared instance, but the busy flag and the listener are static, so
 * they are shared across the whole process.
 */
public enum BaiduDwzSingleton {
    getInstance;

    private static final String TAG = "BaiduDwzSingleton";

    //token
    final static String TOKEN = "YOUR_DWZ_TOKEN";

    //转换地址 (post请求)
    final static String CREATE_API = "https://dwz.cn/admin/v2/create";

    /**
     * Task of the current request, kept so that cancel can stop it. Only cancel and the failure
     * path of requestShortUrl set it back to null; a normal finish leaves it set.
     */
    private RequestShortUrlAsyncTask requestShortUrlAsyncTask;
    //当前ShortUrlAsyncTask是否正忙
    private static boolean isBusy = false;
    /**
     * onPostExecute reads this again when the result arrives, so the listener stored at that
     * moment is the one called. cancel sets it to null.
     */
    private static IRespondBeanAsyncResponseListener<BaiDuDwzResponse> asyncResponseListener;

    /**
     * @param longUrl               需要转换的长网址
     * @param asyncResponseListener 监听器
     */
    public void requestShortUrl(String longUrl, IRespondBeanAsyncResponseListener<BaiDuDwzResponse> asyncResponseListener) {
        DebugLog.e(TAG, "requestShortUrl -> longUrl = " + longUrl);
        // A call made while busy reports onFailure to its own listener. The running request
        // keeps its listener.
        if (isBusy) {
            if (asyncResponseListener != null) {
                asyncResponseListener.onFailure(new ErrorBean(NetErrorCodeEnum.Client_ProgrammingError.getCode(), "当前有请求正在进行."));
            }
            return;
        }
        // The listener is stored before the empty-URL check, so an empty longUrl still replaces
        // the stored listener even though no task starts.
        BaiduDwzSingleton.asyncResponseListener = asyncResponseListener;

        if (TextUtils.isEmpty(longUrl)) {
            if (asyncResponseListener != null) {
                asyncResponseListener.onFailure(new ErrorBean(NetErrorCodeEnum.Client_ProgrammingError.getCode(), "入参 longUrl 为空."));
            }
            return;
        }

        // The flag is set before execute, so a second call made from inside onBegin is refused.
        // onBegin is called only after execute returns without throwing.
        try {
            isBusy = true;
            requestShortUrlAsyncTask = new RequestShortUrlAsyncTask();
            requestShortUrlAsyncTask.execute(longUrl);
            if (asyncResponseListener != null) {
                asyncResponseListener.onBegin();
            }
        } catch (final Exception e) {
            // Any exception from creating or starting the task frees the flag and drops the task.
            // It then reports onFailure, onEnd() and onEnd(FAILURE, null, error), each in its own
            // try, so one throwing callback does not skip the rest.
            e.printStackTrace();
            isBusy = false;
            if (requestShortUrlAsyncTask != null) {
                requestShortUrlAsyncTask.cancel(true);
                requestShortUrlAsyncTask = null;
            }
            if (asyncResponseListener != null) {
                ErrorBean errorBean = new ErrorBean(NetErrorCodeEnum.Client_ProgrammingError.getCode(), e.getLocalizedMessage());
                try {
                    asyncResponseListener.onFailure(errorBean);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                try {
                    asyncResponseListener.onEnd();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    asyncResponseListener.onEnd(NetRequestResultEnum.FAILURE, null, errorBean);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * AsyncTask delivers no onPostExecute for a cancelled task, and the listener is cleared, so
     * the dropped request reports nothing. Freeing the flag lets a new request start at once.
     */
    public void cancel() {
        if (requestShortUrlAsyncTask != null) {
            requestShortUrlAsyncTask.cancel(true);
            requestShortUrlAsyncTask = null;
        }
        asyncResponseListener = null;
        isBusy = false;
    }

    /**
     * @param longUrl 需要转换的长网址
     */
    public static BaiDuDwzResponse requestShortUrlBlock(String longUrl) throws SimpleException {
        // 通过 JsonObject 生成请求体, 保证 longUrl 被正确转义
        JsonObject requestBody = new JsonObject();
        // Does network I/O on the calling thread, so it must run off the Android main thread, as
        // the async task does.
        requestBody.addProperty("url", longUrl);
        String requestJson = requestBody.toString();
        // Every failure below, whether from the network, the parse or a service error code, is
        // rethrown as a SimpleException with code -1 and the original message.
        HttpURLConnection connection = null;
        OutputStreamWriter writer = null;
        BufferedReader reader = null;
        try {
            // The endpoint comes from the app config, not from CREATE_API.
            URL url = new URL(MyAppConfigManage.getInstance.getShortUrlBaidu());
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Token", TOKEN);
            connection.connect();
            writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
            writer.append(requestJson);
            writer.flush();
            // Closing the writer sends the whole body before getInputStream reads the reply. For
            // an HTTP error status, getInputStream throws an IOException, which ends as a
            // SimpleException.
            writer.close();
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line = "";
            String result = "";
            // Lines are joined without separators, which is harmless for a JSON reply.
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            reader.close();

            DebugLog.e(TAG, "百度返回的响应数据 = " + result);
            Gson gson = new Gson();
            // Gson returns null for an empty body, and the first check below catches that.
            BaiDuDwzResponse baiDuDwzResponse = gson.fromJson(result, BaiDuDwzResponse.class);
            if (baiDuDwzResponse == null) {
                throw new Exception("反射 BaiDuDwzResponse 失败.");
            } else {
                // Code 0 means success. For example, {"Code":-2,"ErrMsg":"x"} produces a message
                // ending "原因 = 短网址不存在".
                if (baiDuDwzResponse.getCode() != 0) {
                    throw new Exception("百度服务端返回了非零错误码 " + baiDuDwzResponse.getCode() + ", 原因 = " + getErrorDetailedDescription(baiDuDwzResponse.getCode(), baiDuDwzResponse.getErrMsg()));
                } else {
                    // A zero code with a missing or empty ShortUrl still fails, so a returned
                    // response always has a non-empty shortUrl.
                    if (TextUtils.isEmpty(baiDuDwzResponse.getShortUrl())) {
                        throw new Exception("百度服务端返回的 shortUrl 字段为空.");
                    } else {
                        return baiDuDwzResponse;
                    }
                }
            }
        } catch (Exception e) {
            // getLocalizedMessage can be null for an exception created without a message, so the
            // SimpleException message may be null.
            throw new SimpleException(-1, e.getLocalizedMessage());
        } finally {
            // This also runs after a return, so the connection is disconnected on success too. The
            // writer and reader are closed again here to cover exits before their own close calls.
            closeQuietly(writer);
            closeQuietly(reader);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Skips null, and prints and swallows any close exception so that cleanup cannot replace the
     * exception already being thrown.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 错误码说明
     * 错误码	错误描述
     * -1	短网址对应的长网址不合法
     * -2	短网址不存在
     * -3	查询的短网址不合法
     */
    private static String getErrorDetailedDescription(int code, String oriErrMsg) {
        // Codes -1, -2 and -3 get fixed texts. Any other code, for example 1001, returns the
        // server's ErrMsg unchanged, which may be null.
        switch (code) {
            case -1:
                return "短网址对应的长网址不合法";
            case -2:
                return "短网址不存在";
            case -3:
                return "查询的短网址不合法";
            default:
                return oriErrMsg;
        }
    }

    /**
     * Being static, the class holds no reference to the enum and reaches the flag and listener
     * through static fields. The result is a BaiDuDwzResponse, an ErrorBean, or null when the task
     * was cancelled before it started.
     */
    private static class RequestShortUrlAsyncTask extends AsyncTask<String, Integer, Object> {

        @Override
        protected Object doInBackground(String... params) {
            // Both instanceof checks in onPostExecute ignore null.
            if (isCancelled()) {
                return null;
            }

            try {
                return requestShortUrlBlock(params[0]);
            } catch (SimpleException e) {
                // Keeps the code (-1 from requestShortUrlBlock) and the message.
                return new ErrorBean(e.getCode(), e.getMsg());
            }
        }

        @Override
        protected void onPostExecute(Object respondObj) {
            // Cleared before any callback, so a listener may start the next request from onSuccess
            // or onFailure.
            isBusy = false;

            if (isCancelled()) {
                return;
            }

            // The success order is onSuccess, onEnd(), then onEnd(SUCCESS, response, null). Each
            // onEnd has its own catch, so only an exception from onSuccess switches to the failure
            // path.
            if (respondObj instanceof BaiDuDwzResponse) {
                if (asyncResponseListener != null) {
                    try {
                        asyncResponseListener.onSuccess((BaiDuDwzResponse) respondObj);
                        try {
                            asyncResponseListener.onEnd();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        try {
                            asyncResponseListener.onEnd(NetRequestResultEnum.SUCCESS, (BaiDuDwzResponse) respondObj, null);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } catch (Exception e) {
                        // If onSuccess throws, it is reported as a client programming error
                        // through onFailure, onEnd() and onEnd(FAILURE, null, error).
                        e.printStackTrace();
                        ErrorBean errorBean = new ErrorBean(NetErrorCodeEnum.Client_ProgrammingError.getCode(), e.getLocalizedMessage());

                        try {
                            asyncResponseListener.onFailure(errorBean);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        try {
                            asyncResponseListener.onEnd();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        try {
                            asyncResponseListener.onEnd(NetRequestResultEnum.FAILURE, null, errorBean);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            } else if (respondObj instanceof ErrorBean) {
                // Same order as the other failure path: onFailure, onEnd(), then onEnd(FAILURE,
                // null, error), each guarded on its own.
                try {
                    asyncResponseListener.onFailure((ErrorBean) respondObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    asyncResponseListener.onEnd();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    asyncResponseListener.onEnd(NetRequestResultEnum.FAILURE, null, (ErrorBean) respondObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gson fills these fields from the capitalised JSON keys. A reply without Code leaves code at
     * 0, so it passes the code check and fails only if ShortUrl is empty.
     */
    public static class BaiDuDwzResponse {

        //Abbreviate Url
        @SerializedName(value = "ShortUrl")
        private String shortUrl;
        //Full-length url
        @SerializedName(value = "LongUrl")
        private String longUrl;
        //返回码，0代表成功，其它值代表有错误
        @SerializedName(value = "Code")
        private int code;
        //错误信息
        @SerializedName(value = "ErrMsg")
        private String errMsg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public String getLongUrl() {
            return longUrl;
        }

        public void setLongUrl(String longUrl) {
            this.longUrl = longUrl;
        }

        public String getShortUrl() {
            return shortUrl;
        }

        public void setShortUrl(String shortUrl) {
            this.shortUrl = shortUrl;
        }
    }
}
