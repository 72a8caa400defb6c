/*
 * Implements the network layer on OkHttp, with a single client, built once in the constructor,
 * that serves every request. Domain-bean requests go out either as query or form data, or as a
 * JSON POST. File requests either stream a download to disk with optional range resume, or stream
 * a multipart upload while reporting progress. Each request method builds a Request, wraps its
 * Call in a handle, marks the handle unfinished, enqueues the call and returns the handle at once;
 * the OkHttp callback later marks it finished and notifies the listener. The inner cookie jar is
 * the shared state: every request loads matching cookies from it, every response saves into it,
 * and clearCookie and getCookie reach it through the client.
 */
package cn.dranovel.simple_network_engine.default_http_engine.ok_http;

import android.content.Context;
import android.text.TextUtils;

import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.RequestParams;
import cn.dranovel.simple_network_engine.core.net.INetLayerInterface;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.UploadFileMIMETypeTools;
import cn.dranovel.simple_network_engine.core.net.domainbean.IHttpRequestForDomainBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.file.IHttpRequestForFileAsyncResponseListener;
import cn.dranovel.simple_network_engine.engine_helper.interfaces.RequestContentTypeEnum;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.NetErrorCodeEnum;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONObject;

/**
 * 网络层请求引擎
 */

public class HttpEngineOfOkHttp implements INetLayerInterface {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Uses the runtime class name, so a subclass logs under its own simple name.
     */
    private final String TAG = HttpEngineOfOkHttp.this.getClass().getSimpleName();

    /**
     * Built once in the constructor and shared by all requests. Its cookie jar is always a
     * LocalCookiesCacheManager, which the casts in the request, clearCookie and getCookie methods
     * rely on.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * The context is used only to create the cookie store behind the cookie jar.
     */
    public HttpEngineOfOkHttp(Context context) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder();
        // Connect, read and write each time out after 40 seconds. A read or connect timeout
        // surfaces in onFailure as a SocketTimeoutException, which the callbacks map to
        // Client_TimeOut.
        okHttpClientBuilder.connectTimeout(40, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(40, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(40, TimeUnit.SECONDS);

        LocalCookiesCacheManager localCookiesCacheManager = new LocalCookiesCacheManager(context);
        okHttpClientBuilder.cookieJar(localCookiesCacheManager);

        try {
            // Initialising with a null KeyStore makes the factory use the platform's default
            // trusted certificates.
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp's sslSocketFactory(factory, trustManager) needs the X509TrustManager itself,
            // so anything other than exactly one X509 manager is rejected here and handled by the
            // catch below.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            final X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            // Key managers and the random source are null, so no client certificate is offered and
            // the default SecureRandom is used.
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            okHttpClientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mOkHttpClient = okHttpClientBuilder.build();
    }

    /**
     * Starts a fresh Request.Builder for each request. A null map adds no headers; otherwise each
     * entry becomes one header.
     */
    private Request.Builder addHeaders(Map<String, String> headerMap) {
        Request.Builder requestBuilder = new Request.Builder();
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        return requestBuilder;
    }

    /**
     * addEncoded inserts keys and values exactly as given, so callers must pass them already
     * percent-encoded. A null value is sent as empty, so {a=null} becomes "a=". A null or empty
     * map gives an empty form body.
     */
    private RequestBody buildFormBody(Map<String, String> params) {
        RequestBody requestBody;
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                builder.addEncoded(entry.getKey(), value);
            }
        }
        requestBody = builder.build();
        return requestBody;
    }

    @Override
    public INetRequestHandle requestDomainBean(final String url, String requestMethod, final RequestContentTypeEnum requestContentType, Map<String, String> headers, Map<String, String> params, IHttpRequestForDomainBeanAsyncResponseListener domainBeanRequestAsyncHttpResponseListener) {
        // Only the JSON content type takes the JSON path; every other value, including null, falls
        // through to the form/query path.
        if (RequestContentTypeEnum.JSON == requestContentType) {
            // The params map is turned into a JSON object whose members are the map's entries. It
            // is passed alongside the raw map, which the JSON path uses only as a parameter.
            return requestDomainBeanAndContentTypeUseJSON(url, requestMethod, headers, params, new JSONObject(params), domainBeanRequestAsyncHttpResponseListener);
        }
        return requestDomainBeanAndContentTypeUseNormal(url, requestMethod, headers, params, domainBeanRequestAsyncHttpResponseListener);
    }


