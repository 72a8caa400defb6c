/*
 * Wraps one SimpleNetworkEngine in an enum singleton and gives the app entry points for bean
 * requests, file downloads, uploads, Rx observables and cookies. init must run first: it builds
 * the engine with AppEngineHelperSingleton and stores the main URL, and until then the methods
 * that check for a missing engine return a NetRequestHandleNilObject, an empty cookie or nothing.
 * Media uploads go through requestRichMediaUpload or the image, audio and video methods into a
 * private overload that adapts the caller's upload listener to the engine's file listener and
 * turns the server's JSON reply into an UploadFileInfoFromServer.
 */
package core_lib.engine_helper;

import android.content.Context;
import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain_and_net.SimpleNetworkEngine;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.IFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.IUploadFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.core.net.IClearCookie;
import cn.dranovel.simple_network_engine.core.net.IGetCookie;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import core_lib.global_data_cache.GlobalConstant;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public enum AppNetworkEngineSingleton implements IClearCookie, IGetCookie
{
    /**
     * The single enum constant serves as the app-wide instance.
     */
    getInstance;
    @SuppressWarnings("unused")
    private static final String TAG = "AppNetworkEngineSingleton";

    private Context context;
    private SimpleNetworkEngine networkEngine;
    private String mainUrl;

    /**
     * Each call builds a new engine and overwrites the stored engine and main URL; the upload
     * methods splice their URL from whatever mainUrl holds when they are called.
     */
    public void init(Context applicationContext, boolean isDebug, String mainUrl)
    {
        this.context = applicationContext;
        this.mainUrl = mainUrl;
        this.networkEngine = new SimpleNetworkEngine(applicationContext, isDebug, AppEngineHelperSingleton.getInstance(), mainUrl);
    }

    public SimpleNetworkEngine getNetworkEngine()
    {
        return networkEngine;
    }


    public <NetRequestBean, NetRespondBean> INetRequestHandle requestDomainBean(NetRequestBean netRequestBean, IRespondBeanAsyncResponseListener<NetRespondBean> respondBeanAsyncResponseListener)
    {
        // A missing engine means init has not run; a NetRequestHandleNilObject is returned in
        // place of a real handle and the listener is never handed to anything.
        if (networkEngine == null) return new NetRequestHandleNilObject();
        return networkEngine.requestDomainBean(netRequestBean, respondBeanAsyncResponseListener);
    }


    public INetRequestHandle requestFileDownload(String path, Map<String, String> params, String localFilePath, boolean isContinuousTransfer,
                                                 IFileAsyncHttpResponseListener fileHttpAsyncResponseListener)
    {
        if (networkEngine == null) return new NetRequestHandleNilObject();
        return networkEngine.requestFileDownload(path, params, localFilePath, isContinuousTransfer, fileHttpAsyncResponseListener);
    }

    @SuppressWarnings("unused")
    public INetRequestHandle requestFileDownload(String path, File saveFile, IFileAsyncHttpResponseListener fileHttpAsyncResponseListener)
    {
        if (networkEngine == null) return new NetRequestHandleNilObject();
        // No extra parameters and no resume: params is null, isContinuousTransfer is false, and
        // the File is reduced to its path.
        return networkEngine.requestFileDownload(path, null, saveFile.getPath(), false, fileHttpAsyncResponseListener);
    }

    public INetRequestHandle requestFileDownload(String path, String saveFileName, IFileAsyncHttpResponseListener fileHttpAsyncResponseListener)
    {
        if (networkEngine == null) return new NetRequestHandleNilObject();
        // saveFileName is passed where the other overload passes a local file path, with the same
        // null params and no resume.
        return networkEngine.requestFileDownload(path, null, saveFileName, false, fileHttpAsyncResponseListener);
    }

    public INetRequestHandle requestFileUpload(String path, Map<String, String> params, String fieldName, String filePath, IFileAsyncHttpResponseListener fileHttpAsyncResponseListener)
    {
        if (networkEngine == null) return new NetRequestHandleNilObject();
        return networkEngine.requestFileUpload(path, params, fieldName, filePath, fileHttpAsyncResponseListener);

    }


    private INetRequestHandle requestFileUpload(String path, String filePath, String fieldName, IUploadFileAsyncHttpResponseListener uploadFileAsyncHttpResponseListener)
    {
        // Delegates to the public overload with null params, so only the file goes into the
        // request; each wrapped callback checks for a null listener, so callers may pass null.
        return requestFileUpload(path, null, fieldName, filePath, new IFileAsyncHttpResponseListener()
        {
            @Override
            public void onProgress(long readLength, long contentLength)
            {
                if (uploadFileAsyncHttpResponseListener != null)
                {
                    // Progress becomes a float percentage: 512 bytes read of 2048 gives 100f * 512
                    // / 2048 = 25.0, and multiplying by 100f first makes the division floating
                    // point.
                    uploadFileAsyncHttpResponseListener.onProgress(100f * readLength / contentLength);
                }
            }

            @Override
            public void onBegin()
            {
                if (uploadFileAsyncHttpResponseListener != null)
                {
                    uploadFileAsyncHttpResponseListener.onBegin();
                }
            }

            @Override
            public void onSuccess(File file, String responseBody)
            {
                if (uploadFileAsyncHttpResponseListener != null)
                {
                    try
                    {
                        UploadFileInfoFromServer uploadFileInfoFromServer = getUploadFileInfoFromServerResponseBody
                                (responseBody);
                        uploadFileAsyncHttpResponseListener.onSuccess(uploadFileInfoFromServer);
                    }
                    catch (Exception ex)
                    {
                        uploadFileAsyncHttpResponseListener.onFailure(new ErrorBean(-1, ex.getLocalizedMessage()));
                    }
                }

            }

            @Override
            public void onFailure(ErrorBean errorBean)
            {
                if (uploadFileAsyncHttpResponseListener != null)
                {
                    uploadFileAsyncHttpResponseListener.onFailure(errorBean);
                }
            }

            @Override
            public void onEnd()
            {
                if (uploadFileAsyncHttpResponseListener != null)
                {
                    uploadFileAsyncHttpResponseListener.onEnd();
                }
            }
        });

    }


    private static UploadFileInfoFromServer getUploadFileInfoFromServerResponseBody(final String responseBody) throws Exception
    {
        // The body must be a JSON object with status and msg keys, both present even on success,
        // since getInt and getString throw JSONException on a missing key.
        JSONObject jsonObject = new JSONObject(responseBody);
        int status = jsonObject.getInt("status");
        String errMessage = jsonObject.getString("msg");
        // Any status other than 1, the Server_Custom_Error_Success code, throws with the server's
        // msg as the message; status 510004 with msg "x" fails with "x".
        if (status != AppErrorCodeEnum.Server_Custom_Error_Success.getCode())
        {
            throw new Exception(errMessage);
        }

        jsonObject = jsonObject.getJSONObject("data");
        String _id;
        String fileUrl = "";
        _id = jsonObject.getString("_id");
        // fileUrl is optional and stays "" when absent, while _id is required: getString throws on
        // a missing key and an empty value is rejected below.
        if (jsonObject.has("fileUrl"))
        {
            fileUrl = jsonObject.getString("fileUrl");
        }
        if (TextUtils.isEmpty(_id))
        {
            throw new Exception("服务器没有返回有效的 _id.");
        }
        return new UploadFileInfoFromServer(_id, fileUrl);
    }

    public INetRequestHandle requestImageUpload(String filePath, IUploadFileAsyncHttpResponseListener uploadFileAsyncHttpResponseListener)
    {
        // Posts to mainUrl spliced with an empty part under the form field "image"; the audio and
        // video methods below differ only in the field name.
        return AppNetworkEngineSingleton.getInstance.requestFileUpload(
                AppEngineHelperSingleton.getInstance().spliceFullUrl(mainUrl, ""), filePath, "image", uploadFileAsyncHttpResponseListener
        );
    }

    /**
     * 上传一个音频文件.
     */
    public INetRequestHandle requestAudioUpload(String filePath, IUploadFileAsyncHttpResponseListener uploadFileAsyncHttpResponseListener)
    {
        return AppNetworkEngineSingleton.getInstance.requestFileUpload(
                AppEngineHelperSingleton.getInstance().spliceFullUrl(mainUrl, ""), filePath, "audio", uploadFileAsyncHttpResponseListener
        );
    }

    /**
     * 上传一个视频文件.
     */
    public INetRequestHandle requestVideoUpload(String filePath, IUploadFileAsyncHttpResponseListener uploadFileAsyncHttpResponseListener)
    {
        return AppNetworkEngineSingleton.getInstance.requestFileUpload(
                AppEngineHelperSingleton.getInstance().spliceFullUrl(mainUrl, ""), filePath, "video", uploadFileAsyncHttpResponseListener
        );
    }

    public INetRequestHandle requestRichMediaUpload(GlobalConstant.RichMediaTypeEnum richMediaType, String filePath, IUploadFileAsyncHttpResponseListener uploadFileAsyncHttpResponseListener)
    {
        // The media type picks the form field name, with Image and GIF both sent under "image".
        switch (richMediaType)
        {

            case Audio:
                return requestAudioUpload(filePath, uploadFileAsyncHttpResponseListener);
            case Image:
            case GIF:
                return requestImageUpload(filePath, uploadFileAsyncHttpResponseListener);
            case Video:
                return requestVideoUpload(filePath, uploadFileAsyncHttpResponseListener);
        }
        return null;
    }

    @Override
    public void clearCookie()
    {
        // Before init there is no engine and no cookie to clear, so this returns without doing
        // anything.
        if (networkEngine == null) return;
        networkEngine.clearCookie();
    }

    @Override
    public String getCookie()
    {
        // Returns "" rather than null before init, so callers can use the result without a null
        // check.
        if (networkEngine == null) return "";
        return networkEngine.getCookie();
    }


    public <NetRequestBean, NetRespondBean> Observable<NetRespondBean> createRequestDomainBeanObservable(NetRequestBean netRequestBean)
    {
        return networkEngine.createRequestDomainBeanObservable(netRequestBean);
    }

}
