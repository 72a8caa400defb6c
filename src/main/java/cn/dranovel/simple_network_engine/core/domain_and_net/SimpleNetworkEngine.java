/*
 * Builds and dispatches HTTP requests for an Android app through one engine object, with typed
 * request/response beans, file downloads, file uploads and an RxJava wrapper. A request bean is
 * mapped through the engine helper to a domain-bean helper, which supplies method, path and
 * parameters. The merged, encoded request goes either to the pluggable INetLayerInterface or, in
 * debug mode, to mock JSON read from assets. Raw responses then go back through the helpers:
 * unpack, validate, extract, parse, complement and cache. Listener callbacks are marshalled onto
 * the main looper. Every delivery step re-checks the request's cancel flag, and each listener call
 * sits in its own try so one throwing callback does not skip the rest.
 */
package cn.dranovel.simple_network_engine.core.domain_and_net;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.dranovel.other.utils.RequestParams;
import cn.dranovel.other.utils.SimpleReachabilityTools;
import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;
import cn.dranovel.simple_network_engine.core.domain.domainbean_stub.NetRequestHandleStub;
import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;
import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.IFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.net.IClearCookie;
import cn.dranovel.simple_network_engine.core.net.IGetCookie;
import cn.dranovel.simple_network_engine.core.net.INetLayerInterface;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandleDomainLayerAsyncListenerCache;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandleDomainLayerAsyncListenerCacheForFile;
import cn.dranovel.simple_network_engine.core.net.INetRequestIsCancelled;
import cn.dranovel.simple_network_engine.core.net.domainbean.IHttpRequestForDomainBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.file.IHttpRequestForFileAsyncResponseListener;
import cn.dranovel.simple_network_engine.default_http_engine.DefaultHttpEngine;
import cn.dranovel.simple_network_engine.engine_helper.BaseEngineHelper;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.NetErrorCodeEnum;
import cn.dranovel.simple_network_engine.other.SimpleException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>
 * 网络引擎组件主要类<br>
 */
public class SimpleNetworkEngine implements IClearCookie, IGetCookie{

    private final static String TAG = "SimpleNetworkEngine";
    /**
     * Upper-case HTTP verbs accepted by isValidHttpMethod; filled once in the static block and
     * only read afterwards.
     */
    private static final Set<String> HTTP_METHOD_LIST;
    /**
     * Bound to the main looper. Every onSuccess, onFailure, onEnd and onProgress callback is
     * posted through it, so those run on the UI thread. onBegin runs on the caller's thread, and
     * onSuccessInBackground runs on the thread that delivered the response.
     */
    private Handler handlerToUIThread = new Handler(Looper.getMainLooper());
    private Handler handlerToBackgroundThread;

    /**
     * Used for the reachability check at the start of every request and, in the short constructor,
     * to build the default HTTP engine.
     */
    private final Context context;
    /**
     * When true, requestDomainBean looks for mock response data in assets and, if it finds some,
     * answers from that data without touching the network.
     */
    private final boolean isDebugMode;
    /**
     * Supplies public parameters, headers, content type, URL splicing, parameter encoding and all
     * response unpacking, validation, parsing and caching steps.
     */
    private final BaseEngineHelper engineHelper;
    /**
     * Base server URL; the engine helper joins it with each domain bean's path in spliceFullUrl.
     */
    private final String mainUrl;
    /**
     * Transport that performs the actual requests and owns the cookie store; clearCookie and
     * getCookie delegate straight to it.
     */
    private final INetLayerInterface httpEngine;

    static{
        // A HashSet gives constant-time membership tests. Entries must stay upper-case because
        // lookups upper-case the candidate before testing it.
        HTTP_METHOD_LIST = new HashSet<>();
        HTTP_METHOD_LIST.add("GET");
        HTTP_METHOD_LIST.add("HEAD");
        HTTP_METHOD_LIST.add("POST");
        HTTP_METHOD_LIST.add("PUT");
        HTTP_METHOD_LIST.add("DELETE");
        HTTP_METHOD_LIST.add("CONNECT");
        HTTP_METHOD_LIST.add("OPTIONS");
        HTTP_METHOD_LIST.add("TRACE");
        HTTP_METHOD_LIST.add("PATCH");
        HTTP_METHOD_LIST.add("MOVE");
        HTTP_METHOD_LIST.add("COPY");
        HTTP_METHOD_LIST.add("LINK");
        HTTP_METHOD_LIST.add("UNLINK");
        HTTP_METHOD_LIST.add("WRAPPED");
    }

    /**
     *
     * @param isDebugMode 用于标记是否是本地调试模式
     * @param engineHelper 网络引擎中的各种异常、请求参数、返回值处理工作都由引擎助手 BaseHelper 提供
     * @param mainUrl 服务器主url
     */
    public SimpleNetworkEngine(Context context, boolean isDebugMode, BaseEngineHelper engineHelper, String mainUrl){
        // Convenience constructor that wires in a DefaultHttpEngine built from the same context;
        // otherwise identical to the full constructor.
        this(context, isDebugMode, engineHelper, mainUrl, (INetLayerInterface)new DefaultHttpEngine(context));
    }

    public SimpleNetworkEngine(Context context, boolean isDebugMode, BaseEngineHelper engineHelper, String mainUrl,
                               INetLayerInterface httpEngine){
        // The thread is started before getLooper is called, because a HandlerThread only yields
        // its looper once it is running. The resulting handler is kept in
        // handlerToBackgroundThread.
        HandlerThread handlerThread = new HandlerThread("SimpleNetworkEngineBackgroundThread");
        handlerThread.start();
        this.handlerToBackgroundThread = new Handler(handlerThread.getLooper(), null);
        this.context = context;
        this.isDebugMode = isDebugMode;
        this.engineHelper = engineHelper;
        this.mainUrl = mainUrl;
        this.httpEngine = httpEngine;
    }

    /**
     * Case-insensitive check: "get" and "Post" pass because the input is upper-cased. An empty or
     * null method returns false before toUpperCase can throw.
     */
    private boolean isValidHttpMethod(String httpMethod){
        if (TextUtils.isEmpty(httpMethod)){
            return false;
        }
        return HTTP_METHOD_LIST.contains(httpMethod.toUpperCase());
    }

    /**
     * 日志中只输出 cookie 是否存在, 不输出 cookie 的值.
     */
    private String getCookieForLog(){
        // Runs on every request log, so it goes through getCookie and therefore queries the HTTP
        // engine each time it logs.
        return TextUtils.isEmpty(this.getCookie()) ? "" : "******";
    }