    /**
     * Builds a GET with a query string, or a POST/PUT with a form body, then enqueues it. Results
     * arrive through the listener's InBackground methods. The returned handle tracks completion
     * and gets the response or failure before the listener does.
     */
    public INetRequestHandle requestDomainBeanAndContentTypeUseNormal(final String url, String requestMethod, Map<String, String> headers, Map<String, String> params, final IHttpRequestForDomainBeanAsyncResponseListener domainBeanRequestAsyncHttpResponseListener) {
        DebugLog.e(TAG, ">>>>>>>>>>>>>>>>>>>  requestDomainBean(ContentType is Normal) -->");
        DebugLog.e(TAG, "");
        DebugLog.e(TAG, "");
        // The cast is valid because the constructor always installs a LocalCookiesCacheManager as
        // the jar.
        DebugLog.e(TAG, "Cookies = " + ((LocalCookiesCacheManager) mOkHttpClient.cookieJar()).getCookieText());

        Request request = null;

        // Matching is exact and case-sensitive, so "get" reaches the default branch and throws. A
        // null method makes the string switch throw NullPointerException.
        switch (requestMethod) {
            case "GET":
                try {
                    // For example, {id=5, page=2} gives url?id=5&page=2, in map iteration order.
                    // An empty or null map still appends "?", which gives url?.
                    String httpGetParamStr = formatHttpGetParams(params);
                    request = addHeaders(headers).url(url + "?" + httpGetParamStr).get().build();
                    DebugLog.e(TAG, "网络层 : OKHttp : GET 请求 : \n" + url + "?" + httpGetParamStr);
                } catch (UnsupportedEncodingException e) {
                    // 发生异常 ,就怪上层传递的参数吧
                    throw new RuntimeException("上层传递的参数, 在进行 HTTP GET 请求格式化时发生异常, e = " + e.getLocalizedMessage());
                }
                break;
            case "POST":
                // POST and PUT need a non-null params map, because it is logged with toString
                // right after the request is built.
                request = addHeaders(headers).url(url).post(buildFormBody(params)).build();
                DebugLog.e(TAG, "网络层 : OKHttp : POST 请求 : \n url = " + url + "\n params = " + params.toString());
                break;
            case "PUT":
                request = addHeaders(headers).url(url).put(buildFormBody(params)).build();
                DebugLog.e(TAG, "网络层 : OKHttp : PUT 请求 : \n url = " + url + "\n params = " + params.toString());
                break;
            default:
                throw new RuntimeException("上层传递了, 网络层不能识别的 HttpMethod.");
        }

        Call call = mOkHttpClient.newCall(request);
        // The handle keeps the Call, which lets it act on this request later.
        final NetRequestHandleOfOkHttpDomainBean netRequestHandle = new NetRequestHandleOfOkHttpDomainBean(call);
        // The handle is marked unfinished before the call is queued, so a fast reply that marks it
        // finished is not overwritten afterwards.
        netRequestHandle.setFinished(false);
        // OkHttp runs these callbacks on its own worker threads, not on the caller's thread. The
        // log lines record which thread was used.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The handle learns of the failure first, before the error code is worked out and
                // before the listener is called.
                netRequestHandle.onFailure(e);

                DebugLog.e(TAG, "网络请求失败 : onFailure -> callback run in " + (OtherTools.isMainThread() ? "主线程" : "子线程")
                        + ", call.isCanceled() = " + call.isCanceled()
                        + (e != null ? ", Exception = " + e.getClass().getSimpleName() : ""));

                // Defaults to the engine-failure code and message. A timeout swaps in both
                // Client_TimeOut values. Any other non-null exception keeps the engine-failure
                // code but uses the exception's own message.
                int errorCode = NetErrorCodeEnum.Client_HttpEngineOnFailure.getCode();
                String errorMessage = NetErrorCodeEnum.Client_HttpEngineOnFailure.getMessage();
                if (e instanceof SocketTimeoutException) {
                    errorCode = NetErrorCodeEnum.Client_TimeOut.getCode();
                    errorMessage = NetErrorCodeEnum.Client_TimeOut.getMessage();
                } else if (e != null) {
                    errorMessage = e.getLocalizedMessage();
                }

                // Finishing and clearing the handle before the listener runs means the listener
                // always sees a completed handle.
                netRequestHandle.setFinished(true);
                netRequestHandle.clear();

                if (domainBeanRequestAsyncHttpResponseListener != null) {
                    domainBeanRequestAsyncHttpResponseListener.onFailureInBackground(netRequestHandle, new ErrorBean(errorCode, errorMessage));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the status is checked, so error pages also reach
                // the handle's onResponse. string() consumes and closes the body, which is why the
                // later success path passes data instead of reading again.
                String data = "";
                if (response.body() != null) {
                    data = response.body().string();
                }

                /* 接收到响应包 */
                netRequestHandle.onResponse(response.code(), data);


                DebugLog.e(TAG, "网络请求成功 : onResponse -> callback run in " + (OtherTools.isMainThread() ? "主线程" : "子线程")
                        + ", 本次网络请求是否被cancel : " + (call.isCanceled() ? "是" : "否"));

                // Stays UNKNOWN for every failure except a non-2xx status, which replaces it with
                // the HTTP code.
                int errorCode = NetErrorCodeEnum.UNKNOWN.getCode();
                try {
                    if (response == null) {
                        throw new Exception("OkHttp引擎发生错误, response == null.");
                    }

                    // For example, a 404 reply reaches the catch and the listener gets
                    // ErrorBean(404, "http error, code = 404").
                    if (!response.isSuccessful()) {
                        errorCode = response.code();
                        throw new Exception("http error, code = " + response.code());
                    }

                    if (response.body() == null) {
                        throw new Exception("OkHttp引擎发生错误, response.body() == null.");
                    }

                    netRequestHandle.setFinished(true);
                    netRequestHandle.clear();

                    if (domainBeanRequestAsyncHttpResponseListener != null) {
                        // The listener receives the text already read above, possibly empty.
                        domainBeanRequestAsyncHttpResponseListener.onSuccessInBackground(netRequestHandle, data);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    // Whatever goes wrong in the checks or the success listener, the handle is
                    // still finished and cleared, and the listener's failure method is called.
                    netRequestHandle.setFinished(true);
                    netRequestHandle.clear();

                    if (domainBeanRequestAsyncHttpResponseListener != null) {
                        domainBeanRequestAsyncHttpResponseListener.onFailureInBackground(netRequestHandle, new ErrorBean(errorCode, e.getLocalizedMessage()));
                    }
                }
            }
        });

