/*
 * Runs one rich-media post submission at a time (announcement, task, clock entry or distilled
 * post), from local photos through to the server call. A public submit method validates the input
 * and copies it into this singleton's fields. Any missing BQMM GIF originals are then downloaded
 * one by one, and a background task compresses static images and builds the upload queue. The
 * files go to Aliyun OSS one after another, and finally the post is sent with the returned file
 * IDs. Every step hands off through callbacks and the shared queue doingTaskList, each path ends
 * in submitEnd, and uploaded file IDs stay cached across submissions until reset.
 */
package com.renvodex.app.posts.submit_rich_media;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.other.utils.ImageTools;
import cn.dranovel.other.utils.SimpleCopyFileTools;
import cn.dranovel.other.utils.SimpleFileTools;
import cn.dranovel.other.utils.SimpleMD5Tools;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.IFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.IUploadFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.aliyun_oss.SimpleAliyunOSSSDK;
import com.renvodex.app.tools.BQMMLocalPhoto;
import com.renvodex.app.tools.RemoteLocalPhoto;

import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.domainbean_model.SubmitBroadcast.SubmitBroadcastNetRequestBean;
import core_lib.domainbean_model.SubmitClockContentSuccess.SubmitClockContentSuccessNetRequestBean;
import core_lib.domainbean_model.SubmitClockContentSuccess.SubmitClockContentSuccessNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.global_data_cache.LocalCacheDataPathConstantTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Enum with a single constant, so the JVM creates exactly one instance and all callers share its
 * state.
 */
public enum SubmitRichMediaContentManageSingletonEx {
    getInstance;
    /**
     * getClass().getSimpleName() on the constant gives the enum's simple name for log lines.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Task fields are filled with -1 and null and the punch ID with an empty string, since only
     * task and clock submissions read them.
     */
    public synchronized void submitAnnouncement(String broadcastId, String tribeId, String tribeName, String title, String context, Date delayTime, List<LocalPhoto> images, GlobalConstant.BroadcastReceiverTypeEnum receiverTypeEnum, int synsWeibo, String access_token, int urgent, List<String> receiverIds, SubmitRichMediaContentAsyncResponseListener<BroadcastModel> submitRichMediaContentAsyncResponseListener) {
        submit(broadcastId, SubmitTypeEnum.Announcement, tribeId, tribeName, title, context, -1, null, delayTime, images, receiverTypeEnum, synsWeibo, access_token, urgent, receiverIds, "", submitRichMediaContentAsyncResponseListener);
    }

    /**
     * Same as an announcement but carries taskMemberCount and taskEndTime; submit rejects a null
     * taskEndTime for this type.
     */
    public synchronized void submitTask(String broadcastId, String tribeId, String tribeName, String title, String context, int taskMemberCount, Date taskEndTime, Date delayTime, List<LocalPhoto> images, GlobalConstant.BroadcastReceiverTypeEnum receiverTypeEnum, int synsWeibo, String access_token, int urgent, List<String> receiverIds, SubmitRichMediaContentAsyncResponseListener<BroadcastModel> submitRichMediaContentAsyncResponseListener) {
        submit(broadcastId, SubmitTypeEnum.Task, tribeId, tribeName, title, context, taskMemberCount, taskEndTime, delayTime, images, receiverTypeEnum, synsWeibo, access_token, urgent, receiverIds, "", submitRichMediaContentAsyncResponseListener);
    }

    /**
     * Clock entries need no title, tribe name or receivers, and punchid must be non-empty; the
     * result type is SubmitClockContentSuccessNetRespondBean rather than BroadcastModel.
     */
    public synchronized void submitClock(String broadcastId, String tribeId, String context, List<LocalPhoto> images, String punchid, SubmitRichMediaContentAsyncResponseListener<SubmitClockContentSuccessNetRespondBean> submitRichMediaContentAsyncResponseListener) {
        submit(broadcastId, SubmitTypeEnum.Clock, tribeId, "", "", context, -1, null, null, images, null, -1, "", -1, null, punchid, submitRichMediaContentAsyncResponseListener);
    }

