package com.renvodex.app.aliyun_oss.sample.customprovider;

import android.os.Handler;
import android.os.Looper;

import cn.dranovel.simple_network_engine.core.domain_and_net.file.IUploadFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.renvodex.app.aliyun_oss.NetRequestHandleOfAliyunOSS;

import java.io.File;

/**
 * 向一个 bucket 上传文件. OSS 的回调在后台线程, 这里把它们转到主线程再交给业务层;
 * 请求被取消之后不再回调.
 */
public class OssService {
    private static final String TAG = "OssService";

    private final OSSClient oss;
    private final String bucket;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OssService(OSSClient oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }

    /**
     * 上传 object 为 objectKey 的图片. 进度是 0 到 100 的百分比, 成功时返回文件的公开地址 (fileId 也是这个地址, 图文内容里的图片按它显示).
     */
    public INetRequestHandle asyncPutImage(final String objectKey, File localFile, final IUploadFileAsyncHttpResponseListener listener) {
        final NetRequestHandleOfAliyunOSS handle = new NetRequestHandleOfAliyunOSS();
        listener.onBegin();

        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, localFile.getPath());
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!handle.isIdle() && totalSize > 0) {
                            listener.onProgress(currentSize * 100f / totalSize);
                        }
                    }
                });
            }
        });

        handle.setCall(oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                final String fileUrl = oss.presignPublicObjectURL(bucket, objectKey);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (handle.isCancelled()) {
                            return;
                        }
                        listener.onSuccess(new UploadFileInfoFromServer(fileUrl, fileUrl));
                        listener.onEnd();
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                final ErrorBean errorBean;
                if (serviceException != null) {
                    errorBean = new ErrorBean(serviceException.getStatusCode(), serviceException.getRawMessage());
                } else {
                    errorBean = new ErrorBean(-1, clientException != null ? clientException.getMessage() : "上传失败");
                }
                DebugLog.e(TAG, "上传失败 " + objectKey + " : " + errorBean);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (handle.isCancelled()) {
                            return;
                        }
                        listener.onFailure(errorBean);
                        listener.onEnd();
                    }
                });
            }
        }));
        return handle;
    }
}
