/*
 * Single shared entry point for image uploads to object storage. init builds an OSS client, with
 * STS credentials fetched from the given base URL and fixed timeouts and retries, and wraps it in
 * an OssService. requestImageUpload checks its inputs, derives an object path from the upload
 * scene, the user id and the time, and hands the file to OssService. init must run before any
 * upload, since ossService is set only there.
 */
package com.renvodex.app.aliyun_oss;

import android.content.Context;

import cn.dranovel.simple_network_engine.core.domain_and_net.file.IUploadFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.renvodex.app.aliyun_oss.sample.customprovider.OssService;

import core_lib.app_config.MyAppConfigManage;
import core_lib.project_module.LoginManageSingleton;

import java.io.File;

public enum SimpleAliyunOSSSDK {

  /**
   * This single enum constant makes the SDK a process-wide singleton.
   */
  getInstance;
  public static final String TAG = "SimpleAliyunOSSSDK";

  private OssService ossService;



  public void init(Context appContext, String baseUrl) {
    // http://oss-cn-beijing.aliyuncs.com unless the setting renvodex.ossEndpoint replaces it
    String endpoint = MyAppConfigManage.getInstance.getOssEndpoint();
    OSSAuthCredentialsProvider credentialProvider;
    // The credentials provider fetches tokens from a fixed path appended to baseUrl, so baseUrl
    // should not end with a slash.
    credentialProvider = new OSSAuthCredentialsProvider(baseUrl + "/tribe/user/getSTSToken");

    ClientConfiguration conf = new ClientConfiguration();
    conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
    conf.setSocketTimeout(15 * 1000); // socket超时，15秒
    conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
    conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

    OSSClient oss = new OSSClient(appContext, endpoint, credentialProvider, conf);

    OSSLog.enableLog();//打開OSS日志

    //bucket 名字
    ossService = new OssService(oss, "yigang");
  }

  /**
   * 异步上传图片
   */
  public INetRequestHandle requestImageUpload(UpLoadImageScenesEnum uLImageScenesEnum, File imageFile, IUploadFileAsyncHttpResponseListener domainLayerAsyncListener) {
    // Delegates with isGif false, so the file's own extension is kept.
    return requestImageUpload(uLImageScenesEnum, false, imageFile, domainLayerAsyncListener);
  }

  /**
   * 异步上传图片
   */
  public INetRequestHandle requestImageUpload(UpLoadImageScenesEnum uLImageScenesEnum, boolean isGif, File imageFile, IUploadFileAsyncHttpResponseListener domainLayerAsyncListener) {
    // Any null argument, or a file that does not exist, yields a nil handle and no upload, and the
    // listener is never called.
    if ((uLImageScenesEnum != null) && (imageFile != null) && imageFile.exists() && domainLayerAsyncListener != null) {

      //path 由场景目录、用户 id 和当前时间组成。
      String imageName = LoginManageSingleton.getInstance.getUserId() + "-" + System.currentTimeMillis();
      String fileName = imageFile.getName();
      // The extension is the text after the last dot, for example "a.b.png" gives "png"; a name
      // without a dot gives lastIndexOf -1, so the whole name is used.
      String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
      fileType = isGif ? "gif" : fileType;
      // For example, EditUserIcon with user 42, time 1000 and "x.jpg" gives "avatar/42-1000.jpg".
      String path = uLImageScenesEnum.getPath() + imageName + "." + fileType;

      return ossService.asyncPutImage(path, imageFile, domainLayerAsyncListener);
    }
    return new NetRequestHandleNilObject();
  }

  /**
   * Upload scenes, each pairing a numeric code with the folder prefix that starts the object path.
   */
  public enum UpLoadImageScenesEnum {
    EditUserIcon(1, "avatar/"),
    EditTeamIcon(2, "tribe/teamIcon/"),
    EditTribeIcon(3, "tribe/tribeIcon/"),
    EditTribeBackgroundIcon(4, "tribe/tribeBgIcon/"),
    PostsImage(5, "tribe/posts/");

    private UpLoadImageScenesEnum(int code, String path) {
      this.code = code;
      this.path = path;
    }

    private int code;
    private String path;

    public String getPath() {
      return path;
    }

    public int getCode() {
      return code;
    }

    /**
     * A linear scan over the values; for example 3 gives EditTribeIcon, and an unknown code such
     * as 9 gives null.
     */
    static public UpLoadImageScenesEnum valueOfIndex(int upLoadImageScenesCode) {
      for (UpLoadImageScenesEnum up : UpLoadImageScenesEnum.values()) {
        if (up.code == upLoadImageScenesCode) {
          return up;
        }
      }
      return null;
    }
  }

}