    /**
     * Distilled posts have no broadcast ID, receivers or delay; submit only requires that content
     * or images be given.
     */
    public synchronized void submitDistilled(String tribeId, String title, String context, List<LocalPhoto> images, SubmitRichMediaContentAsyncResponseListener<BroadcastModel> submitRichMediaContentAsyncResponseListener) {
        submit("", SubmitTypeEnum.Distilled, tribeId, "", title, context, -1, null, null, images, null, -1, "", -1, null, "", submitRichMediaContentAsyncResponseListener);
    }

    /**
     * Shared entry for the four public submit methods, which are synchronized so only one runs it
     * at a time. The checks run in order (cache folder, per-type rules, title, content-or-images,
     * listener), and the first that fails sets errMsg and skips the rest. When all pass, it stores
     * the arguments, marks the manager busy and starts the asynchronous chain, returning before
     * the failure report at the bottom.
     */
    private void submit(String broadcastId, SubmitTypeEnum submitTypeEnum, String tribeId, String tribeName, String title, String context, int taskMemberCount, Date taskEndTime, Date delayTime, List<LocalPhoto> images, GlobalConstant.BroadcastReceiverTypeEnum receiverTypeEnum, int synsWeibo, String access_token, int urgent, List<String> receiverIds, String punchid, SubmitRichMediaContentAsyncResponseListener submitRichMediaContentAsyncResponseListener) {
        // Stays empty while checks pass; a call made while isBusy is set skips every check and
        // reaches the failure report with this empty message.
        String errMsg = "";
        if (!isBusy) {

            File imageCachePath = getImageCachePath();
            if (!imageCachePath.exists()) {
                // File.mkdir creates only the last folder of the path, so a missing parent makes
                // it return false and the submission fails here.
                if (!imageCachePath.mkdir()) {
                    errMsg = "创建图片缓存文件夹失败.";
                }
            }
            if (TextUtils.isEmpty(errMsg)) {
                //校验基本规则.
                if (submitTypeEnum == SubmitTypeEnum.Task) {
                    if (taskEndTime == null) {
                        errMsg = "入参 taskEndTime 为空.";
                    }
                } else if (submitTypeEnum == SubmitTypeEnum.Clock) {
                    // Clock entries are checked for content-or-images and then for a punch ID; the
                    // general content-or-images check below runs for every type.
                    if (TextUtils.isEmpty(context) && (images == null || images.isEmpty())) {
                        errMsg = "入参 content 和 images 不能同时为空.";
                    } else if (TextUtils.isEmpty(punchid)) {
                        errMsg = "入参 punchid 不能为空.";
                    }
                }
                if (TextUtils.isEmpty(errMsg)) {
                    // The title is required only for announcements and tasks; clock and distilled
                    // posts may leave it empty.
                    if ((submitTypeEnum == SubmitTypeEnum.Announcement || submitTypeEnum == SubmitTypeEnum.Task) && TextUtils.isEmpty(title)) {
                        errMsg = "入参 title 为空.";
                    } else if (TextUtils.isEmpty(context) && (images == null || images.isEmpty())) {
                        errMsg = "入参 content 和 images 不能同时为空.";
                    } else if (submitRichMediaContentAsyncResponseListener != null) {
                        // Arguments are kept in fields because the later steps run in callbacks
                        // and a background task that read them from here.
                        this.submitTypeEnum = submitTypeEnum;
                        this.tribeId = tribeId;
                        this.tribeName = tribeName;
                        this.title = title;
                        this.context = context;
                        this.taskMemberCount = taskMemberCount;
                        this.taskEndTime = taskEndTime;
                        this.delayTime = delayTime;
                        // The caller's photos are copied into this list, so later changes to the
                        // caller's list do not change what is uploaded; a null list leaves it
                        // empty.
                        this.images.clear();
                        if (images != null) {
                            this.images.addAll(images);
                        }
                        this.receiverTypeEnum = receiverTypeEnum;
                        this.broadcastId = broadcastId;
                        this.submitRichMediaContentAsyncResponseListener = submitRichMediaContentAsyncResponseListener;
                        this.synsWeibo = synsWeibo;
                        this.access_token = access_token;
                        this.urgent = urgent;
                        this.receiverIds = receiverIds;
                        this.punchid = punchid;

                        // isBusy is set before any async work so a second submit during this run
                        // is refused; isCancelled is cleared so an earlier cancel does not stop
                        // this run.
                        isBusy = true;
                        isCancelled = false;
                        // onBegin fires before any download or upload starts, so the listener sees
                        // it before any progress or end callback.
                        submitRichMediaContentAsyncResponseListener.onBegin();

                        //检查是否需要下载gif大图 如果需要则直接追加的待执行队列
                        doingTaskList.clear();
                        // In this first phase doingTaskList holds BQMMLocalPhoto objects, which
                        // downloadBQMMGifOriginal casts back when polling.
                        for (LocalPhoto item : this.images) {
                            if (item instanceof BQMMLocalPhoto) {
                                // Stickers whose original GIF is already on disk skip the
                                // download.
                                if (!new File(((BQMMLocalPhoto) item).getOriginal()).exists()) {
                                    doingTaskList.add(item);
                                }
                            }
                        }
                        // With nothing to download the file-list task starts directly; otherwise
                        // downloadBQMMGifOriginal starts it after the last GIF arrives.
                        if (doingTaskList.isEmpty()) {
                            //没有gif大图需要下载则直接执行上传启动
                            createUploadingRichMediaFileListAsyncTask = new CreateUploadingRichMediaFileListAsyncTask();
                            createUploadingRichMediaFileListAsyncTask.execute();
                        } else {
                            //有需要下载的gif大图文件则启动下载
                            downloadBQMMGifOriginal();
                        }
                        return;
                    } else {
                        errMsg = "入参 asyncResponseListener 为空.";
                    }
                }
            }
        }
        // Reached only when validation fails or the manager is busy; nothing was stored or
        // started, so the listener gets onFailure without onBegin or onEnd.
        DebugLog.e(TAG, "发送失败, 原因 = " + errMsg);
        if (submitRichMediaContentAsyncResponseListener != null) {
            submitRichMediaContentAsyncResponseListener.onFailure(new ErrorBean(-1, errMsg));
        }
    }

