/*
 * Lets the user take a photo or pick one from the gallery, decodes it at a reduced size, passes it
 * to the listener and uploads it as a JPEG. changeIcon stores the scene, activity and listener in
 * the singleton's fields and opens the chooser. The picker or camera answers through the activity,
 * which passes its result to onActivityResult. That method decodes the image, reports
 * onChoosedComplete and calls upload. All state lives in one enum instance, so a second changeIcon
 * before the first result replaces the first caller's activity and listener. After reset, a late
 * result is ignored.
 */
package com.renvodex.app.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import cn.dranovel.simple_network_engine.core.domain_and_net.file.IUploadFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.melmenix.action_sheet.ActionSheet;
import com.renvodex.app.AppLayerConstant;
import com.renvodex.app.aliyun_oss.SimpleAliyunOSSSDK;

import core_lib.global_data_cache.LocalCacheDataPathConstantTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 更换头像/图标: 拍照或从相册选一张图, 缩到不超过 MAX_SIZE 像素后上传到对应场景的 OSS 目录.
 * 页面需要把 onActivityResult 转交给这里, 页面销毁时调用 reset.
 */
public enum ChangeIconManage {
    getInstance;

    private static final String TAG = "ChangeIconManage";
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result; a
     * result with any other code is ignored.
     */
    private static final int RequestCodeForCamera = 0x7f01;
    private static final int RequestCodeForAlbum = 0x7f02;
    /**
     * Upper bound in pixels for the longer side after decodeBitmap's power-of-two subsampling.
     */
    private static final int MAX_SIZE = 800;

    private SimpleAliyunOSSSDK.UpLoadImageScenesEnum scenes;
    private Activity activity;
    private IChangeIconAsyncHttpResponseListener listener;
    /**
     * Target file of the last camera request; onActivityResult decodes from this file rather than
     * from the returned intent.
     */
    private File cameraFile;

    /**
     * 选图和上传过程的回调, 都在主线程.
     */
    public interface IChangeIconAsyncHttpResponseListener {
        void onChoosedComplete(Bitmap bitmap);

        void onUploadBegin();

        void onUploadProgress(float percent);

        void onUploadSuccess(UploadFileInfoFromServer uploadFileInfoFromServer);

        void onUploadFailure(ErrorBean errorBean);

        void onUploadEnd();
    }

    /**
     * The fields are set before the sheet opens because the result arrives later in
     * onActivityResult, which reads them; both requests are started with startActivityForResult on
     * this activity.
     */
    public void changeIcon(SimpleAliyunOSSSDK.UpLoadImageScenesEnum scenes, final Activity activity, IChangeIconAsyncHttpResponseListener listener) {
        this.scenes = scenes;
        this.activity = activity;
        this.listener = listener;

        ActionSheet actionSheet = new ActionSheet(activity, 17);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems("拍照", "从相册选择");
        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 is the first item, taking a photo; any other position opens the
                // gallery picker.
                if (position == 0) {
                    takePhoto();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, RequestCodeForAlbum);
                }
            }
        });
        actionSheet.showMenu();
    }

    private void takePhoto() {
        // The directory is created first so the camera app has a place to write the file.
        File directory = LocalCacheDataPathConstantTools.userIconTmpCachePathInSDCard();
        directory.mkdirs();
        // A timestamp in the name gives each capture its own file.
        cameraFile = new File(directory, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is exposed through a FileProvider content URI, and the write-permission flag
        // lets the camera app write to it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, AppLayerConstant.getProviderAuthority(), cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, RequestCodeForCamera);
    }

    /**
     * 不是这里发起的请求, 或者用户取消了, 都不做任何事.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // activity and listener are null after reset or before any changeIcon, so a late result
        // does nothing.
        if (activity == null || listener == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        Bitmap bitmap;
        // The camera branch needs the file remembered by takePhoto, and the gallery branch needs
        // the content URI in the returned intent; any other combination returns without calling
        // the listener.
        if (requestCode == RequestCodeForCamera && cameraFile != null) {
            bitmap = decodeBitmap(Uri.fromFile(cameraFile));
        } else if (requestCode == RequestCodeForAlbum && data != null && data.getData() != null) {
            bitmap = decodeBitmap(data.getData());
        } else {
            return;
        }
        // A null bitmap means decodeBitmap failed; the user sees a toast and the listener gets no
        // call.
        if (bitmap == null) {
            Toast.makeText(activity, "读取图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        listener.onChoosedComplete(bitmap);
        // The upload starts right after the preview callback and uses the same already downscaled
        // bitmap.
        upload(bitmap);
    }

    /**
     * 放开对页面和回调的引用.
     */
    public void reset() {
        scenes = null;
        activity = null;
        listener = null;
        cameraFile = null;
    }

    private Bitmap decodeBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and allocates no pixels; the stream is then
            // reopened because the first pass has consumed it.
            options.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // 2 的幂次缩小, 直到长边不超过 MAX_SIZE
            int sampleSize = 1;
            // Example: a 3000x2000 image gives 3000 > 800 at 1, 1500 > 800 at 2 and 750 at 4, so
            // sampleSize is 4 and the bitmap is about 750x500. If the bounds pass could not read
            // the image, outWidth and outHeight are -1, the loop is skipped and the second decode
            // decides.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            in = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            DebugLog.e(TAG, "读取图片失败 : " + e);
            return null;
        }
    }

    private void upload(Bitmap bitmap) {
        // Copying the field into a final local ties this upload's callbacks to the listener of
        // this call, even if reset or another changeIcon changes the field while the upload runs.
        final IChangeIconAsyncHttpResponseListener listener = this.listener;
        File directory = LocalCacheDataPathConstantTools.userIconTmpCachePathInSDCard();
        directory.mkdirs();
        // The bitmap is written to its own timestamped file because the upload call takes a File.
        File iconFile = new File(directory, "icon_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(iconFile);
            // The image is stored as JPEG at quality 90, and this stored file, not the picked
            // original, is what gets uploaded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            // A save failure reports onUploadFailure without onUploadBegin or onUploadEnd.
            listener.onUploadFailure(new ErrorBean(-1, "保存图片失败"));
            return;
        }
        // Each upload callback is forwarded unchanged to the matching listener method, and scenes
        // picks the upload target.
        SimpleAliyunOSSSDK.getInstance.requestImageUpload(scenes, iconFile, new IUploadFileAsyncHttpResponseListener() {
            @Override
            public void onBegin() {
                listener.onUploadBegin();
            }

            @Override
            public void onEnd() {
                listener.onUploadEnd();
            }

            @Override
            public void onSuccess(UploadFileInfoFromServer info) {
                listener.onUploadSuccess(info);
            }

            @Override
            public void onProgress(float progress) {
                listener.onUploadProgress(progress);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                listener.onUploadFailure(errorBean);
            }
        });
    }
}