        // Runs after enqueue, so the handle gets the request details only once the call is queued.
        netRequestHandle.onCallEnqueue(url, requestMethod, headers, params);

        DebugLog.e(TAG, "<<<<<<<<<<<<<<<<<<<  开始发起网络请求 ......");
        DebugLog.e(TAG, "");
        DebugLog.e(TAG, "");
        DebugLog.e(TAG, "");
        DebugLog.e(TAG, "");
        DebugLog.e(TAG, "_");

        return netRequestHandle;
    }

    /**
     * Always sends a POST, whatever requestMethod says. The body is the JSON text of jsonObject;
     * headers and params are used only as described here.
     */
    public INetRequestHandle requestDomainBeanAndContentTypeUseJSON(String url, String requestMethod, Map<String, String> headers, Map<String, String> params, JSONObject jsonObject, final IHttpRequestForDomainBeanAsyncResponseListener domainBeanRequestAsyncHttpResponseListener) {
        DebugLog.e(TAG, ">>>>>>>>>>>>>>>>>>>  requestDomainBean(ContentType is JSON) -->");
        DebugLog.e(TAG, "");
        DebugLog.e(TAG, "");
        DebugLog.e(TAG, "Cookies = " + ((LocalCookiesCacheManager) mOkHttpClient.cookieJar()).getCookieText());

        // For example, {name=x} is sent as {"name":"x"}.
        String httpParamStr = jsonObject.toString();
        DebugLog.e(TAG, "params = \n" + httpParamStr);

        // The caller's header map is copied, so adding the content-type header never changes it.
        Map<String, String> headerMap = new HashMap<>();
        if (headers != null) {
            headerMap.putAll(headers);
        }

        // The header sent is the one given in the request body's media type below; this map entry
        // only adds an extra header line.
        headerMap.put("content-type", "application/json;charset:utf-8");

        Request request = addHeaders(headerMap).url(url).post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), httpParamStr)).build();

        Call call = mOkHttpClient.newCall(request);
        final NetRequestHandleOfOkHttpDomainBean netRequestHandle = new NetRequestHandleOfOkHttpDomainBean(call);
        // Unlike the form path, this path updates the handle only through setFinished and clear.
        netRequestHandle.setFinished(false);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.e(TAG, "网络请求失败 : onFailure -> callback run in " + (OtherTools.isMainThread() ? "主线程" : "子线程")
                        + ", call.isCanceled() = " + call.isCanceled()
                        + (e != null ? ", Exception = " + e.getClass().getSimpleName() : ""));

                int errorCode = NetErrorCodeEnum.Client_HttpEngineOnFailure.getCode();
                String errorMessage = NetErrorCodeEnum.Client_HttpEngineOnFailure.getMessage();
                if (e instanceof SocketTimeoutException) {
                    errorCode = NetErrorCodeEnum.Client_TimeOut.getCode();
                    errorMessage = NetErrorCodeEnum.Client_TimeOut.getMessage();
                } else if (e != null) {
                    errorMessage = e.getLocalizedMessage();
                }

                netRequestHandle.setFinished(true);
                netRequestHandle.clear();

                if (domainBeanRequestAsyncHttpResponseListener != null) {
                    domainBeanRequestAsyncHttpResponseListener.onFailureInBackground(netRequestHandle, new ErrorBean(errorCode, errorMessage));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DebugLog.e(TAG, "网络请求成功 : onResponse -> callback run in " + (OtherTools.isMainThread() ? "主线程" : "子线程")
                        + ", 本次网络请求是否被cancel : " + (call.isCanceled() ? "是" : "否"));

                int errorCode = NetErrorCodeEnum.UNKNOWN.getCode();
                try {
                    if (response == null) {
                        throw new Exception("OkHttp引擎发生错误, response == null.");
                    }
                    if (!response.isSuccessful()) {
                        errorCode = response.code();
                        // The body is closed because it will not be read, which releases the
                        // connection.
                        if (response.body() != null) response.body().close();
                        throw new Exception("http error, code = " + response.code());
                    }

                    if (response.body() == null) {
                        throw new Exception("OkHttp引擎发生错误, response.body() == null.");
                    }

                    netRequestHandle.setFinished(true);
                    netRequestHandle.clear();

                    if (domainBeanRequestAsyncHttpResponseListener != null) {
                        // The body is read inside the try, so a read error goes to the failure
                        // listener after the handle has already been finished and cleared.
                        domainBeanRequestAsyncHttpResponseListener.onSuccessInBackground(netRequestHandle, response.body().string());
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    netRequestHandle.setFinished(true);
                    netRequestHandle.clear();

                    if (domainBeanRequestAsyncHttpResponseListener != null) {
                        domainBeanRequestAsyncHttpResponseListener.onFailureInBackground(netRequestHandle, new ErrorBean(errorCode, e.getLocalizedMessage()));
                    }
                }
            }
        });

        DebugLog.e(TAG, "<<<<<<<<<<<<<<<<<<<  开始发起网络请求 ......");
        DebugLog.e(TAG, "");
        DebugLog.e(TAG, "");
        DebugLog.e(TAG, "");
        DebugLog.e(TAG, "");
        DebugLog.e(TAG, "_");

        return netRequestHandle;
    }

    /**
     * Downloads into downLoadFile, resuming from its current length when resume is true and the
     * file exists. Progress and the final result go to the file listener; onSuccess carries null
     * data because the content is already on disk.
     */
    @Override
    public INetRequestHandle requestDownloadFile(String url, boolean resume, String requestMethod, Map<String, String> params, Map<String, String> headers, final File downLoadFile, final IHttpRequestForFileAsyncResponseListener fileRequestAsyncHttpResponseListener) {
        DebugLog.e(TAG, "getCookieText() = " + ((LocalCookiesCacheManager) mOkHttpClient.cookieJar()).getCookieText());
        // Headers are added first so that the Range header can be appended to the same builder.
        final Request.Builder requestBuilder = addHeaders(headers);
        // 断点续传
        long tempSeek = 0;
        if (resume) {
            if (downLoadFile.exists()) {
                // 如果已存在本地文件,那么就下载剩余的部分
                requestBuilder.addHeader("Range", "bytes=" + downLoadFile.length() + "-");
                // For example, a 1000-byte partial file sends "Range: bytes=1000-" and records
                // 1000 as the seek point.
                tempSeek = downLoadFile.length();
            }
        } else {
            // 不断点续传, 那么就删除本地重名文件(如果存在的话)
            if (downLoadFile.exists()) {
                // Without resume, any existing file is deleted, so the write always starts from
                // empty.
                downLoadFile.delete();
            }
        }

        // A final copy is needed so the callback below can use the offset.
        final long seekPoint = tempSeek;
        RequestParams requestParams = new RequestParams(params);

        Request request = null;
        switch (requestMethod) {
            case "GET":
                // The GET query comes from RequestParams, while POST and PUT use the same encoded
                // form body as the domain-bean path.
                request = requestBuilder.url(url + "?" + requestParams.getParamString()).get().build();
                break;
            case "POST":
                request = requestBuilder.url(url).post(buildFormBody(params)).build();
                break;
            case "PUT":
                request = requestBuilder.url(url).put(buildFormBody(params)).build();
                break;
            default:
                throw new RuntimeException("上层传递了, 网络层不能识别的 HttpMethod.");
        }

        Call call = mOkHttpClient.newCall(request);
        // The file handle gets its Call through setCall before enqueue, so it can reach the call
        // from the moment it is returned.
        final NetRequestHandleOfOkHttpFile netRequestHandle = new NetRequestHandleOfOkHttpFile();
        netRequestHandle.setCall(call);
        netRequestHandle.setFinished(false);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.e(TAG, "网络请求失败 : onFailure -> callback run in " + (OtherTools.isMainThread() ? "主线程" : "子线程")
                        + ", call.isCanceled() = " + call.isCanceled()
                        + (e != null ? ", Exception = " + e.getClass().getSimpleName() : ""));

                int errorCode = NetErrorCodeEnum.Client_HttpEngineOnFailure.getCode();
                String errorMessage = NetErrorCodeEnum.Client_HttpEngineOnFailure.getMessage();
                if (e instanceof SocketTimeoutException) {
                    errorCode = NetErrorCodeEnum.Client_TimeOut.getCode();
                    errorMessage = NetErrorCodeEnum.Client_TimeOut.getMessage();
                } else if (e != null) {
                    errorMessage = e.getLocalizedMessage();
                }

                netRequestHandle.setFinished(true);
                netRequestHandle.clear();

                if (fileRequestAsyncHttpResponseListener != null) {
                    fileRequestAsyncHttpResponseListener.onFailure(netRequestHandle, new ErrorBean(errorCode, errorMessage));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DebugLog.e(TAG, "网络请求成功 : onResponse -> callback run in " + (OtherTools.isMainThread() ? "主线程" : "子线程")
                        + ", 本次网络请求是否被cancel : " + (call.isCanceled() ? "是" : "否"));

                long total = 0;
                InputStream is = null;
                RandomAccessFile randomAccessFile = null;

                int errorCode = NetErrorCodeEnum.UNKNOWN.getCode();
                try {
                    if (response == null) {
                        throw new Exception("OkHttp引擎发生错误, response == null.");
                    }

                    if (!response.isSuccessful()) {
                        // A non-2xx status, such as 416 for a range past the end, becomes the
                        // error code given to the listener.
                        errorCode = response.code();
                        if (response.body() != null) response.body().close();
                        throw new Exception("http error, code = " + response.code());
                    }

                    if (response.body() == null) {
                        throw new Exception("OkHttp引擎发生错误, response.body() == null.");
                    }

                    // In "rwd" mode each write of file content reaches the storage device before
                    // write returns.
                    randomAccessFile = new RandomAccessFile(downLoadFile, "rwd");
                    // Writing starts at the resume offset. It is 0 when not resuming, when the
                    // file did not exist yet, or when the server sent the whole file (not 206).
                    final long startPoint = response.code() == 206 ? seekPoint : 0;
                    // Truncating to the start point drops any bytes beyond it. When the server
                    // ignores the Range header and answers 200, the file is cut to zero and
                    // rewritten from the first byte.
                    randomAccessFile.setLength(startPoint);
                    randomAccessFile.seek(startPoint);
                    is = response.body().byteStream();
                    // This is the length of the body being sent now, which is only the remainder
                    // when the server answers 206.
                    long completeSize = response.body().contentLength();

                    // The body is copied in reads of up to 4096 bytes.
                    byte[] bytes = new byte[1024 * 4];
                    int len;


                    while ((len = is.read(bytes)) != -1) {
                        total += len;

                        // Checking for cancellation before the write, after it and after the
                        // progress callback makes a cancel stop the loop within one chunk; the
                        // exception goes to the catch below.
                        if (call.isCanceled()) {
                            throw new Exception("下载被取消.");
                        }


                        randomAccessFile.write(bytes, 0, len);

                        if (call.isCanceled()) {
                            throw new Exception("下载被取消.");
                        }

                        DebugLog.e(TAG, "进度 : current = " + (startPoint + total) + ", total = " + total);
                        if (fileRequestAsyncHttpResponseListener != null) {
                            // Progress counts the bytes already on disk. For example, with 1000
                            // bytes already saved, a remaining body of 3000 and 2000 bytes read so
                            // far, this reports (3000, 4000). If the server gives no length,
                            // contentLength is -1 and the total becomes startPoint - 1.
                            fileRequestAsyncHttpResponseListener.onProgress(netRequestHandle, (startPoint + total), completeSize + startPoint);
                        }

                        if (call.isCanceled()) {
                            throw new Exception("下载被取消.");
                        }
                    }
                    DebugLog.e(TAG, "下载/上传 成功.");
                    // The handle is marked finished before onSuccess runs, as on the failure path.
                    netRequestHandle.setFinished(true);
                    if (fileRequestAsyncHttpResponseListener != null) {
                        fileRequestAsyncHttpResponseListener.onSuccess(netRequestHandle, null);
                    }

                } catch (Exception e) {

                    // A cancelled call gets no listener callback at all; only a log line is
                    // written.
                    if (!call.isCanceled()) {
                        DebugLog.e(TAG, "下载失败. e = " + e.getLocalizedMessage());
                        netRequestHandle.setFinished(true);
                        if (fileRequestAsyncHttpResponseListener != null) {
                            fileRequestAsyncHttpResponseListener.onFailure(netRequestHandle, new ErrorBean(errorCode, e.getLocalizedMessage()));
                        }
                    } else {
                        DebugLog.e(TAG, "用户取消了下载请求. e = " + e.getLocalizedMessage());
                    }


                } finally {
                    // The stream and the file are closed on every path, including cancel and HTTP
                    // errors. Close errors are only printed.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        return netRequestHandle;
    }

    /**
     * Posts a multipart form with one text part per entry in params, plus the file under
     * fileParamName. The file is streamed while it is sent, with progress going to the listener.
     * The server's reply bytes go to onSuccess.
     */
    @Override
    public INetRequestHandle requestUploadFile(String url, Map<String, String> params, Map<String, String> headers, String fileParamName, final File uploadFile, final IHttpRequestForFileAsyncResponseListener fileRequestAsyncHttpResponseListener) throws Exception {
        // The handle is created before the body because the body's writeTo checks it for
        // cancellation.
        final NetRequestHandleOfOkHttpFile netRequestHandle = new NetRequestHandleOfOkHttpFile();


        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);

        // params must be non-null, as it is iterated directly. A value goes into the form as
        // given.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        // The file part uses the file's own name as its filename, and its body streams from disk
        // instead of loading the whole file.
        multipartBodyBuilder.addFormDataPart(fileParamName
                , uploadFile.getName()
                , new RequestBody() {

                    @Override
                    public long contentLength() {
                        // The declared length is the file's size at the moment OkHttp asks for it.
                        return uploadFile.length();
                    }

                    @Override
                    public MediaType contentType() {
                        // The media type comes from UploadFileMIMETypeTools for this file.
                        String mineType = UploadFileMIMETypeTools.getMIMEType(uploadFile);

                        return MediaType.parse(mineType);
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        // 分块写出文件内容, 并回调上传进度
                        Source source = null;
                        try {
                            source = Okio.source(uploadFile);
                            Buffer buf = new Buffer();
                            // total is read once per write, so progress reports such as (2048,
                            // 10000), (4096, 10000) and so on end at (10000, 10000) for a
                            // 10000-byte file.
                            long current = 0, total = contentLength();
                            // Each read moves up to 2048 bytes from the file into buf, and the
                            // same count is then written out to the sink.
                            for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                                sink.write(buf, readCount);
                                current += readCount;
                                DebugLog.e(TAG, "进度 : current = " + current + ", total = " + total);
                                // On cancellation writing stops early and returns normally, so the
                                // sink gets fewer bytes than contentLength declared.
                                if (netRequestHandle.isCancelled()) {
                                    return;
                                }

                                if (fileRequestAsyncHttpResponseListener != null) {
                                    // A progress listener that throws is only logged, so it cannot
                                    // abort the upload.
                                    try {
                                        fileRequestAsyncHttpResponseListener.onProgress(netRequestHandle, current, total);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // writeTo may only throw IOException, so other exceptions are wrapped
                            // and the call then ends through OkHttp's failure path.
                            throw e instanceof IOException ? (IOException) e : new IOException(e);
                        } finally {
                            if (source != null) {
                                try {
                                    source.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

        Request request = addHeaders(headers).url(url).post(multipartBodyBuilder.build()).build();
        Call call = mOkHttpClient.newCall(request);
        netRequestHandle.setCall(call);
        // As in the other methods, the handle is marked unfinished before enqueue so a fast
        // reply's setFinished(true) is not overwritten.
        netRequestHandle.setFinished(false);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.e(TAG, "网络请求失败 : onFailure -> callback run in " + (OtherTools.isMainThread() ? "主线程" : "子线程")
                        + ", call.isCanceled() = " + call.isCanceled()
                        + (e != null ? ", Exception = " + e.getClass().getSimpleName() : ""));

                int errorCode = NetErrorCodeEnum.Client_HttpEngineOnFailure.getCode();
                String errorMessage = NetErrorCodeEnum.Client_HttpEngineOnFailure.getMessage();
                if (e instanceof SocketTimeoutException) {
                    errorCode = NetErrorCodeEnum.Client_TimeOut.getCode();
                    errorMessage = NetErrorCodeEnum.Client_TimeOut.getMessage();
                } else if (e != null) {
                    errorMessage = e.getLocalizedMessage();
                }

                // The upload callbacks only mark the handle finished; they do not clear it.
                netRequestHandle.setFinished(true);

                if (fileRequestAsyncHttpResponseListener != null) {
                    fileRequestAsyncHttpResponseListener.onFailure(netRequestHandle, new ErrorBean(errorCode, errorMessage));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DebugLog.e(TAG, "网络请求成功 : onResponse -> callback run in " + (OtherTools.isMainThread() ? "主线程" : "子线程")
                        + ", 本次网络请求是否被cancel : " + (call.isCanceled() ? "是" : "否"));

                int errorCode = NetErrorCodeEnum.UNKNOWN.getCode();
                try {
                    if (response == null) {
                        throw new Exception("OkHttp引擎发生错误, response == null.");
                    }
                    if (!response.isSuccessful()) {
                        errorCode = response.code();
                        if (response.body() != null) response.body().close();
                        throw new Exception("http error, code = " + response.code());
                    }

                    if (response.body() == null) {
                        throw new Exception("OkHttp引擎发生错误, response.body() == null.");
                    }

                    // bytes() reads the whole reply into memory and closes the body.
                    byte[] responseBodyBytes = response.body().bytes();
                    if (responseBodyBytes == null) {
                        errorCode = NetErrorCodeEnum.Server_NoResponseData.getCode();
                        throw new Exception(NetErrorCodeEnum.Server_NoResponseData.getMessage());
                    }

                    // The reply is decoded with the platform default charset, for logging only.
                    DebugLog.e(TAG, "上传文件完成, 服务器返回的数据 = " + new String(responseBodyBytes));

                    DebugLog.e(TAG, "下载/上传 成功.");
                    netRequestHandle.setFinished(true);
                    if (fileRequestAsyncHttpResponseListener != null) {
                        fileRequestAsyncHttpResponseListener.onSuccess(netRequestHandle, responseBodyBytes);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the checks or in onSuccess ends here and is reported through
                    // onFailure.
                    netRequestHandle.setFinished(true);
                    if (fileRequestAsyncHttpResponseListener != null) {
                        fileRequestAsyncHttpResponseListener.onFailure(netRequestHandle, new ErrorBean(errorCode, e.getLocalizedMessage()));
                    }
                }
            }
        });

        return netRequestHandle;
    }

    /**
     * Removes the stored cookies, so later requests send none until a response sets new ones.
     */
    @Override
    public void clearCookie() {
        ((LocalCookiesCacheManager) mOkHttpClient.cookieJar()).clear();
    }

    @Override
    public String getCookie() {
        // Returns all stored cookies as one string, built as shown in getCookieText.
        return ((LocalCookiesCacheManager) mOkHttpClient.cookieJar()).getCookieText();
    }

    /**
     * 将HTTP GET 请求的参数集合, 转化成可读的字符串
     */
    private static String formatHttpGetParams(Map<String, String> requestMap) throws UnsupportedEncodingException {
        // A null or empty map gives "", so the GET url still ends in a bare "?".
        if (requestMap == null || requestMap.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        final int size = requestMap.size();
        int index = 0;
        for (Map.Entry<String, String> item : requestMap.entrySet()) {

            // Keys and values are joined as they are, with no URL encoding, and a null value
            // becomes the text "null". For example, {a=1, b=x} gives "a=1&b=x".
            sb.append(String.format("%s=%s", item.getKey(), item.getValue()
            ));

            // The counter puts "&" only between entries, never after the last one.
            if (++index < size) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    /**
     * The cookie jar installed on the client. It is an inner class of the engine, and all of its
     * data lives in the store it wraps.
     */
    private class LocalCookiesCacheManager implements CookieJar {

        private final PersistentCookieStore cookieStore;

        public LocalCookiesCacheManager(Context context) {
            cookieStore = new PersistentCookieStore(context);
        }

        /**
         * Empties the store that both loadForRequest and getCookieText read.
         */
        public void clear() {
            cookieStore.clear();
        }

        /**
         * 将 Cookie 集合转化成 Cookie 字符串.
         */
        public String getCookieText() {
            // Covers every stored cookie, whatever its host, because no URL filter is applied
            // here.
            List<Cookie> cookies = cookieStore.getCookies();

            StringBuffer cookieText = new StringBuffer();
            for (int i = 0; i < cookies.size(); i++) {
                Cookie cookie = cookies.get(i);
                String name = cookie.name();
                String value = cookie.value();

                // Cookies with an empty name are skipped. Every other cookie adds "name=value;",
                // so a=1 and b=2 give "a=1;b=2;", with a trailing semicolon.
                if (!TextUtils.isEmpty(name)) {
                    cookieText.append(name + "=");
                    cookieText.append(value + ";");
                }
            }

            return cookieText.toString();
        }

        /**
         * Every cookie from each response is handed to the store as it arrives. A null list is
         * ignored.
         */
        @Override
        public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
            if (list != null) {
                for (Cookie cookie : list) {
                    cookieStore.addCookie(cookie);
                }
            }
        }

        /**
         * Builds a new list for each request from the store's cookies. If the store returns null,
         * the list is empty.
         */
        @Override
        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
            List<Cookie> matchingCookies = new ArrayList<>();
            List<Cookie> cookies = cookieStore.getCookies();
            if (cookies != null) {
                for (Cookie cookie : cookies) {
                    // OkHttp's Cookie.matches checks the cookie's domain, path and secure flag
                    // against the request URL, so only cookies for that URL are sent.
                    if (cookie.matches(httpUrl)) {
                        matchingCookies.add(cookie);
                    }
                }
            }
            return matchingCookies;
        }
    }
}