    /**
     * 停止当前任务.
     */
    public void cancel() {
        // Not synchronized, unlike the submit methods. The flag is set first so background work
        // and callbacks that check it stop. submitEnd then reports CANCEL at once and drops the
        // listener, so a later submitEnd from the stopped chain reaches no listener.
        this.isCancelled = true;
        if (createUploadingRichMediaFileListAsyncTask != null) {
            createUploadingRichMediaFileListAsyncTask.cancel(true);
        }

        // Both handles start as nil objects, so these calls work even if no request has been made
        // yet.
        netRequestHandleForSubmitContent.cancel();
        netRequestHandleForDownloadUploadRichMediaFile.cancel();
        submitEnd(NetRequestResultEnum.CANCEL, null, null);
    }

    /**
     * 重置到初始状态.
     */
    public synchronized void reset() {
        // Unlike cancel, this tells the listener nothing. It drops the listener, stops any work
        // and clears the queue and the upload cache, so the next submission uploads every file
        // again.
        isCancelled = false;
        if (createUploadingRichMediaFileListAsyncTask != null) {
            createUploadingRichMediaFileListAsyncTask.cancel(true);
            createUploadingRichMediaFileListAsyncTask = null;
        }
        submitTypeEnum = null;
        submitRichMediaContentAsyncResponseListener = null;
        tribeId = "";
        tribeName = "";
        title = "";
        context = "";
        taskMemberCount = -1;
        taskEndTime = null;
        delayTime = null;
        images.clear();

        netRequestHandleForSubmitContent.cancel();
        netRequestHandleForDownloadUploadRichMediaFile.cancel();

        uploadSuccessRichMediaFileCacheMap.clear();
        doingTaskList.clear();

        // Works on the compressed-image and BQMM GIF cache folders; a missing compressed copy is
        // made again on the next run, because the file-list task checks whether it exists.
        SimpleFileTools.deleteFolder(LocalCacheDataPathConstantTools.postsImageTmpCachePathInSDCard(), false);
        SimpleFileTools.deleteFolder(LocalCacheDataPathConstantTools.BQGIFCachePathInSDCard(), false);

        // isBusy is cleared only after all state is reset, so a following submit starts from the
        // initial state.
        isBusy = false;
    }

