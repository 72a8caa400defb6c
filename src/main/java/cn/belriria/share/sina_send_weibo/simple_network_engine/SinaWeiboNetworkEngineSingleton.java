/*
 * Wraps one SimpleNetworkEngine in an enum singleton, so callers can send domain-bean requests,
 * download and upload files, and reach the engine's cookies through one shared object. init must
 * run first, because every other method forwards to the engine field that init creates. Image
 * uploads start in requestImageUploadToSina, which adds the stored Sina access token and the
 * upload_pic endpoint. They then pass through a private adapter that turns the engine's raw file
 * callbacks into upload callbacks carrying a parsed UploadFileInfoFromServer. The shorter download
 * overloads pass null headers and resume false.
 */
package cn.belriria.share.sina_send_weibo.simple_network_engine;

import android.content.Context;

import cn.belriria.share.sina_send_weibo.engine_helper.project.SinaWeiboEngineHelperSingleton;
import cn.belriria.share.sina_send_weibo.toolutils.ToolsForThisProject;
import cn.belriria.share.sina_weibo.SimpleSinaOauth;
import cn.dranovel.simple_network_engine.core.domain_and_net.SimpleNetworkEngine;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.IFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.IUploadFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.core.net.IClearCookie;
import cn.dranovel.simple_network_engine.core.net.IGetCookie;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import core_lib.app_config.MyAppConfigManage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The single enum constant gives one process-wide instance whose fields are plain mutable state
 * set by init, so a second init call replaces the engine that all later calls use.
 */
public enum SinaWeiboNetworkEngineSingleton implements IClearCookie, IGetCookie {
    getInstance;

    private Context context;

    private SimpleNetworkEngine networkEngine;

    /**
     * Must be called before any other method: until then networkEngine is null and every
     * forwarding method would throw NullPointerException. The helper singleton and the debug flag
     * go straight to the engine constructor.
     */
    public void init(Context context, boolean isDebug) {
        this.context = context;
        this.networkEngine = new SimpleNetworkEngine(context, isDebug, SinaWeiboEngineHelperSingleton.getInstance(), "");
    }

    /**
     * 执行请求.
     *
     * @param requestBean                  请求JavaBean
     * @param iRespondBeanAsyncResponseListener 回调接口
     * @param <NetRequestBean>             请求JavaBean
     * @param <NetRespondBean>             回调JavaBean
     * @return 返回异步请求的对象 {@link INetRequestHandle}.
     */
    public <NetRequestBean, NetRespondBean> INetRequestHandle requestDomainBean(NetRequestBean requestBean,
                                                                                IRespondBeanAsyncResponseListener<NetRespondBean> iRespondBeanAsyncResponseListener) {
        // Forwards unchanged; the generic types are inferred from the arguments, so the response
        // bean type comes from the listener's type parameter.
        return this.networkEngine.requestDomainBean(requestBean, iRespondBeanAsyncResponseListener);
    }

    /**
     * 下载文件.
     *
     * @param url                            文件下载地址.
     * @param headers                        HTTP HEAD.
     * @param savePath                       文件保存地址.
     * @param resume                         是否允许断点续传.
     * @param iFileAsyncHttpResponseListener 回调接口.
     * @return 返回异步请求的对象 {@link INetRequestHandle}.
     */
    public INetRequestHandle requestFileDownload(String url, Map<String, String> headers, String savePath,
                                                 boolean resume, IFileAsyncHttpResponseListener iFileAsyncHttpResponseListener) {
        return this.networkEngine.requestFileDownload(url, headers, savePath, resume, iFileAsyncHttpResponseListener);
    }

    /**
     * 下载文件.
     *
     * @param url                            文件下载地址.
     * @param saveFile                       文件保存地址.
     * @param iFileAsyncHttpResponseListener 回调接口.
     * @return 返回异步请求的对象 {@link INetRequestHandle}.
     */
    public INetRequestHandle requestFileDownload(String url, File saveFile,
                                                 IFileAsyncHttpResponseListener iFileAsyncHttpResponseListener) {
        // Uses the file's path string and the same defaults as the String overload: no extra
        // headers and no resumed download.
        return this.networkEngine.requestFileDownload(url, null, saveFile.getPath(), false, iFileAsyncHttpResponseListener);
    }

    /**
     * 下载文件.
     *
     * @param url                            文件下载地址.
     * @param savePath                       文件保存地址.
     * @param iFileAsyncHttpResponseListener 回调接口.
     * @return 返回异步请求的对象 {@link INetRequestHandle}.
     */
    public INetRequestHandle requestFileDownload(String url, String savePath,
                                                 IFileAsyncHttpResponseListener iFileAsyncHttpResponseListener) {
        return this.networkEngine.requestFileDownload(url, null, savePath, false, iFileAsyncHttpResponseListener);
    }