    /**
     * 发起一个网络请求--业务层
     * @param netRequestBean
     * @param asyncResponseListener
     * @param <NetRequestBean>
     * @param <NetRespondBean>
     */
    @NonNull
    public <NetRequestBean,NetRespondBean>INetRequestHandle requestDomainBean(@NonNull final NetRequestBean netRequestBean,
                                                           @Nullable final IRespondBeanAsyncResponseListener<NetRespondBean> asyncResponseListener){
        DebugLog.e(TAG, " ");
        DebugLog.e(TAG, " ");
        DebugLog.e(TAG, " ");
        // Everything up to the return runs inside one try. Any exception, including
        // ClassCastException or NullPointerException from helper calls, is routed to
        // handleStartRequestDomainBeanException, which returns a stub handle and posts onFailure
        // and both onEnd variants to the UI thread.
        try{
            // This check precedes onBegin, so a null bean gets onFailure and onEnd posted without
            // a prior onBegin. For every later failure in this try, onBegin has already run.
            if (netRequestBean == null){
                throw new SimpleException(NetErrorCodeEnum.Client_ProgrammingError.getCode(),
                        "入参 NetRequestBean 不能为空.");
            }
            final String netRequestBeanClassName = netRequestBean.getClass().getSimpleName();
            DebugLog.e(TAG, netRequestBeanClassName+" : 发起网络请求             --------------------------------------------");
            DebugLog.e(TAG, netRequestBeanClassName+" : netRequestBean--> "+netRequestBean.toString());

            // Called synchronously on the caller's thread before any validation, so the listener
            // sees onBegin even when the request is rejected a few lines later.
            if (asyncResponseListener != null){
                asyncResponseListener.onBegin();
            }

            // 以下是网络引擎开始工作前就检测到的异常情况,
            // 通过 throw exception 的方式最终被 handleStartRequestDomainBeanException 方法捕获处理,
            // 并在 UI 线程以 onFailure 的方式回调.
            if (!SimpleReachabilityTools.isReachable(this.context)){//异常: 网络不可用
                throw new SimpleException(NetErrorCodeEnum.Client_isNoAvailableNetwork.getCode(),
                        NetErrorCodeEnum.Client_isNoAvailableNetwork.getMessage());
            }
            
            if (netRequestBean == null){
                throw new SimpleException(NetErrorCodeEnum.Client_ProgrammingError.getCode(),
                        "入参 netRequestBean 不能为空.");
            }

            // The helper is looked up by the request bean's runtime class. The raw
            // BaseDomainBeanHelper is then passed to the generic success handler, whose casts
            // assume the helper's netRespondBeanClass matches the listener's type.
            BaseDomainBeanHelper domainBeanHelper = this.engineHelper.getDomainBeanHelperByNetRequestBeanClass(netRequestBean.getClass());
            if (domainBeanHelper == null){
                throw new SimpleException(NetErrorCodeEnum.Client_ProgrammingError.getCode(),
                        "接口 ["+netRequestBeanClassName+"] 找不到与其对应的 DomainBeanHelper, 客户端编码错误.");
            }
            
            // domainBeanHelper.method is called here, again for logging and again when building
            // the real request. Each call must return the same verb for the check to hold for the
            // request actually sent.
            if (!isValidHttpMethod(domainBeanHelper.method(netRequestBean))){
                throw new SimpleException(NetErrorCodeEnum.Client_ProgrammingError.getCode(),
                        "接口 ["+netRequestBeanClassName+"] 对应的 http method 无效, 客户端编码错误.");
            }
            DebugLog.e(TAG, netRequestBeanClassName+" : http method--> "+domainBeanHelper.method(netRequestBean));

            DebugLog.e(TAG, netRequestBeanClassName+" : RequestContentType--> "+this.engineHelper.getRequestContentType());

            // May be null; the map is passed unchanged to the HTTP engine, so a null value means
            // whatever the engine does with no custom headers.
            Map<String, String> customHttpHeadersMap = this.engineHelper.customHttpHeaders();
            if (customHttpHeadersMap!=null){
                DebugLog.e(TAG, netRequestBeanClassName+" : customHttpHeaders--> "+customHttpHeadersMap.toString());
            }
            
            // Public parameters go in first and bean-specific ones second, so on a key clash the
            // bean wins. For example, public {v=1, lang=en} plus private {lang=zh} gives {v=1,
            // lang=zh}.
            Map<String, String> paramsMap = new HashMap<>(30);

            Map<String, String> publicParamsMap = this.engineHelper.publicParams();

            // publicParams先放, 后面的 privateParams 如果有和 publicParams重名的 key-value 可以覆盖.
            if (publicParamsMap!=null){
                DebugLog.e(TAG, netRequestBeanClassName+" : publicParams--> "+publicParamsMap.toString());
                paramsMap.putAll(publicParamsMap);
            }
            
            // The private parameters are copied into a new HashMap before merging. If parameters()
            // returns null, this HashMap constructor throws NullPointerException, which is
            // reported as a Client_Error failure.
            Map<String,String> privateParamsMap = new HashMap<>(domainBeanHelper.parameters(netRequestBean));
            paramsMap.putAll(privateParamsMap);
            DebugLog.e(TAG, netRequestBeanClassName+" : privateParams--> "+privateParamsMap.toString());

            String specialPath = domainBeanHelper.path(netRequestBean);
            // An empty or null result from spliceFullUrl is treated as a programming error and
            // aborts the request before anything is sent.
            String wholeUrl = this.engineHelper.spliceFullUrl(mainUrl, specialPath);
            if (TextUtils.isEmpty(wholeUrl)){
                throw new SimpleException(NetErrorCodeEnum.Client_ProgrammingError.getCode(),
                        "接口 ["+netRequestBeanClassName+"] 找不到与其对应的 url, 客户端编程错误.");
            }
            DebugLog.e(TAG, netRequestBeanClassName+" : specialPath--> "+specialPath);

            DebugLog.e(TAG, netRequestBeanClassName+" : 完整的请求参数(未 Encode)--> "+
                    wholeUrl+"?"+new RequestParams(paramsMap).getParamString());

            // Only the encoded map is handed to the transport; the raw paramsMap is used just for
            // the unencoded log line above.
            Map<String, String> encodedParamsMap = this.engineHelper.paramsEncode(paramsMap);
            DebugLog.e(TAG, netRequestBeanClassName+" : 完整的请求参数(已 Encode)--> "+
                    wholeUrl+"?"+new RequestParams(encodedParamsMap).getParamString());

            // The debugging flag is passed in, and the mock branch below is taken only when debug
            // mode is on and a non-null mock string comes back.
            final String mockNetResponseJsonString = BaseDomainBeanHelper.getMockNetResponseDataFromAssets(isDebugMode,
                    domainBeanHelper.localMockNetResponseDataFileNameInAssets(netRequestBean));

            INetRequestHandle netRequestHandle = null;
            // In the mock branch no HTTP request is made and the transport is never asked for a
            // handle. The caller gets a NetRequestHandleStub whose cancel state is consulted
            // before the mock data is processed.
            if (isDebugMode && mockNetResponseJsonString != null){
                DebugLog.e(TAG, netRequestBeanClassName+" : 请求本地模拟数据 >>>>>>>>>>>>>>>>>>>>>>>>>>>");
                final NetRequestHandleStub netRequestHandleStub = new NetRequestHandleStub();
                // 请求本地 Json 模拟数据(Assets 目录下)
                if (asyncResponseListener != null){
                    // A fresh single-thread executor per mock request runs the simulated response
                    // off the caller's thread. It is only created when there is a listener to
                    // notify, so with a null listener the stub is returned and nothing else
                    // happens.
                    ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
                    singleThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The mock response is delivered after a 3000 ms pause. If the
                                // sleep is interrupted, the stack trace is printed and processing
                                // continues immediately.
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            DebugLog.e(TAG, " ");
                            DebugLog.e(TAG, " ");
                            DebugLog.e(TAG, " ");
                            DebugLog.e(TAG, netRequestBeanClassName+" : 网络层请求成功(HTTP)             --------------------------------------------");
                            DebugLog.e(TAG, netRequestBeanClassName+" : netRequestBean--> "+netRequestBean.toString());

                            // Checked after the pause, so cancelling through the returned stub
                            // during those 3000 ms suppresses parsing and every later callback.
                            if (netRequestHandleStub.isCancelled()){
                                return;
                            }

                            // The mock JSON goes through the same success pipeline as a real
                            // response body, with the stub acting as the cancel flag. The wrapper
                            // forwards each callback to the caller's listener unchanged.
                            onSuccessInBackgroundForRequestDomainBean(netRequestBean,
                                    new IRespondBeanAsyncResponseListener<NetRespondBean>() {

                                        @Override
                                        public void onBegin() {
                                            if(asyncResponseListener!=null){
                                                asyncResponseListener.onBegin();
                                            }
                                        }

                                        @Override
                                        public void onSuccessInBackground(NetRespondBean netRespondBean) {
                                            if(asyncResponseListener!=null){
                                                asyncResponseListener.onSuccessInBackground(netRespondBean);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(NetRespondBean netRespondBean) {
                                            if(asyncResponseListener!=null){
                                                asyncResponseListener.onSuccess(netRespondBean);
                                            }
                                        }

                                        @Override
                                        public void onFailure(ErrorBean error) {
                                            if(asyncResponseListener!=null){
                                                asyncResponseListener.onFailure(error);
                                            }
                                        }

                                        @Override
                                        public void onEnd() {
                                            if(asyncResponseListener!=null){
                                                asyncResponseListener.onEnd();
                                            }
                                        }

                                        @Override
                                        public void onEnd(NetRequestResultEnum netRequestResultEnum, NetRespondBean netRespondBean, ErrorBean errorBean) {
                                            if(asyncResponseListener!=null){
                                                asyncResponseListener.onEnd(netRequestResultEnum, netRespondBean, errorBean);
                                            }
                                            // The stub is marked idle only after the
                                            // three-argument onEnd has been forwarded. That call
                                            // is made only while the request is not cancelled, so
                                            // a request cancelled before then stays non-idle.
                                            netRequestHandleStub.setIdle(true);
                                        }
                                    }, domainBeanHelper, netRequestHandleStub, mockNetResponseJsonString);
                        }
                    });
                    // shutdown lets the one submitted task finish and then releases the executor's
                    // thread; no further tasks can be submitted.
                    singleThreadExecutor.shutdown();
                }
                // Returned at once, before the mock data is delivered, so the caller can cancel
                // the pending mock response through it.
                return netRequestHandleStub;
            }
            
            // The real request: URL, verb, content type, headers and encoded parameters go to the
            // transport. Its two callbacks feed the success and failure pipelines below, passing
            // along the transport's own cancel flag.
            netRequestHandle = httpEngine.requestDomainBean(wholeUrl, domainBeanHelper.method(netRequestBean),
                    this.engineHelper.getRequestContentType(),
                    customHttpHeadersMap, encodedParamsMap,
                    new IHttpRequestForDomainBeanAsyncResponseListener() {

                        @Override
                        public void onSuccessInBackground(INetRequestIsCancelled iNetRequestIsCancelled, String netRespondEntityData) {
                            // The body string from the transport is fed to the same unpack,
                            // validate, parse and deliver sequence used for mock data.
                            SimpleNetworkEngine.this.onSuccessInBackgroundForRequestDomainBean(netRequestBean,
                                    asyncResponseListener, domainBeanHelper, iNetRequestIsCancelled, netRespondEntityData);
                        }

                        @Override
                        public void onFailureInBackground(INetRequestIsCancelled iNetRequestIsCancelled, ErrorBean errorBean) {
                            SimpleNetworkEngine.this.onFailureInBackgroundForRequestDomainBean(netRequestBean,
                                    asyncResponseListener, iNetRequestIsCancelled, errorBean);
                        }
            });

            // The transport's handle must also implement
            // INetRequestHandleDomainLayerAsyncListenerCache. If it does not, the cast throws
            // inside this try and the caller receives a stub plus a posted onFailure, even though
            // the transport was already asked to send.
            INetRequestHandleDomainLayerAsyncListenerCache iNetRequestHandleDomainLayerAsyncListenerCache =
                    (INetRequestHandleDomainLayerAsyncListenerCache)netRequestHandle;

            // The business listener, which may be null, is stored on the handle itself so the
            // transport side can reach it.
            iNetRequestHandleDomainLayerAsyncListenerCache.cacheDomainLayerAsyncListener(asyncResponseListener);
            DebugLog.e(TAG, netRequestBeanClassName+" : 业务网络层, 参数检验OK, 开始 网络层 的请求工作, 请等待 ... ");

            DebugLog.e(TAG, netRequestBeanClassName+" : 本次请求cookie = "+this.getCookieForLog());
            DebugLog.e(TAG, " ");
            DebugLog.e(TAG, " ");
            DebugLog.e(TAG, " ");

            // The transport's handle is returned as is; cancelling it flips the flag that every
            // delivery step in the success and failure handlers checks.
            return netRequestHandle;
        }catch(Exception exception){
            DebugLog.e(TAG, "发起一个网络请求失败(一定是客户端的原因) = "+exception.getLocalizedMessage());
            // Every startup failure ends here, whether a SimpleException from the checks above or
            // an unexpected runtime exception.
            return handleStartRequestDomainBeanException(netRequestBean, asyncResponseListener, exception);
        }
    }

    /**
     * @param netRequestBean
     * @param throwableNetworkException
     * @param <NetRequestBean>
     */
    private <NetRequestBean,NetRespondBean>INetRequestHandle handleStartRequestDomainBeanException(final NetRequestBean netRequestBean,
                                                                                 final IRespondBeanAsyncResponseListener<NetRespondBean> asyncResponseListener,
                                                                                 final Exception throwableNetworkException){
        // The bean can be null when it was the null check that failed, so a placeholder name is
        // used for logging.
        final String netRequestBeanClassName = (netRequestBean==null ? "null":netRequestBean.getClass().getSimpleName());
        DebugLog.e(TAG, netRequestBeanClassName+" : 发起网络请求失败(一定是客户端的原因), 原因 = "+
                throwableNetworkException.getLocalizedMessage());
        DebugLog.e(TAG, " ");
        DebugLog.e(TAG, " ");
        DebugLog.e(TAG, " ");
        // A fresh stub stands in for a request that never started. Its cancel flag is what the
        // posted runnable checks.
        final NetRequestHandleStub netRequestHandleStub = new NetRequestHandleStub();
        if (asyncResponseListener != null){
            // With a null listener nothing is posted, and the caller only gets the stub.
            handlerToUIThread.post(new Runnable() {
                @Override
                public void run() {
                    // The flag is read when the runnable executes on the UI thread, so a cancel
                    // made between return and execution suppresses all three callbacks.
                    if (netRequestHandleStub.isCancelled()){
                        return;
                    }
                    // The stub is marked idle before the callbacks run, so a listener that
                    // inspects the handle during onFailure already sees it idle.
                    netRequestHandleStub.setIdle(true);
                    // Defaults to Client_Error with the exception's localized message. A
                    // SimpleException instead supplies its own code and message, for example
                    // Client_isNoAvailableNetwork when offline.
                    int errorNO = NetErrorCodeEnum.Client_Error.getCode();
                    String errorMessage = throwableNetworkException.getLocalizedMessage();
                    if (throwableNetworkException instanceof SimpleException){
                        errorNO = ((SimpleException)throwableNetworkException).getCode();
                        errorMessage = ((SimpleException)throwableNetworkException).getMsg();
                    }
                    ErrorBean errorBean = new ErrorBean(errorNO, errorMessage);
                    // onFailure, onEnd() and onEnd(FAILURE, null, error) each sit in their own
                    // try, so an exception thrown by one callback is logged and the next still
                    // runs.
                    try{
                        asyncResponseListener.onFailure(errorBean);
                    }catch (Exception exception){
                        exception.printStackTrace();
                        DebugLog.e(TAG, netRequestBeanClassName+" : 业务层在响应 onFailure(?) 回调之后, 抛出异常 = "+throwableNetworkException.getLocalizedMessage());
                    }

                    try{
                        asyncResponseListener.onEnd();
                    }catch (Exception exception){
                        exception.printStackTrace();
                        DebugLog.e(TAG, netRequestBeanClassName+" : 业务层在响应 onEnd() 回调之后, 抛出异常 = "+throwableNetworkException.getLocalizedMessage());
                    }

                    try{
                        asyncResponseListener.onEnd(NetRequestResultEnum.FAILURE, null, errorBean);
                    }catch (Exception exception){
                        exception.printStackTrace();
                        DebugLog.e(TAG, netRequestBeanClassName+" : 业务层在响应 onEnd(?,?,?) 回调之后, 抛出异常 = "+throwableNetworkException.getLocalizedMessage());
                    }
                }
            });
        }

        return netRequestHandleStub;
    }
    
    /**
     * @param netRequestBean
     * @param netRequestIsCancelled 网络请求取消的标志
     * @param netRespondEntityData 响应的源字符串数据
     * @param <NetRequestBean>
     * @param <NetRespondBean>
     */
    private <NetRequestBean,NetRespondBean>void onSuccessInBackgroundForRequestDomainBean(final NetRequestBean netRequestBean,
                                                                             final IRespondBeanAsyncResponseListener<NetRespondBean> asyncResponseListener,
                                                                             final BaseDomainBeanHelper<NetRequestBean, NetRespondBean> domainBeanHelper,
                                                                             final INetRequestIsCancelled netRequestIsCancelled,
                                                                             final String netRespondEntityData){
        // The bean is dereferenced outside the try, so it must be non-null here; requestDomainBean
        // only reaches this point after its own null checks.
        final String netRequestBeanClassName = netRequestBean.getClass().getSimpleName();
        try{
            DebugLog.e(TAG, " ");
            DebugLog.e(TAG, " ");
            DebugLog.e(TAG, " ");
            DebugLog.e(TAG, netRequestBeanClassName+" : 网络请求成功             --------------------------------------------");
            DebugLog.e(TAG, netRequestBeanClassName+" : netRequestBean--> "+netRequestBean.toString());

            // First cancel check. A request cancelled while the response was in flight is dropped
            // with no callbacks and nothing cached.
            if (netRequestIsCancelled.isCancelled()){
                DebugLog.e(TAG, netRequestBeanClassName+" : 网络请求被取消.");
                return;
            }

            // Turns the raw body string into the exchange-protocol object that the following
            // helper steps consume. Any exception from this or the next steps jumps to the catch
            // below and becomes a failure.
            Object dataExchangeProtocolObject = this.engineHelper.unpackNetResponseRawEntityDataToDataExchangeProtocolObject(netRespondEntityData);
            DebugLog.e(TAG, netRequestBeanClassName+" : 服务器返回的数据(已解包) \n"+dataExchangeProtocolObject.toString());

            // The request's path is passed so the helper can judge the response in the context of
            // the interface that was called.
            this.engineHelper.serverResponseDataValidityTest(dataExchangeProtocolObject, domainBeanHelper.path(netRequestBean));
            DebugLog.e(TAG, netRequestBeanClassName+" : !!!服务器返回的数据, 逻辑上有效.");

            // Pulls the payload portion out of the protocol object. That payload, not the whole
            // protocol object, is what gets parsed into the response bean and later cached.
            Object dataExchangeProtocolObjectDataObject = this.engineHelper.
                    serverResponseDataValidityData(dataExchangeProtocolObject);
            DebugLog.e(TAG, netRequestBeanClassName+" : 截取数据交换协议中的有效数据部分成功(data 节点中的数据).");

            // The target class comes from the domain helper; a null result is turned into an
            // exception so the failure pipeline reports it.
            Object netRespondBean = this.engineHelper.parseNetResponseDataToNetRespondBean(dataExchangeProtocolObjectDataObject,
                    domainBeanHelper.netRespondBeanClass());

            if (netRespondBean == null){
                throw new Exception("反射创建 NetRespondBean 失败.");
            }

            // Paging data is filled in only when both beans are list beans. Example: limit 20 and
            // 20 items gives isLastPage false; 7 items gives true. An empty list is always the
            // last page, which also covers limit 0, where 0 < 0 alone would give false. The
            // request's offset is copied onto the response.
            if (netRequestBean instanceof BaseListNetRequestBean && netRespondBean instanceof BaseListNetRespondBean){
                boolean isLastPage = (((BaseListNetRespondBean) netRespondBean).getList().size()
                        < ((BaseListNetRequestBean) netRequestBean).getLimit());
                if (((BaseListNetRespondBean) netRespondBean).getList().isEmpty()){
                    isLastPage = true;
                }
                ((BaseListNetRespondBean) netRespondBean).setLastPage(isLastPage);
                ((BaseListNetRespondBean) netRespondBean).setOffset(((BaseListNetRequestBean) netRequestBean).getOffset());
            }

            DebugLog.e(TAG, netRequestBeanClassName+" : 生成 netRespondBean 成功 -> "+netRequestBeanClassName);

            // Runs after paging fields are set, so the helper's check sees them. Anything it
            // throws is reported through onFailure.
            domainBeanHelper.netRespondBeanValidityTest((NetRespondBean)netRespondBean);

            DebugLog.e(TAG, netRequestBeanClassName+" : 服务器返回的数据完整(核心字段都在).");

            // Lets the domain helper fill derived fields from the request into the response before
            // it is cached and delivered.
            domainBeanHelper.netRespondBeanComplement(netRequestBean, (NetRespondBean)netRespondBean);

            DebugLog.e(TAG, netRequestBeanClassName+" : 完成数据补充之后的 netRespondBean -> "+netRespondBean.toString());

            // Caching happens before the listener and the second cancel check, so a valid response
            // is cached even if the request is cancelled now or has no listener.
            this.engineHelper.cacheNetRespondBean(netRequestBean, netRespondBean, dataExchangeProtocolObjectDataObject);

            DebugLog.e(TAG, netRequestBeanClassName+" : 缓存 NetRespondBean 完成.");

            DebugLog.e(TAG, netRequestBeanClassName+" : 本次网络请求完成.\n\n\n\n");


            DebugLog.e(TAG, netRequestBeanClassName+" : 本次请求cookie = "+this.getCookieForLog());
            DebugLog.e(TAG, " ");
            DebugLog.e(TAG, " ");
            DebugLog.e(TAG, " ");

            // Second cancel check, made just before delivery because parsing and caching may have
            // taken time.
            if (asyncResponseListener != null){
                if (netRequestIsCancelled.isCancelled()){
                    return;
                }
                try{
                    // Runs on the current background thread, before the UI post. A throw here is
                    // only logged and does not prevent onSuccess.
                    asyncResponseListener.onSuccessInBackground((NetRespondBean)netRespondBean);
                }catch (Exception exception){
                    exception.printStackTrace();
                    DebugLog.e(TAG, netRequestBeanClassName+" : 业务层在响应 onSuccessInBackground(?) 回调之后, 抛出异常 = "+
                            exception.getLocalizedMessage());
                }

                // The remaining callbacks run in this order on the main looper: onSuccess, then
                // onEnd(), then onEnd with the result. Each call re-checks the cancel flag.
                handlerToUIThread.post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorBean errorBean = null;
                        if (netRequestIsCancelled.isCancelled()){
                            return;
                        }

                        // If the listener's onSuccess throws, the same listener is then sent
                        // onFailure with Client_ProgrammingError and the thrown message. errorBean
                        // records that this happened so the final onEnd reports a failure.
                        try{
                            asyncResponseListener.onSuccess((NetRespondBean)netRespondBean);
                        }catch (Exception exception){
                            exception.printStackTrace();
                            DebugLog.e(TAG, netRequestBeanClassName+" : 业务层在响应 onSuccess(?) 回调之后, 抛出异常 = "+exception.getLocalizedMessage());
                            if (!netRequestIsCancelled.isCancelled()){
                                try{
                                    errorBean = new ErrorBean(NetErrorCodeEnum.Client_ProgrammingError.getCode(),
                                        exception.getLocalizedMessage());
                                    asyncResponseListener.onFailure(errorBean);
                                }catch(Exception aboveException){
                                    aboveException.printStackTrace();
                                    DebugLog.e(TAG, netRequestBeanClassName+" : 业务层在响应 onFailure(?) 回调之后, 抛出异常 = "+exception.getLocalizedMessage());
                                }
                            }
                        }

                        if (!netRequestIsCancelled.isCancelled()){
                            try{
                                asyncResponseListener.onEnd();
                            }catch (Exception exception){
                                exception.printStackTrace();
                                DebugLog.e(TAG, netRequestBeanClassName+" : 业务层在响应 onEnd() 回调之后, 抛出异常 = "+exception.getLocalizedMessage());
                            }
                        }

                        // The final result is SUCCESS with the bean when onSuccess did not throw.
                        // If onSuccess threw, it is FAILURE with a null bean and the recorded
                        // error.
                        if (!netRequestIsCancelled.isCancelled()){
                            try{
                                asyncResponseListener.onEnd(netRequestIsCancelled.isCancelled() ? NetRequestResultEnum.CANCEL :
                                                (errorBean==null? NetRequestResultEnum.SUCCESS:NetRequestResultEnum.FAILURE),
                                        (errorBean==null?(NetRespondBean)netRespondBean:null), errorBean);
                            }catch (Exception exception){
                                exception.printStackTrace();
                                DebugLog.e(TAG, netRequestBeanClassName+" : 业务层在响应 onEnd(?,?,?) 回调之后, 抛出异常 = "+exception.getLocalizedMessage());
                            }
                        }
                    }
                });
            }
        }catch(Exception aboveException){
            DebugLog.e(TAG, netRequestBeanClassName+" : 业务层解析失败, 失败原因是 = "+aboveException.getLocalizedMessage());
            DebugLog.e(TAG, netRequestBeanClassName+" : 本次网络请求完成.\n\n\n\n");

            DebugLog.e(TAG, netRequestBeanClassName+" : 本次请求cookie = "+this.getCookieForLog());
            DebugLog.e(TAG, " ");
            DebugLog.e(TAG, " ");
            DebugLog.e(TAG, " ");



            // Parsing and validation failures default to this code with the exception's message,
            // unless the exception is a SimpleException carrying its own code and message.
            int errorNO = NetErrorCodeEnum.Client_DomainNetLayerHandleHttpRespondDataUnkonwError.getCode();
            String errorMessage = aboveException.getLocalizedMessage();
            if (aboveException instanceof SimpleException){
                SimpleException simpleException = (SimpleException)aboveException;
                errorNO = simpleException.getCode();
                errorMessage = simpleException.getMsg();
            }
            final ErrorBean errorBean = new ErrorBean(errorNO, errorMessage);
            // Nothing is delivered without a listener or once cancelled. The flag is checked here
            // and again inside the runnable for each callback.
            if (asyncResponseListener != null){
                if (netRequestIsCancelled.isCancelled()){
                    return;
                }
                // onFailure, onEnd() and onEnd(FAILURE, null, error) run in that order on the UI
                // thread, each in its own try.
                handlerToUIThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!netRequestIsCancelled.isCancelled()){
                            try{
                                asyncResponseListener.onFailure(errorBean);
                            }catch (Exception exception){
                                exception.printStackTrace();
                                DebugLog.e(TAG, netRequestBeanClassName+" : 业务层在响应 onFailure(?) 回调之后, 抛出异常 = "+aboveException.getLocalizedMessage());
                            }
                        }

                        if (!netRequestIsCancelled.isCancelled()){
                            try{
                                asyncResponseListener.onEnd();
                            }catch (Exception exception){
                                exception.printStackTrace();
                                DebugLog.e(TAG, netRequestBeanClassName+" : 业务层在响应 onEnd() 回调之后, 抛出异常 = "+aboveException.getLocalizedMessage());
                            }
                        }

                        if (!netRequestIsCancelled.isCancelled()){
                            try{
                                asyncResponseListener.onEnd(netRequestIsCancelled.isCancelled() ? NetRequestResultEnum.CANCEL : NetRequestResultEnum.FAILURE,
                                        null, errorBean);
                            }catch (Exception exception){
                                exception.printStackTrace();
                                DebugLog.e(TAG, netRequestBeanClassName+" : 业务层在响应 onEnd(?,?,?) 回调之后, 抛出异常 = "+aboveException.getLocalizedMessage());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * @param originNetRequestBean
     * @param netRequestIsCancelled 网络请求取消的标志
     * @param error
     * @param <NetRequestBean>
     * @param <NetRespondBean>
     */
    private <NetRequestBean, NetRespondBean>void onFailureInBackgroundForRequestDomainBean(final NetRequestBean originNetRequestBean,
                                                                             final IRespondBeanAsyncResponseListener<NetRespondBean> asyncResponseListener,
                                                                             final INetRequestIsCancelled netRequestIsCancelled, final ErrorBean error){
        // The transport's error is passed through unchanged; this handler does no conversion of
        // its own.
        final String netRequestBeanClassName = originNetRequestBean.getClass().getSimpleName();
        DebugLog.e(TAG, netRequestBeanClassName+" : 网络请求失败             --------------------------------------------");
        // A failure on a cancelled request is logged and swallowed, so the listener hears nothing
        // further.
        if (netRequestIsCancelled.isCancelled()){
            final String errorMsg = "网络层请求失败, 失败原因 = 网络请求被cancel";
            DebugLog.e(TAG, netRequestBeanClassName+" : "+errorMsg);
            DebugLog.e(TAG, netRequestBeanClassName+" : 本次网络请求完成.\n\n\n\n");

            DebugLog.e(TAG, netRequestBeanClassName+" : 本次请求cookie = "+this.getCookieForLog());
            DebugLog.e(TAG, " ");
            DebugLog.e(TAG, " ");
            DebugLog.e(TAG, " ");
            return;
        }
        // With a listener, onFailure, onEnd() and onEnd(FAILURE, null, error) are posted to the UI
        // thread, each gated on the cancel flag at run time.
        if (asyncResponseListener != null){
                handlerToUIThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!netRequestIsCancelled.isCancelled()){
                            try{
                                asyncResponseListener.onFailure(error);
                            }catch (Exception exception) {
                                exception.printStackTrace();
                                DebugLog.e(TAG, netRequestBeanClassName+" : 业务层在响应 onFailure(?) 回调之后, 抛出异常 = "+exception.getLocalizedMessage());
                            }
                        }

                        if (!netRequestIsCancelled.isCancelled()){
                            try{
                                asyncResponseListener.onEnd();
                            }catch (Exception exception){
                                exception.printStackTrace();
                                DebugLog.e(TAG, netRequestBeanClassName+" : 业务层在响应 onEnd() 回调之后, 抛出异常 = "+exception.getLocalizedMessage());
                            }
                        }

                        if (!netRequestIsCancelled.isCancelled()){
                            try{
                                asyncResponseListener.onEnd(netRequestIsCancelled.isCancelled() ? NetRequestResultEnum.CANCEL : NetRequestResultEnum.FAILURE,
                                        null, error);
                            }catch (Exception exception){
                                exception.printStackTrace();
                                DebugLog.e(TAG, netRequestBeanClassName+" : 业务层在响应 onEnd(?,?,?) 回调之后, 抛出异常 = "+exception.getLocalizedMessage());
                            }
                        }
                        // These closing log lines run inside the posted runnable, so they appear
                        // only when a listener was supplied.
                        DebugLog.e(TAG, netRequestBeanClassName+" : 网络层请求失败, 失败原因是 = "+error.getMsg());
                        DebugLog.e(TAG, netRequestBeanClassName+" : 本次网络请求完成.\n\n\n\n");

                        DebugLog.e(TAG, netRequestBeanClassName+" : 本次请求cookie = "+getCookieForLog());
                        DebugLog.e(TAG, " ");
                        DebugLog.e(TAG, " ");
                        DebugLog.e(TAG, " ");
                    }
                });
        }
    }
    
    
    /**
     * 发起下载请求
     * @param urlString 指定url地址
     * @param saveFilePath 开发者指定下载到本地的  文件路径
     * @param fileAsyncHttpResponseListener
     */
    public INetRequestHandle requestFileDownload(String urlString, Map<String, String> urlParamsMap,
                                           String saveFilePath,boolean suspendedDownloads,
                                           final IFileAsyncHttpResponseListener fileAsyncHttpResponseListener){
        // Same shape as requestDomainBean: onBegin first, then checks that throw SimpleException,
        // then a transport call. Every startup failure becomes a stub handle with onFailure and
        // onEnd posted.
        try{
            DebugLog.e(TAG, "发起文件下载请求---->:requestFileDownload url = " + urlString);

            if (fileAsyncHttpResponseListener != null){
                fileAsyncHttpResponseListener.onBegin();
            }
            if (!SimpleReachabilityTools.isReachable(this.context)){
                throw new SimpleException(NetErrorCodeEnum.Client_isNoAvailableNetwork.getCode(),
                        NetErrorCodeEnum.Client_isNoAvailableNetwork.getMessage());
            }
            if (TextUtils.isEmpty(urlString)){
                throw new SimpleException(NetErrorCodeEnum.Client_ProgrammingError.getCode(),
                        "入参 url 为空.");
            }
            if (TextUtils.isEmpty(saveFilePath)){
                throw new SimpleException(NetErrorCodeEnum.Client_ProgrammingError.getCode(),
                        "入参 filePathString 为空.");
            }
            // Only a File object is built from the path; the caller must ensure the location is
            // writable.
            final File saveFile = new File(saveFilePath);

            // The verb depends only on the caller's parameters. null or {} gives GET, while {id=5}
            // gives POST. The public parameters are merged in either way.
            String requestMethod = "GET";
            if (urlParamsMap!=null && urlParamsMap.size()>0){
                requestMethod = "POST";
            }

            // Public parameters first, caller parameters second, so caller values override on
            // equal keys. The merged map is encoded before being handed to the transport.
            Map<String,String> requestParamsMap = new HashMap<String, String>(30);
            Map<String,String> publicParamsMap = this.engineHelper.publicParams();
            if (publicParamsMap!=null){
                requestParamsMap.putAll(publicParamsMap);
            }
            if (urlParamsMap!=null){
                requestParamsMap.putAll(urlParamsMap);
            }
            Map<String,String> encodedRequestParamsMap = this.engineHelper.paramsEncode(requestParamsMap);

            // The transport writes the body to saveFile. suspendedDownloads is forwarded as given,
            // and each transport callback is re-posted to the UI thread with its own cancel check.
            INetRequestHandle netRequestHandle = httpEngine.requestDownloadFile(urlString, suspendedDownloads, requestMethod,
                    encodedRequestParamsMap, this.engineHelper.customHttpHeaders(), saveFile,
                    new IHttpRequestForFileAsyncResponseListener() {
                         
                        @Override
                        public void onSuccess(final INetRequestIsCancelled iNetRequestIsCancelled, byte[] responseBody) {
                            if (fileAsyncHttpResponseListener != null){
                                handlerToUIThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!iNetRequestIsCancelled.isCancelled()){
                                            try{
                                                fileAsyncHttpResponseListener.onSuccess(saveFile, "");
                                            }catch (Exception exception){
                                                exception.printStackTrace();
                                                DebugLog.e(TAG, "业务层在响应 onSuccess(?,?) 回调之后, 抛出异常 = "+
                                                        exception.getLocalizedMessage());
                                            }
                                        }
                                        if (!iNetRequestIsCancelled.isCancelled()){
                                            try{
                                                fileAsyncHttpResponseListener.onEnd();
                                            }catch (Exception exception){
                                                exception.printStackTrace();
                                                DebugLog.e(TAG, "业务层在响应 onEnd() 回调之后, 抛出异常 = "+
                                                        exception.getLocalizedMessage());
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(final INetRequestIsCancelled iNetRequestIsCancelled, final ErrorBean error) {
                            if (fileAsyncHttpResponseListener != null){
                                handlerToUIThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!iNetRequestIsCancelled.isCancelled()){
                                            try{
                                                fileAsyncHttpResponseListener.onFailure(error);
                                            }catch (Exception exception){
                                                exception.printStackTrace();
                                                DebugLog.e(TAG, "业务层在响应 onFailure(?) 回调之后, 抛出异常 = "+
                                                        exception.getLocalizedMessage());
                                            }
                                        }
                                        if (!iNetRequestIsCancelled.isCancelled()){
                                            try{
                                                fileAsyncHttpResponseListener.onEnd();
                                            }catch(Exception exception){
                                                exception.printStackTrace();
                                                DebugLog.e(TAG, "业务层在响应 onEnd() 回调之后, 抛出异常 = "+
                                                        exception.getLocalizedMessage());
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onProgress(final INetRequestIsCancelled iNetRequestIsCancelled, final long current, final long total) {
                            // Logged on the transport's callback thread for every progress event,
                            // even with no listener. The listener copy is posted with the same
                            // current and total values.
                            DebugLog.e(TAG, "文件下载进度-->current = " + current + ", total = " + total);
                            if (fileAsyncHttpResponseListener != null){
                                handlerToUIThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!iNetRequestIsCancelled.isCancelled()){
                                            try{
                                                fileAsyncHttpResponseListener.onProgress(current, total);
                                            }catch (Exception exception){
                                                exception.printStackTrace();
                                                DebugLog.e(TAG, "业务层在响应 onProgress(?,?) 回调之后, 抛出异常 = "+
                                                        exception.getLocalizedMessage());
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    
                    });

            // As with domain requests, the transport's handle must implement the file listener
            // cache interface. A failed cast lands in the catch below.
            INetRequestHandleDomainLayerAsyncListenerCacheForFile netRequestHandleDomainLayerAsyncListenerCacheForFile =
                    (INetRequestHandleDomainLayerAsyncListenerCacheForFile)netRequestHandle;

            netRequestHandleDomainLayerAsyncListenerCacheForFile.cacheDomainLayerAsyncListener(fileAsyncHttpResponseListener);

            return netRequestHandle;
        } catch (Exception e){
            DebugLog.e(TAG, "发起网络请求失败, 错误原因-->"+e.getLocalizedMessage());
            e.printStackTrace();
            // Startup failure path: the caller gets a stub, and the posted runnable checks that
            // stub's cancel flag before each callback.
            final NetRequestHandleStub netRequestHandleStub = new NetRequestHandleStub();
            if (fileAsyncHttpResponseListener != null){
                handlerToUIThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // Client_Error with the exception message unless a SimpleException
                        // supplies code and message. An empty URL gives Client_ProgrammingError,
                        // for example.
                        int errorNO = NetErrorCodeEnum.Client_Error.getCode();
                        String errorMessage = e.getLocalizedMessage();
                        if (e instanceof SimpleException){
                            errorNO = ((SimpleException)e).getCode();
                            errorMessage = ((SimpleException)e).getMsg();
                        }
                        try{
                            if (!netRequestHandleStub.isCancelled()){
                                fileAsyncHttpResponseListener.onFailure(new ErrorBean(errorNO, errorMessage));
                            }
                        }catch (Exception exception){
                            exception.printStackTrace();
                            DebugLog.e(TAG, "业务层在响应 onFailure(?) 回调之后, 抛出异常 = "+e.getLocalizedMessage());
                        }

                        try{
                            if (!netRequestHandleStub.isCancelled()){
                                fileAsyncHttpResponseListener.onEnd();
                            }
                        }catch (Exception exception){
                            exception.printStackTrace();
                            DebugLog.e(TAG, "业务层在响应 onEnd() 回调之后, 抛出异常 = "+e.getLocalizedMessage());
                        }
                        // The stub is marked idle whether or not the callbacks ran or threw, since
                        // it is set after both try blocks.
                        netRequestHandleStub.setIdle(true);
                    }
                });
            }
            return netRequestHandleStub;
        }
    }

    /**
     * 发起下载请求
     * @param urlString 指定url地址
     * @param saveFile 开发者指定下载到本地的文件
     * @param fileAsyncHttpResponseListener
     */
    public INetRequestHandle requestFileDownload(String urlString, File saveFile,
                                           IFileAsyncHttpResponseListener fileAsyncHttpResponseListener){
        // saveFile.getPath() is evaluated here, outside the delegate's try, so a null File throws
        // NullPointerException to the caller instead of producing onFailure. No extra parameters
        // are passed, so the download uses GET without suspension.
        return requestFileDownload(urlString, null, saveFile.getPath(), false, fileAsyncHttpResponseListener);
    }

    /**
     * 发起下载请求
     * @param urlString 指定url地址
     * @param saveFilePath 开发者指定下载到本地的文件路径
     * @param fileAsyncHttpResponseListener
     */
    public INetRequestHandle requestFileDownload(String urlString, String saveFilePath,
                                           IFileAsyncHttpResponseListener fileAsyncHttpResponseListener){
        // No extra parameters means the full overload chooses GET; suspended downloads are turned
        // off.
        return requestFileDownload(urlString, null, saveFilePath, false, fileAsyncHttpResponseListener);
    }

    /**
     * 发起上传请求
     * @param urlString 上传文件到指定网络位置的路径
     * @param uploadFilePath 要上传的文件路径字符串
     * @param fileAsyncHttpResponseListener
     */
    public INetRequestHandle requestFileUpload(String urlString, Map<String, String> urlParamsMap,
                                         String uploadFileKey,String uploadFilePath,
                                        final IFileAsyncHttpResponseListener fileAsyncHttpResponseListener){
        // Validates URL, file path, form key and file existence in that order after onBegin. The
        // first failing check decides which SimpleException message the listener receives.
        try{
            DebugLog.e(TAG, "发起文件上传请求---->:requestFileUpload url = "+urlString);

            if (fileAsyncHttpResponseListener != null){
                fileAsyncHttpResponseListener.onBegin();
            }

            if (!SimpleReachabilityTools.isReachable(this.context)){
                throw new SimpleException(NetErrorCodeEnum.Client_isNoAvailableNetwork.getCode(),
                        NetErrorCodeEnum.Client_isNoAvailableNetwork.getMessage());
            }
            if (TextUtils.isEmpty(urlString)){
                throw new SimpleException(NetErrorCodeEnum.Client_ProgrammingError.getCode(),
                        "入参 urlString 为空.");
            }
            if (TextUtils.isEmpty(uploadFilePath)){
                throw new SimpleException(NetErrorCodeEnum.Client_ProgrammingError.getCode(),
                        "入参 uploadFilePath 为空.");
            }
            if (TextUtils.isEmpty(uploadFileKey)){
                throw new SimpleException(NetErrorCodeEnum.Client_ProgrammingError.getCode(),
                        "入参 uploadFileKey 为空.");
            }
            // The existence check happens now, so a file deleted after this point is left to the
            // transport to report.
            final File uploadFile = new File(uploadFilePath);
            if (!uploadFile.exists()){
                throw new SimpleException(NetErrorCodeEnum.Client_ProgrammingError.getCode(),
                        "要上传的文件不存在. uploadFilePath = "+uploadFilePath);
            }

            Map<String,String> requestParamsMap = new HashMap<String, String>(30);
            Map<String,String> publicParamsMap = this.engineHelper.publicParams();
            if (publicParamsMap!=null){
                requestParamsMap.putAll(publicParamsMap);
            }
            if (urlParamsMap!=null){
                requestParamsMap.putAll(urlParamsMap);
            }
            Map<String,String> encodedRequestParamsMap = this.engineHelper.paramsEncode(requestParamsMap);
            // The merged, encoded parameters, headers, the form key and the file go to the
            // transport. Its callbacks are re-posted to the UI thread like the download's.
            INetRequestHandle netRequestHandle = httpEngine.requestUploadFile(urlString, encodedRequestParamsMap,
                    this.engineHelper.customHttpHeaders(), uploadFileKey, uploadFile,
                    new IHttpRequestForFileAsyncResponseListener() {
                        
                        @Override
                        public void onSuccess(final INetRequestIsCancelled iNetRequestIsCancelled,
                                              final byte[] responseBody) {
                            if (fileAsyncHttpResponseListener != null){
                                handlerToUIThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The outer try also covers the body conversion and
                                        // logging, while the inner try isolates the listener's
                                        // onSuccess. Either failure is logged and onEnd still
                                        // runs.
                                        try{
                                            if (!iNetRequestIsCancelled.isCancelled()){
                                                String responseBodyString = "";
                                                if (responseBody != null){
                                                    // Bytes are decoded with the platform default
                                                    // charset. A null body is delivered as an empty
                                                    // string.
                                                    responseBodyString = new String(responseBody);
                                                }
                                                DebugLog.e(TAG, "上传文件 (" + uploadFile.getPath() + ") 成功, 服务器返回的 responseBody = " +
                                                        responseBodyString);

                                                try{
                                                    fileAsyncHttpResponseListener.onSuccess(uploadFile, responseBodyString);
                                                }catch (Exception exception){
                                                    exception.printStackTrace();
                                                    DebugLog.e(TAG, "业务层在响应 onSuccess(?,?) 回调之后, 抛出异常 = "+
                                                            exception.getLocalizedMessage());
                                                }
                                            }
                                        }catch(Exception exception){
                                            exception.printStackTrace();
                                            DebugLog.e(TAG, "业务层在响应 onSuccess(?,?) 回调之后, 抛出异常 = "+
                                                    exception.getLocalizedMessage());
                                        }

                                        try{
                                            if (!iNetRequestIsCancelled.isCancelled()){
                                                fileAsyncHttpResponseListener.onEnd();
                                            }
                                        }catch (Exception exception){
                                            exception.printStackTrace();
                                            DebugLog.e(TAG, "业务层在响应 onEnd() 回调之后, 抛出异常 = "+
                                                    exception.getLocalizedMessage());
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(final INetRequestIsCancelled iNetRequestIsCancelled, final ErrorBean error) {
                            // The log runs on the transport's callback thread before any UI post,
                            // so it calls toString on the error even when no listener is set.
                            DebugLog.e(TAG, "上传文件 (" + uploadFile.getPath() + ") 失败, 服务器返回的错误信息是 error = " +
                                    error.toString());
                            if (fileAsyncHttpResponseListener != null){
                                handlerToUIThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try{
                                            if (!iNetRequestIsCancelled.isCancelled()){
                                                fileAsyncHttpResponseListener.onFailure(error);
                                            }
                                        }catch(Exception exception){
                                            exception.printStackTrace();
                                            DebugLog.e(TAG, "业务层在响应 onFailure(?) 回调之后, 抛出异常 = "+
                                                    exception.getLocalizedMessage());
                                        }

                                        try{
                                            if (!iNetRequestIsCancelled.isCancelled()){
                                                fileAsyncHttpResponseListener.onEnd();
                                            }
                                        }catch (Exception exception){
                                            exception.printStackTrace();
                                            DebugLog.e(TAG, "业务层在响应 onEnd() 回调之后, 抛出异常 = "+
                                                    exception.getLocalizedMessage());
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onProgress(final INetRequestIsCancelled iNetRequestIsCancelled, final long current, final long total) {
                            DebugLog.e(TAG, "文件上传进度(" + uploadFile.getPath() + ") --> current = " + current + ", total = " + total);
                            if (fileAsyncHttpResponseListener != null){
                                handlerToUIThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!iNetRequestIsCancelled.isCancelled()){
                                            try{
                                                fileAsyncHttpResponseListener.onProgress(current, total);
                                            }catch (Exception exception){
                                                exception.printStackTrace();
                                                DebugLog.e(TAG, "业务层在响应 onProgress(?,?) 回调之后, 抛出异常 = "+
                                                        exception.getLocalizedMessage());
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
            INetRequestHandleDomainLayerAsyncListenerCacheForFile netRequestHandleDomainLayerAsyncListenerCacheForFile =
                    (INetRequestHandleDomainLayerAsyncListenerCacheForFile)netRequestHandle;

            netRequestHandleDomainLayerAsyncListenerCacheForFile.cacheDomainLayerAsyncListener(fileAsyncHttpResponseListener);

            return netRequestHandle;
        }catch(Exception e){
            DebugLog.e(TAG, "发起网络请求失败, 错误原因-->"+e.getLocalizedMessage());
            e.printStackTrace();
            final NetRequestHandleStub netRequestHandleStub = new NetRequestHandleStub();
            if (fileAsyncHttpResponseListener != null){
                handlerToUIThread.post(new Runnable() {
                    @Override
                    public void run() {
                        int errorNO = NetErrorCodeEnum.Client_Error.getCode();
                        String errorMessage = e.getLocalizedMessage();
                        if (e instanceof SimpleException){
                            errorNO = ((SimpleException)e).getCode();
                            errorMessage = ((SimpleException)e).getMsg();
                        }
                        try{
                            if (!netRequestHandleStub.isCancelled()){
                                fileAsyncHttpResponseListener.onFailure(new ErrorBean(errorNO, errorMessage));
                            }
                        }catch (Exception exception){
                            exception.printStackTrace();
                            DebugLog.e(TAG, "业务层在响应 onFailure(?) 回调之后, 抛出异常 = "+e.getLocalizedMessage());
                        }

                        try{
                            if (!netRequestHandleStub.isCancelled()){
                                fileAsyncHttpResponseListener.onEnd();
                            }
                        }catch (Exception exception){
                            exception.printStackTrace();
                            DebugLog.e(TAG, "业务层在响应 onEnd() 回调之后, 抛出异常 = "+e.getLocalizedMessage());
                        }
                        netRequestHandleStub.setIdle(true);
                    }
                });
            }
            return netRequestHandleStub;
        }

    }

    @Override
    public void clearCookie() {
        // Delegates to the transport, which owns the cookie store.
        this.httpEngine.clearCookie();
    }

    @Override
    public String getCookie() {
        // Whatever the transport returns is passed through; getCookieForLog relies on it being
        // empty or null when no cookie exists.
        return this.httpEngine.getCookie();
    }





    // rx方式
    public <NetRequestBean,NetRespondBean> Observable<NetRespondBean> createRequestDomainBeanObservable(final NetRequestBean netRequestBean){
        // Cold observable: each subscription calls requestDomainBean and starts a separate
        // request. Results arrive through the UI-thread callbacks, so onNext and onError are
        // emitted on the main looper.
        return Observable.create(new ObservableOnSubscribe<NetRespondBean>() {
            @Override
            public void subscribe(final ObservableEmitter<NetRespondBean> emitter) throws Exception {
                // Reuses the callback API. Only onSuccess and onFailure emit; the other callbacks
                // just log.
                final INetRequestHandle netRequestHandle = requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<NetRespondBean>() {
                    @Override
                    public void onBegin() {
                        DebugLog.e(TAG, "RX_requestDomainBean : onBegin");
                    }
                    @Override
                    public void onSuccessInBackground(NetRespondBean netRespondBean) {
                        DebugLog.e(TAG, "RX_requestDomainBean : onSuccessInBackground");
                    }
                    @Override
                    public void onSuccess(NetRespondBean netRespondBean) {
                        DebugLog.e(TAG, "RX_requestDomainBean : onSuccess");
                        // Exactly one item, then completion. RxJava disposes the emitter after
                        // onComplete or onError, which also runs the Cancellable below.
                        emitter.onNext(netRespondBean);
                        emitter.onComplete();
                    }
                    @Override
                    public void onFailure(ErrorBean error) {
                        DebugLog.e(TAG, "RX_requestDomainBean : onFailureInBackground");
                        // The ErrorBean's code is dropped; subscribers see only its message inside
                        // a plain Throwable.
                        emitter.onError(new Throwable(error.getMsg()));
                    }
                    @Override
                    public void onEnd() {
                        DebugLog.e(TAG, "RX_requestDomainBean : onEnd");
                    }
                    @Override
                    public void onEnd(NetRequestResultEnum netRequestResultEnum, NetRespondBean netRespondBean, ErrorBean errorBean) {
                        DebugLog.e(TAG, "RX_requestDomainBean : onEnd(netRequestResultEnum, netRespondBean, errorBean)");
                    }
                });
                // Disposing the subscription cancels the underlying request handle, so the cancel
                // checks in the delivery handlers suppress any later callbacks.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        DebugLog.e(TAG, "RX_requestDomainBean : cancel");
                        netRequestHandle.cancel();
                    }
                });
            }
        });
    }


}