    //是否调度中
    private boolean isBusy;
    //是否停止
    private volatile boolean isCancelled;
    //提交类型
    private SubmitTypeEnum submitTypeEnum;
    //异步事件监听者
    private SubmitRichMediaContentAsyncResponseListener submitRichMediaContentAsyncResponseListener;

    private String tribeId = "";
    private String tribeName = "";
    private String punchid = "";//打卡提交的时候需要用到
    private String title = "";
    private String context = "";
    /**
     * -1 is the value every non-task submission passes for the member count.
     */
    private int taskMemberCount = -1;
    private Date taskEndTime;
    private Date delayTime;
    /**
     * The current submission's photos; the file-list task and the final request both read this
     * list, and the next submit or reset clears it.
     */
    private final List<LocalPhoto> images = new ArrayList<>();//需要等最后提交的时候一起加入
    private GlobalConstant.BroadcastReceiverTypeEnum receiverTypeEnum;

    private String broadcastId;
    private int synsWeibo;
    private String access_token;
    private int urgent;//加急
    private List<String> receiverIds;

    //互斥任务.
    private INetRequestHandle netRequestHandleForSubmitContent = new NetRequestHandleNilObject();
    /**
     * This handle is reused for each GIF download and each OSS upload in turn, so it always refers
     * to the request currently running.
     */
    private INetRequestHandle netRequestHandleForDownloadUploadRichMediaFile = new NetRequestHandleNilObject();

    //记录上传阿里云OSS成功的文件(key=文件本地路径的MD5 value=文件ID)
    private final Map<String, String> uploadSuccessRichMediaFileCacheMap = new HashMap<>();
    //控制多任务流程执行的执行容器
    private final Queue<Object> doingTaskList = new LinkedList<>();

    //需要上传文件的总个数
    private int needUploadFileTotal;
    /**
     * Files uploaded so far in this run; together with needUploadFileTotal it gives the rough
     * progress.
     */
    private int completedSection;
    /**
     * Last progress value sent to the listener, recomputed on each upload progress event.
     */
    private float completedProgress;
    /**
     * Keys depend only on the path string, so two photos with the same local path share one cached
     * file ID.
     */
    private static String getRichMediaFileCacheKey(String filePath) {
        //以文件路径的MD5作为key.
        return SimpleMD5Tools.getMd5ToLowerCase(filePath);
    }
    /**
     * Same folder the compressed copies are written to; submit creates it if it is missing.
     */
    private static File getImageCachePath() {
        return LocalCacheDataPathConstantTools.postsImageTmpCachePathInSDCard();
    }

    //提交类型.
    private enum SubmitTypeEnum {
        //公告.
        Announcement,
        //任务.
        Task,
        //打卡.
        Clock,
        //精华.
        Distilled;

        /**
         * Clock has no case and maps to null; requestSubmitRichMediaContent sends clock entries
         * through a separate request bean, so this is called only for the other three types.
         */
        public GlobalConstant.BroadcastTypeEnum transformToBroadcastType() {
            GlobalConstant.BroadcastTypeEnum broadcastTypeEnum = null;
            switch (this) {
                case Task:
                    broadcastTypeEnum = GlobalConstant.BroadcastTypeEnum.Task;
                    break;
                case Announcement:
                    broadcastTypeEnum = GlobalConstant.BroadcastTypeEnum.Announcements;
                    break;
                case Distilled:
                    broadcastTypeEnum = GlobalConstant.BroadcastTypeEnum.Distilled;
                    break;
            }
            return broadcastTypeEnum;
        }
    }