    /**
     * 上传文件, 同时可以附加表单参数.
     *
     * @param url                            文件上传地址.
     * @param param                          表单参数.
     * @param filePath                       要上传文件的本地路径.
     * @param key                            要上传文件的key值.
     * @param iFileAsyncHttpResponseListener 回调接口.
     * @return 返回异步请求的对象 {@link INetRequestHandle}.
     */
    public INetRequestHandle requestFileUpload(String url, Map<String, String> param, String filePath, String key,
                                               IFileAsyncHttpResponseListener iFileAsyncHttpResponseListener) {
        return this.networkEngine.requestFileUpload(url, param, filePath, key, iFileAsyncHttpResponseListener);
    }

    /**
     * Adapter used only by requestImageUploadToSina: it hands the engine an
     * IFileAsyncHttpResponseListener and relays each callback to the upload listener. That
     * listener may be null, in which case the upload still runs but nothing is reported.
     */
    private INetRequestHandle requestFileUpload(String url, Map<String, String> param, String filePath,
                                                String fileKey,
                                                IUploadFileAsyncHttpResponseListener uploadImageAsyncHttpResponseListener) {
        // Because the anonymous listener is an IFileAsyncHttpResponseListener, this call resolves
        // to the public overload rather than recursing into this private one.
        return requestFileUpload(url, param, fileKey, filePath, new IFileAsyncHttpResponseListener() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                if (uploadImageAsyncHttpResponseListener != null) {
                    // Float arithmetic keeps fractional percentages: 1 of 3 bytes gives 1 * 100f /
                    // 3 = 33.33, and 512 of 2048 gives 25.0.
                    uploadImageAsyncHttpResponseListener.onProgress(bytesWritten * 100f / totalSize);
                }
            }

            @Override
            public void onBegin() {
                if (uploadImageAsyncHttpResponseListener != null) {
                    uploadImageAsyncHttpResponseListener.onBegin();
                }
            }

            @Override
            public void onSuccess(File saveFileForSuccess, String responseBody) {
                if (uploadImageAsyncHttpResponseListener != null) {
                    try {
                        // The saved-file argument is ignored; only the response body matters, and
                        // it is parsed for pic_id and original_pic.
                        UploadFileInfoFromServer uploadFileInfoFromServer = ToolsForThisProject.getUploadFileInfoFromServerResponseBody(responseBody);
                        uploadImageAsyncHttpResponseListener.onSuccess(uploadFileInfoFromServer);
                    } catch (Exception e) {
                        // A body that is not JSON or lacks a usable pic_id becomes a failure with
                        // code -1 and the parser's message, so the caller gets onFailure instead
                        // of onSuccess for that response.
                        uploadImageAsyncHttpResponseListener.onFailure(new ErrorBean(-1, e.getLocalizedMessage()));
                    }
                }
            }

            @Override
            public void onFailure(ErrorBean error) {
                if (uploadImageAsyncHttpResponseListener != null) {
                    uploadImageAsyncHttpResponseListener.onFailure(error);
                }
            }

            @Override
            public void onEnd() {
                if (uploadImageAsyncHttpResponseListener != null) {
                    uploadImageAsyncHttpResponseListener.onEnd();
                }
            }
        });
    }


    /**
     * 上传图片到新浪服务器.
     *
     * @param filePath                             要上传的文件
     * @param uploadFileAsyncHttpResponseListener  监听器
     * @return 返回异步请求的对象 {@link INetRequestHandle}.
     */
    public INetRequestHandle requestImageUploadToSina(String filePath, IUploadFileAsyncHttpResponseListener uploadFileAsyncHttpResponseListener) {
        // The form carries only the token; the file goes in the multipart field named pic, and the
        // URL is the configured Weibo API base plus /2/statuses/upload_pic.json.
        Map<String, String> param = new HashMap<>();
        // The token is read from whatever SimpleSinaOauth last stored, so a successful oauth has
        // to come first for the request to carry a usable token.
        param.put("access_token", SimpleSinaOauth.getInstance.getOauth2AccessToken().getToken());
        /** tip: 新浪 api  https://api.weibo.com/2/statuses/upload_pic.json */
        return this.requestFileUpload(MyAppConfigManage.getInstance.getWeiboApiUrl() + "/2/statuses/upload_pic.json", param, filePath, "pic", uploadFileAsyncHttpResponseListener);
    }

    /**
     * Both cookie methods delegate to the engine, so they act on the cookies of the engine created
     * by the latest init.
     */
    @Override
    public void clearCookie() {
        this.networkEngine.clearCookie();
    }

    @Override
    public String getCookie() {
        return this.networkEngine.getCookie();
    }
}
