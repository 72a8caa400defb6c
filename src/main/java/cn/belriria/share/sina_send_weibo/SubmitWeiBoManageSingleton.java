/*
 * Posts a Weibo with optional images, one job at a time. submitWeiBo checks its input, stores the
 * request and listener, and starts an AsyncTask. That task writes a compressed cache file for each
 * image, named by the MD5 of the image's original path, and queues the files not yet uploaded.
 * onPostExecute then calls submitNormalWeiBo, which uploads the queued files one at a time and
 * records each server id. Once the queue is empty, it writes the ids into the photos and sends the
 * post request. submitWeiBoEnd reports the end and clears isBusy, and calls reset only on success.
 * A failed attempt therefore keeps its uploaded ids and cache files for the next try.
 */
package cn.belriria.share.sina_send_weibo;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.belriria.share.sina_send_weibo.network_interface_model.SubmitWeiBo.SubmitWeiBoNetRequestBean;
import cn.belriria.share.sina_send_weibo.network_interface_model.SubmitWeiBo.SubmitWeiBoNetRespondBean;
import cn.belriria.share.sina_send_weibo.simple_network_engine.SinaWeiboNetworkEngineSingleton;
import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.other.utils.ImageTools;
import cn.dranovel.other.utils.SimpleCopyFileTools;
import cn.dranovel.other.utils.SimpleFileTools;
import cn.dranovel.other.utils.SimpleMD5Tools;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.IUploadFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public enum SubmitWeiBoManageSingleton {
    getInstance;

    private final String TAG = getClass().getSimpleName();

    private SubmitWeiBoNetRequestBean submitWeiBoNetRequestBean;

    /**
     * Starting with nil-object handles lets reset call cancel on them before any request has been
     * made.
     */
    private INetRequestHandle netRequestHandleForSubmitWeiBo = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForUploadWeiBoAttachment = new NetRequestHandleNilObject();

    private SubmitWeiBoAsyncResponseListener submitWeiBoAsyncResponseListener;

    private SubmitNormalWeiBoAsyncTask submitNormalWeiBoAsyncTask;

    /**
     * Set only after the task starts. Cleared by submitWeiBoEnd and reset.
     */
    private boolean isBusy;//当前是否忙

    //已经成功发送的微博配图，key为图片的临时缓存路径，值为服务器返回的图片id，
    // 当图片发送失败后，再次发送时，可以避免重复发送已经发送成功的图片
    private Map<String, String> sendSuccessImagesCacheMap = new HashMap<>();
    //等待发送的图片列表，发送完毕后就会清空
    private Queue<String> currentImageList = new LinkedList<>();


    /**
     * Set by init. The task's folder check and every cache path are built from it, so init must
     * run before submitWeiBo.
     */
    private String sinaImageTmpCachePathInSDCardPath;

    //设置微博图片临时缓存路径
    public void init(String imageTmpCachePathInSDCard) {
        sinaImageTmpCachePathInSDCardPath = imageTmpCachePathInSDCard;
    }


    /**
     * 发送微博
     *
     * @param submitWeiBoNetRequestBean
     * @param submitWeiBoAsyncResponseListener
     */
    public synchronized void submitWeiBo(SubmitWeiBoNetRequestBean submitWeiBoNetRequestBean, SubmitWeiBoAsyncResponseListener submitWeiBoAsyncResponseListener) {
        // The checks run in order, so a call while busy is rejected even when its arguments are
        // valid. Text "" with an empty image list is rejected, while text "" with one image
        // passes.
        String errorDescription = null;
        if (isBusy) {
            errorDescription = "有微博正在发送中.";
        } else if (null == submitWeiBoNetRequestBean) {
            errorDescription = "入参 submitWeiBoNetRequestBean 为空.";
        } else if (null == submitWeiBoAsyncResponseListener) {
            errorDescription = "入参 asyncResponseListener 为空.";
        } else if (TextUtils.isEmpty(submitWeiBoNetRequestBean.getText()) && submitWeiBoNetRequestBean.getImageList().size() <= 0) {
            errorDescription = "入参 text和imageList 不能同时为空!";
        }
        if (null != errorDescription) {
            DebugLog.e(TAG, "发送微博失败, 原因 = " + errorDescription);
            // This guard only matters when the listener itself was the null argument.
            if (submitWeiBoAsyncResponseListener != null) {
                submitWeiBoAsyncResponseListener.onFailure(new ErrorBean(-1, errorDescription));
            }
            return;
        }

        // The task and the upload callbacks read these fields, so they must be set before the task
        // starts.
        this.submitWeiBoNetRequestBean = submitWeiBoNetRequestBean;
        this.submitWeiBoAsyncResponseListener = submitWeiBoAsyncResponseListener;
        // onBegin runs synchronously on the caller's thread, before any compression or network
        // work.
        this.submitWeiBoAsyncResponseListener.onBegin();

        submitNormalWeiBoAsyncTask = new SubmitNormalWeiBoAsyncTask();
        submitNormalWeiBoAsyncTask.execute();
        isBusy = true;
    }

    /**
     * Does the file work off the main thread. It returns null on success or an ErrorBean
     * describing the first failure.
     */
    private class SubmitNormalWeiBoAsyncTask extends AsyncTask<String, Integer, ErrorBean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected ErrorBean doInBackground(String... params) {
            //判断微博图片缓存文件夹是否存在，不存在就创建它。
            File tmpCacheFile = new File(sinaImageTmpCachePathInSDCardPath);
            if (!tmpCacheFile.exists()) {
                // mkdir creates only the last path element, so a missing parent directory ends the
                // job with an error.
                if (!tmpCacheFile.mkdir()) {
                    return new ErrorBean(-1, "创建微博图片缓存文件夹失败.");
                }
            }

            //为每张待发送的图片创建压缩后的缓存文件
            currentImageList.clear();
            // The queue follows the image-list order. Already uploaded images are left out of the
            // queue, but their cache files are still checked.
            for (LocalPhoto photo : submitWeiBoNetRequestBean.getImageList()) {
                String photoTmpCacheFilePath = localPhotoOriginalPathToWeiBoImageTmpCachePath(photo.getOriginal());
                if (!sendSuccessImagesCacheMap.containsKey(photoTmpCacheFilePath)) {//只有还没有发送成功的图片，才加入待发送队列
                    currentImageList.add(photoTmpCacheFilePath);
                }

                File desTmpCacheFile = new File(photoTmpCacheFilePath);
                // An existing cache file is reused without recompressing, for example when
                // retrying after a failed upload.
                if (!desTmpCacheFile.exists()) {
                    try {
                        byte[] ba = ImageTools.compressedImage(photo.getOriginal(), 1280);
                        if (ba != null && ba.length > 0) {
                            boolean copyResult = SimpleCopyFileTools.copyFileUseBufferedStream(ba, photoTmpCacheFilePath);
                            if (!copyResult) {
                                throw new Exception("将压缩后的图片写入临时缓存区失败.");
                            }
                        } else {
                            throw new Exception("压缩图片失败.");
                        }
                    } catch (Exception e) {
                        DebugLog.e(TAG, "压缩图片失败, 原因 = " + e.getLocalizedMessage());
                        // The first failing image aborts the whole job. Cache files written before
                        // it stay on disk.
                        return new ErrorBean(-1, e.getLocalizedMessage());
                    }
                }
            }
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(ErrorBean errorBean) {
            // If reset cleared the listener meanwhile, the error is dropped. In that case reset
            // has already cleared isBusy.
            if (errorBean != null) {
                if (null != submitWeiBoAsyncResponseListener) {
                    submitWeiBoAsyncResponseListener.onFailure(errorBean);
                    submitWeiBoEnd(NetRequestResultEnum.FAILURE, errorBean);
                }
                return;
            }
            // onPostExecute runs on the main thread, so uploading starts from there.
            submitNormalWeiBo();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    /**
     * Gives "<cache folder>/<lowercase MD5 of original path>.jpg". The same original path always
     * gives the same file, which lets map keys match across retries.
     */
    private String localPhotoOriginalPathToWeiBoImageTmpCachePath(String photoOriginalPath) {
        String md5 = SimpleMD5Tools.getMd5ToLowerCase(photoOriginalPath);
        String tmpCacheFileName =  md5+ ".jpg";
        return sinaImageTmpCachePathInSDCardPath + "/" + tmpCacheFileName;
    }

    //停止发送微博
    public synchronized void reset() {
        // Cancels the task and both network handles and forgets the request and listener. It then
        // clears the uploaded-id map, asks SimpleFileTools to delete the cache folder, and finally
        // frees the busy flag.
        if (null != submitNormalWeiBoAsyncTask) {
            submitNormalWeiBoAsyncTask.cancel(true);
            submitNormalWeiBoAsyncTask = null;
        }

        netRequestHandleForSubmitWeiBo.cancel();
        netRequestHandleForUploadWeiBoAttachment.cancel();

        submitWeiBoNetRequestBean = null;
        submitWeiBoAsyncResponseListener = null;

        sendSuccessImagesCacheMap.clear();
        SimpleFileTools.deleteFolder(sinaImageTmpCachePathInSDCardPath, false);

        isBusy = false;
    }


    private void submitNormalWeiBo() {
        // poll returns null once the queue is empty, and TextUtils.isEmpty treats that as every
        // image being uploaded.
        final String imagePath = currentImageList.poll();
        if (TextUtils.isEmpty(imagePath)) {//如果待发送图片变量为空，则说明所有图片已经发送完毕
            //遍历imageList，并设置setPhotoIdFromServer
            for (LocalPhoto photo : submitWeiBoNetRequestBean.getImageList()) {
                // Looks ids up by the same cache path used as the key at upload. A photo with no
                // recorded id gets null.
                photo.setPhotoIdFromServer(sendSuccessImagesCacheMap.get(localPhotoOriginalPathToWeiBoImageTmpCachePath(photo.getOriginal())));
            }

            //发微博
            netRequestHandleForSubmitWeiBo = SinaWeiboNetworkEngineSingleton.getInstance.requestDomainBean(submitWeiBoNetRequestBean, new IRespondBeanAsyncResponseListener<SubmitWeiBoNetRespondBean>() {
                @Override
                public void onSuccess(SubmitWeiBoNetRespondBean submitWeiBoNetRespondBean) {
                    submitWeiBoAsyncResponseListener.onSuccess(submitWeiBoNetRespondBean);
                }

                @Override
                public void onFailure(ErrorBean errorBean) {
                    submitWeiBoAsyncResponseListener.onFailure(errorBean);
                }

                @Override
                public void onEnd(NetRequestResultEnum netRequestResultEnum, SubmitWeiBoNetRespondBean submitWeiBoNetRespondBean, ErrorBean errorBean) {
                    submitWeiBoEnd(netRequestResultEnum, errorBean);
                }
            });
        } else {//先上传一个图片给SINA,然后递归submitNormalWeiBo()去处理下一个图片
            //上传微博图片

            netRequestHandleForUploadWeiBoAttachment = SinaWeiboNetworkEngineSingleton.getInstance.requestImageUploadToSina(imagePath, new IUploadFileAsyncHttpResponseListener() {
                @Override
                public void onBegin() {
                }

                @Override
                public void onFailure(ErrorBean error) {
                    // Any failed upload ends the job. Ids already in the map survive, but the next
                    // submit's task rebuilds the queue from scratch.
                    submitWeiBoAsyncResponseListener.onFailure(error);
                    submitWeiBoEnd(NetRequestResultEnum.FAILURE, error);
                }

                @Override
                public void onSuccess(UploadFileInfoFromServer response) {
                    // Keyed by cache path, the same key used by the lookup when the post is sent
                    // and by the skip check in the task.
                    sendSuccessImagesCacheMap.put(imagePath, response.getFileId());
                    submitNormalWeiBo();
                }

                @Override
                public void onEnd() {
                }

                @Override
                public void onProgress(float v) {
                }
            });
        }
    }


    /**
     * 发微博结束后的善后处理，针对不同结果做不同处理
     *
     * @param netRequestResultEnum
     * @param errorBean
     */
    private void submitWeiBoEnd(NetRequestResultEnum netRequestResultEnum, ErrorBean errorBean) {
        // onEnd runs before isBusy is cleared and before reset nulls the listener, so the listener
        // is still set when it is called.
        submitWeiBoAsyncResponseListener.onEnd(netRequestResultEnum, errorBean);
        isBusy = false;
        // After a failure, the request and listener fields stay set until the next accepted
        // submitWeiBo overwrites them.
        if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
            reset();
        }
    }


    /**
     * This class only uses the listener as a raw type, so onSuccess receives
     * SubmitWeiBoNetRespondBean without a compile-time check.
     */
    public interface SubmitWeiBoAsyncResponseListener<NetRespondBean> {
        void onBegin();

        void onFailure(ErrorBean error);

        void onSuccess(NetRespondBean response);

        void onEnd(NetRequestResultEnum netRequestResultEnum, ErrorBean errorBean);
    }
}