    //待上传资料列表的准备异步任务.
    private CreateUploadingRichMediaFileListAsyncTask createUploadingRichMediaFileListAsyncTask;
    /**
     * Runs on a background thread to compress static images and collect the files still needing
     * upload; onPostExecute on the main thread then moves them into doingTaskList and starts
     * uploading.
     */
    private class CreateUploadingRichMediaFileListAsyncTask extends AsyncTask<Void, Integer, ErrorBean> {
        /**
         * The field initializer runs when the task is constructed, so it snapshots images before
         * the background thread starts.
         */
        private final List<LocalPhoto> photos = new ArrayList<>(images);
        /**
         * Filled on the background thread and handed to doingTaskList only in onPostExecute, so
         * the shared queue is not touched off the main thread.
         */
        private final Queue<Object> uploadList = new LinkedList<>();

        /**
         * Resets the queue and progress counters for the upload phase; any GIF download phase has
         * already drained doingTaskList by now.
         */
        @Override
        protected void onPreExecute() {
            doingTaskList.clear();
            needUploadFileTotal = 0;
            completedSection = 0;
            completedProgress = 0.0f;
        }

        @Override
        protected ErrorBean doInBackground(Void... params) {
            try {
                for (LocalPhoto localPhoto : photos) {
                    // Checks both the manager's flag, set by cancel, and AsyncTask's own cancel
                    // state; returning null stops the loop, and onPostExecute then sees the flag
                    // and reports CANCEL.
                    if (isCancelled || isCancelled()) {
                        return null;
                    }
                    // GIFs and remote photos keep the original path; other photos switch to the
                    // compressed copy below.
                    String uploadPath = localPhoto.getOriginal();
                    //有需要压缩到缓存区的就压缩 注意 任务的处理不包含gif 因为gif要考虑原始图 所以单独处理.
                    if (!localPhoto.isGif() && !(localPhoto instanceof RemoteLocalPhoto)) {
                        // The compressed copy (JPEG) is named by the MD5 of the original path plus
                        // ".jpg", which the upload takes as the object's type; an existing copy is
                        // not made again.
                        String newPath = LocalCacheDataPathConstantTools.postsImageTmpCachePathInSDCard().getPath() + "/" + SimpleMD5Tools.getMd5ToLowerCase(localPhoto.getOriginal()) + ".jpg";
                        if (!new File(newPath).exists()) {
                            // A null or empty result counts as a failure and aborts the whole list
                            // with an ErrorBean.
                            byte[] imageBytes = ImageTools.compressedImage(localPhoto.getOriginal(), 1280);
                            if (imageBytes != null && imageBytes.length > 0) {
                                if (!SimpleCopyFileTools.copyFileUseBufferedStream(imageBytes, newPath)) {
                                    // A partly written copy is removed so the existence check
                                    // above does not reuse it on a later run.
                                    new File(newPath).delete();
                                    throw new Exception("将压缩后的静态图片拷贝到缓存区失败.");
                                }
                            } else {
                                throw new Exception("压缩静态图片失败.");
                            }
                        }
                        uploadPath = newPath;
                    }

                    // BQMM stickers upload both the original GIF and its thumbnail, each skipped
                    // if its path already has a cached file ID; remote photos upload nothing
                    // because their URLs are sent as they are.
                    if (localPhoto instanceof BQMMLocalPhoto) {
                        //判断一下如果本地上传成功过就不需要继续上传了.
                        if (!uploadSuccessRichMediaFileCacheMap.containsKey(getRichMediaFileCacheKey(localPhoto.getOriginal()))) {
                            uploadList.add(new UploadRichMediaFile(GlobalConstant.RichMediaTypeEnum.Image, localPhoto.getOriginal()));
                        }
                        //添加缩略图上传列表.
                        if (!uploadSuccessRichMediaFileCacheMap.containsKey(getRichMediaFileCacheKey(localPhoto.getThumbnail()))) {
                            uploadList.add(new UploadRichMediaFile(GlobalConstant.RichMediaTypeEnum.Image, localPhoto.getThumbnail()));
                        }
                    } else if (localPhoto instanceof RemoteLocalPhoto) {
                        //不管
                    } else {
                        //以静图原图当key用来判断是否需要上传.
                        if (!uploadSuccessRichMediaFileCacheMap.containsKey(getRichMediaFileCacheKey(localPhoto.getOriginal()))) {
                            // Static photos upload the compressed copy but are keyed by the
                            // original path, so the final request looks up the file ID by the
                            // original.
                            uploadList.add(new UploadRichMediaFile(GlobalConstant.RichMediaTypeEnum.Image, localPhoto.getOriginal(), uploadPath));
                        }
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including the compression ones above, stops the list and becomes an
                // ErrorBean with code -1, which onPostExecute reports.
                return new ErrorBean(-1, e.getLocalizedMessage());
            }
        }

        /**
         * Runs on the main thread; the manager flag is checked first, so a cancel during the
         * background work ends as CANCEL even if an error was also returned.
         */
        @Override
        protected void onPostExecute(ErrorBean errorBean) {
            if (isCancelled) {
                submitEnd(NetRequestResultEnum.CANCEL, null, null);
            } else {
                if (errorBean != null) {
                    submitEnd(NetRequestResultEnum.FAILURE, null, errorBean);
                } else {
                    //待会完成度的计算本质是粗略的算法.
                    doingTaskList.addAll(uploadList);
                    // The total is fixed here for progress. If every file is already cached, the
                    // queue is empty and uploadRichMediaFile goes straight to the submit request.
                    needUploadFileTotal = doingTaskList.size();
                    //准备开始用OSS上传图片资料
                    uploadRichMediaFile();
                }
            }
        }

        /**
         * AsyncTask calls this instead of onPostExecute once the task is cancelled, so a task
         * stopped by cancel or reset reports nothing from here.
         */
        @Override
        protected void onCancelled() {

        }
    }

    //线上阿里OSS上传图片资料的队列任务.
    private void uploadRichMediaFile() {
        // Uploads one queued file per call and calls itself again from the success callback, so
        // files go up strictly one after another, with the cancel flag checked before each. A
        // failure ends the run and leaves the rest of the queue untouched.
        if (isCancelled) {
            submitEnd(NetRequestResultEnum.CANCEL, null, null);
        } else {
            // In this phase every queue entry is an UploadRichMediaFile added in onPostExecute.
            final UploadRichMediaFile uploadRichMediaFile = (UploadRichMediaFile) doingTaskList.poll();
            if (uploadRichMediaFile == null) {
                //队列走完 准备调用接口请求
                requestSubmitRichMediaContent();
            } else {
                //上传
                netRequestHandleForDownloadUploadRichMediaFile = SimpleAliyunOSSSDK.getInstance.requestImageUpload(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.PostsImage, new File(uploadRichMediaFile.uploadFilePath), new IUploadFileAsyncHttpResponseListener() {
                    @Override
                    public void onSuccess(UploadFileInfoFromServer uploadFileInfoFromServer) {
                        // The file ID is stored under the local path's key, which is how
                        // requestSubmitRichMediaContent and later submissions find it.
                        uploadSuccessRichMediaFileCacheMap.put(getRichMediaFileCacheKey(uploadRichMediaFile.localFilePath), uploadFileInfoFromServer.getFileId());
                        // Counted only after success, so a file still in progress contributes just
                        // its own share through onProgress.
                        completedSection++;
                        uploadRichMediaFile();
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        submitEnd(NetRequestResultEnum.FAILURE, null, errorBean);
                    }

                    // Finished files add up to at most 99, leaving 100 for submitEnd on success.
                    // With 4 files, 1 done and progress 50, the value is 99/4·1 + 50/4 = 24.75 +
                    // 12.5 = 37.25. The total is at least 1 here because a file was polled from
                    // the queue.
                    @Override
                    public void onProgress(float progress) {
                        //只是粗略的计算.
                        completedProgress = 99f / needUploadFileTotal * completedSection + progress / needUploadFileTotal;
                        if (submitRichMediaContentAsyncResponseListener != null) {
                            submitRichMediaContentAsyncResponseListener.onProgressUpdate(completedProgress);
                        }
                    }

                    @Override
                    public void onBegin() {

                    }

                    @Override
                    public void onEnd() {

                    }
                });
            }
        }
    }

    //下载原始gif大图的队列任务.
    private void downloadBQMMGifOriginal() {
        // Downloads one missing GIF per call and recurses from the success callback, in the same
        // way as the upload chain. Once the queue is empty it starts the file-list task, which
        // clears doingTaskList for the upload phase.
        if (isCancelled) {
            submitEnd(NetRequestResultEnum.CANCEL, null, null);
        } else {
            BQMMLocalPhoto localPhoto = (BQMMLocalPhoto) doingTaskList.poll();
            if (localPhoto == null) {
                //队列走完
                createUploadingRichMediaFileListAsyncTask = new CreateUploadingRichMediaFileListAsyncTask();
                createUploadingRichMediaFileListAsyncTask.execute();
            } else {
                //下载gif大图
                final File file = new File(localPhoto.getOriginal());
                // The sticker URL from getBqmmGif is saved to the photo's original path, which is
                // the file the upload step later sends.
                netRequestHandleForDownloadUploadRichMediaFile =
                        AppNetworkEngineSingleton.getInstance.requestFileDownload(localPhoto.getBqmmGif().getSticker_url(), file, new IFileAsyncHttpResponseListener() {
                            @Override
                            public void onSuccess(File file, String fileUrl) {
                                downloadBQMMGifOriginal();
                            }

                            @Override
                            public void onFailure(ErrorBean errorBean) {
                                submitEnd(NetRequestResultEnum.FAILURE, null, errorBean);
                            }

                            @Override
                            public void onBegin() {

                            }

                            @Override
                            public void onEnd() {

                            }

                            @Override
                            public void onProgress(long downloadedSize, long totalSize) {

                            }
                        });
            }
        }
    }


    //请求调用接口.
    private void requestSubmitRichMediaContent() {
        // Builds one JSON entry per photo in images order, then sends a clock or broadcast request
        // with the array serialized as a string. Remote photos pass their own URLs, and other
        // photos pass the file IDs looked up in the upload cache by thumbnail and original path.
        // Any exception while building the entries or the request ends the run as FAILURE.
        try {
            JSONArray richMediaFiles = new JSONArray();
            for (LocalPhoto localPhoto : images) {
                JSONObject richMediaFile = new JSONObject();
                // "2" marks a GIF and "1" anything else.
                richMediaFile.put("richMediaType", localPhoto.isGif() ? "2" : "1");
                if (localPhoto instanceof RemoteLocalPhoto) {
                    richMediaFile.put("thumbUrl", localPhoto.getThumbnail());
                    richMediaFile.put("realUrl", localPhoto.getOriginal());
                } else {
                    if (localPhoto.isGif()) {
                        richMediaFile.put("thumbUrl", uploadSuccessRichMediaFileCacheMap.get(getRichMediaFileCacheKey(localPhoto.getThumbnail())));
                        richMediaFile.put("realUrl", uploadSuccessRichMediaFileCacheMap.get(getRichMediaFileCacheKey(localPhoto.getOriginal())));
                    } else {
                        richMediaFile.put("thumbUrl", uploadSuccessRichMediaFileCacheMap.get(getRichMediaFileCacheKey(localPhoto.getThumbnail())));
                        richMediaFile.put("realUrl", uploadSuccessRichMediaFileCacheMap.get(getRichMediaFileCacheKey(localPhoto.getOriginal())));
                    }
                }
                richMediaFiles.put(richMediaFile);
            }
            // Clock entries use their own request bean and response type; every other type goes
            // through SubmitBroadcastNetRequestBean with the mapped broadcast type.
            if (submitTypeEnum == SubmitTypeEnum.Clock) {
                SubmitClockContentSuccessNetRequestBean bean = new SubmitClockContentSuccessNetRequestBean(broadcastId, tribeId, punchid, context, richMediaFiles.toString());
                netRequestHandleForSubmitContent =
                        AppNetworkEngineSingleton.getInstance.requestDomainBean(bean,
                                new IRespondBeanAsyncResponseListener<SubmitClockContentSuccessNetRespondBean>() {
                                    @Override
                                    public void onEnd(NetRequestResultEnum netRequestResultEnum, SubmitClockContentSuccessNetRespondBean submitClockContentSuccessNetRespondBean, ErrorBean errorBean) {
                                        submitEnd(netRequestResultEnum, submitClockContentSuccessNetRespondBean, errorBean);
                                    }
                                });
            } else {
                SubmitBroadcastNetRequestBean bean = new SubmitBroadcastNetRequestBean(broadcastId, submitTypeEnum.transformToBroadcastType(), tribeId, tribeName, title, context, taskMemberCount, taskEndTime, delayTime, richMediaFiles.toString(), receiverTypeEnum, synsWeibo, access_token, urgent, receiverIds);
                netRequestHandleForSubmitContent =
                        AppNetworkEngineSingleton.getInstance.requestDomainBean(bean,
                                new IRespondBeanAsyncResponseListener<BroadcastModel>() {
                                    @Override
                                    public void onEnd(NetRequestResultEnum netRequestResultEnum, BroadcastModel broadcastModel, ErrorBean errorBean) {
                                        submitEnd(netRequestResultEnum, broadcastModel, errorBean);
                                    }
                                });
            }
        } catch (Exception e) {
            submitEnd(NetRequestResultEnum.FAILURE, null, new ErrorBean(-1, e.getLocalizedMessage()));
        }
    }

    //流程结束回调.
    private void submitEnd(NetRequestResultEnum netRequestResultEnum, Object netRespondBean, ErrorBean errorBean) {
        // Single end point for every success, failure and cancel path. It reports to the listener
        // once and then drops it, so a second call in the same run only clears isBusy. Success
        // gets a final progress update of 100 before onSuccess, while cancel and other results get
        // only onEnd.
        if (submitRichMediaContentAsyncResponseListener != null) {
            switch (netRequestResultEnum) {
                case SUCCESS:
                    submitRichMediaContentAsyncResponseListener.onProgressUpdate(100);
                    submitRichMediaContentAsyncResponseListener.onSuccess(netRespondBean);
                    break;
                case FAILURE:
                    submitRichMediaContentAsyncResponseListener.onFailure(errorBean);
                    break;
                default:
                    break;
            }
            submitRichMediaContentAsyncResponseListener.onEnd(netRequestResultEnum, netRespondBean, errorBean);
            submitRichMediaContentAsyncResponseListener = null;
        }
        // Cleared even when no listener is set, so the next submit is accepted; the upload cache
        // is kept for later runs.
        isBusy = false;
    }


    //task任务.
    private static class UploadRichMediaFile {
        private final GlobalConstant.RichMediaTypeEnum richMediaType;
        /**
         * Path used as the upload-cache key, both when storing the file ID and when the final
         * request looks it up.
         */
        private final String localFilePath;
        /**
         * Path of the file actually sent to OSS; it differs from localFilePath only for compressed
         * static images.
         */
        private final String uploadFilePath;

        /**
         * Used when the file is sent as it is, so both paths are the same.
         */
        public UploadRichMediaFile(GlobalConstant.RichMediaTypeEnum richMediaType, String localFilePath) {
            this(richMediaType, localFilePath, localFilePath);
        }

        public UploadRichMediaFile(GlobalConstant.RichMediaTypeEnum richMediaType, String localFilePath, String uploadFilePath) {
            this.richMediaType = richMediaType;
            this.localFilePath = localFilePath;
            this.uploadFilePath = uploadFilePath;
        }

    }

    /**
     * Callback order for one run: onBegin, then any progress updates, then onSuccess or onFailure
     * where they apply, and onEnd last. A validation failure gives only onFailure.
     */
    public interface SubmitRichMediaContentAsyncResponseListener<NetRespondBean> {
        //开始.
        void onBegin();

        //进度通知.
        void onProgressUpdate(float progress);

        //成功.
        void onSuccess(NetRespondBean netRespondBean);

        //失败.
        void onFailure(ErrorBean errorBean);

        //结束.
        void onEnd(NetRequestResultEnum netRequestResultEnum, NetRespondBean netRespondBean, ErrorBean errorBean);
    }
}
