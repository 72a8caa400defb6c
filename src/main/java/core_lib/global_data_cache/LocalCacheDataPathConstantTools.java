/*
 * Builds the app's directory paths on external storage under one root whose name includes
 * APP_NAME, plus one theme directory under the app's internal cache directory. Each method makes a
 * new File at call time from APP_NAME, so the paths follow whatever init last stored.
 * createLocalCacheDirectories collects the external-storage paths and creates any that are
 * missing. getLocalCacheDataSize and clearLocalCache both work over the list returned by
 * directoriesCanBeClearByTheUser.
 */
package core_lib.global_data_cache;

import android.content.Context;
import android.os.Environment;

import cn.dranovel.other.utils.SimpleFileTools;
import cn.dranovel.other.utils.SimpleStorageUtilTools;
import cn.dranovel.simple_network_engine.other.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类 作 用: 本地缓存数据目录路径常量.
 *
 * 场景 : 专门用来处理SD卡和设备中的缓存目录, 为了方便管理.
 */
public final class LocalCacheDataPathConstantTools {

    private static final String TAG = "LocalCacheDataPathConstantTools";

    /**
     * app name.
     */
    private static String APP_NAME = "";

    /**
     * 不能创建实例对象.
     */
    private LocalCacheDataPathConstantTools() {
        throw new AssertionError("这个是一个工具类, 不能创建实例对象.");
    }

    /**
     * Paths are built from APP_NAME on every call, so this must run before any path method. Until
     * then APP_NAME is empty and the root becomes renvodex_.
     */
    public static void init(String appName) {
        // Paths are not cached, so calling init again changes every path returned afterwards.
        APP_NAME = appName;
    }

    /**
     * 1.获取本地缓存文件的根目录路径(位于sd卡上).
     *
     * @return 本地缓存文件目录根路径
     */
    public static File localCacheDirectoryRootPathInSDCard() {
        // Example: appName "demo" gives <external storage>/renvodex_demo as the root.
        return new File(Environment.getExternalStorageDirectory().getPath() + "/renvodex_" + APP_NAME);
    }

    /**
     * 2.用户数据缓存根目录(位于sd卡上).
     *
     * @return 用户数据缓存根目录(位于sd卡上)
     */
    public static File userDataCacheRootPathInSDCard() {
        // Joining a File with a String uses the File's toString, which is its path, so this gives
        // root/UserData.
        return new File(localCacheDirectoryRootPathInSDCard() + "/UserData");
    }

    /**
     * 3.本地缓存区域数据库文件的根目录(位于sd卡上).
     *
     * @return 本地缓存区域数据库文件的根目录(位于sd卡上)
     */
    public static File localCacheAreaDatabaseRootPathInSDCard() {
        return new File(localCacheDirectoryRootPathInSDCard() + "/AreaDatabase");
    }

    /**
     * 4.缩略图缓存目录路径(位于sd卡上).
     *
     * @return 缩略图缓存目录路径(位于sd卡上)
     */
    public static File thumbnailCachePathInSDCard() {
        // Some directories put APP_NAME in front of their name and some do not. With "demo",
        // thumbnails go to renvodex_demo/demo_Thumbnail, while audio goes to
        // renvodex_demo/PostsAudioTmp.
        return new File(localCacheDirectoryRootPathInSDCard() + "/" + APP_NAME + "_Thumbnail");
    }

    /**
     * 5.高清大图缓存目录路径(位于sd卡上).
     *
     * @return 高清大图缓存目录路径(位于sd卡上)
     */
    public static File HDImageCachePathInSDCard() {
        return new File(localCacheDirectoryRootPathInSDCard() + "/" + APP_NAME + "_Pictures");
    }

    /**
     * 6.用户裁切过后的头像缓存目录(位于sd卡上).
     *
     * @return 用户裁切过后的头像缓存目录(位于sd卡上)
     */
    public static File userIconTmpCachePathInSDCard() {
        return new File(localCacheDirectoryRootPathInSDCard() + "/" + APP_NAME + "_UserIconTmp");
    }

    /**
     * 7.发布动态过程中的临时图片暂存目录(位于sd卡上).
     *
     * @return 发布动态过程中的临时图片暂存目录(位于sd卡上)
     */
    public static File postsImageTmpCachePathInSDCard() {
        return new File(localCacheDirectoryRootPathInSDCard() + "/" + APP_NAME + "_PostsImageTmp");
    }

    /**
     * 8.发布音频过程中的音频暂存目录(位于sd卡上).
     *
     * @return 发布音频过程中的音频暂存目录(位于sd卡上)
     */
    public static File postsAudioTmpCachePathInSDCard() {
        // Audio, promotion apps, new-version packages, IM, UserData and AreaDatabase use fixed
        // names, while the other media folders carry the APP_NAME prefix.
        return new File(localCacheDirectoryRootPathInSDCard() + "/PostsAudioTmp");
    }

    /**
     * 9.发布动态时, 发布同步到第三方平台时生成的临时图片暂存目录(位于sd卡上).
     *
     * @return 发布动态时, 发布同步到第三方平台时生成的临时图片暂存目录(位于sd卡上)
     */
    public static File postsImageSyncToThirdPartyPlatformTmpCachePathInSDCard() {
        return new File(localCacheDirectoryRootPathInSDCard() + "/" + APP_NAME + "_SyncImageTmp");
    }

    /**
     * 10.app内广告缓存目录(位于sd卡上).
     *
     * @return app内广告缓存目录(位于sd卡上)
     */
    public static File appAdCachePathInSDCard() {
        return new File(localCacheDirectoryRootPathInSDCard() + "/" + APP_NAME + "_Ad");
    }

    /**
     * 11.推广 APP 缓存目录(位于sd卡上).
     *
     * @return 推广 APP 缓存目录(位于sd卡上)
     */
    public static File promotionAppsDirCachePathInSDCard() {
        return new File(localCacheDirectoryRootPathInSDCard() + "/PromotionApps");
    }

    /**
     * 12.新版本 APP 缓存目录(位于sd卡上).
     *
     * @return 新版本 APP 缓存目录(位于sd卡上)
     */
    public static File newVersionAppDirCachePathInSDCard() {
        return new File(localCacheDirectoryRootPathInSDCard() + "/NewVersionApp");
    }

    /**
     * 13.主题动态皮肤缓存目录(位于手机设备上).
     *
     * @param context 上下文
     * @return 主题动态皮肤缓存目录(位于手机设备上)
     */
    public static File themeCachePathInDevice(Context context) {
        // This directory sits in the app's internal cache, needs a Context, and is not created by
        // createLocalCacheDirectories.
        return new File(context.getCacheDir().getPath() + "/Theme");
    }

    /**
     * 14.im数据缓存目录(位于sd卡上).
     *
     * @return im数据缓存目录(位于sd卡上)
     */
    public static File IMCachePathInSDCard() {
        return new File(localCacheDirectoryRootPathInSDCard() + "/IM");
    }

    /**
     * 15.表情GIF缓存目录(位于sd卡上).
     *
     * @return 表情GIF缓存目录(位于sd卡上)
     */
    public static File BQGIFCachePathInSDCard() {
        return new File(localCacheDirectoryRootPathInSDCard() + "/" + APP_NAME + "_BQGIF");
    }


    /**
     * 可以被用户清除掉的缓存目录.
     *
     * @return 可以被用户清除掉的缓存目录
     */
    public static List<File> directoriesCanBeClearByTheUser() {
        List<File> directoriesCanBeClearByTheUserList = new ArrayList<>();
        return directoriesCanBeClearByTheUserList;
    }

    /**
     * 获取sd卡中的缓存数据的大小.
     *
     * @return sd卡中的缓存数据的大小
     */
    public static long getLocalCacheDataSize() {
        long localCacheDataSize = 0;
        List<File> contactGoodOwnerDirectoriesCanBeClearByTheUserList = directoriesCanBeClearByTheUser();
        for (File file : contactGoodOwnerDirectoriesCanBeClearByTheUserList) {
            // Adds up the folder sizes of each directory in the list, so the result is a byte
            // total across all of them.
            localCacheDataSize += SimpleFileTools.getFolderSize(file);
        }

        return localCacheDataSize;
    }

    /**
     * 清除sd卡中的缓存数据.
     */
    public static void clearLocalCache() {
        List<File> contactGoodOwnerDirectoriesCanBeClearByTheUserList = directoriesCanBeClearByTheUser();
        for (File file : contactGoodOwnerDirectoriesCanBeClearByTheUserList) {
            // Each listed folder is passed to deleteFolder one at a time, in list order.
            SimpleFileTools.deleteFolder(file, false);
        }
    }

    /**
     * 创建本地缓存目录.
     */
    public static void createLocalCacheDirectories() {
        // Nothing is created when external storage is not writable: only an error is logged.
        if (!SimpleStorageUtilTools.isExternalStoreWritable()) {
            DebugLog.e(TAG, "创建本地缓存目录失败, 因为外部存储不可写操作.");
            return;
        }

        List<File> urlPathTagEnumsList = new ArrayList<>();

        // The root is added first, but mkdirs also creates missing parents, so each child would
        // still be created without it.
        urlPathTagEnumsList.add(localCacheDirectoryRootPathInSDCard());

        urlPathTagEnumsList.add(userDataCacheRootPathInSDCard());

        urlPathTagEnumsList.add(localCacheAreaDatabaseRootPathInSDCard());

        urlPathTagEnumsList.add(thumbnailCachePathInSDCard());
        urlPathTagEnumsList.add(HDImageCachePathInSDCard());
        urlPathTagEnumsList.add(userIconTmpCachePathInSDCard());
        urlPathTagEnumsList.add(postsImageTmpCachePathInSDCard());
        urlPathTagEnumsList.add(postsAudioTmpCachePathInSDCard());
        urlPathTagEnumsList.add(postsImageSyncToThirdPartyPlatformTmpCachePathInSDCard());

        urlPathTagEnumsList.add(appAdCachePathInSDCard());
        urlPathTagEnumsList.add(promotionAppsDirCachePathInSDCard());
        urlPathTagEnumsList.add(newVersionAppDirCachePathInSDCard());

        urlPathTagEnumsList.add(IMCachePathInSDCard());
        urlPathTagEnumsList.add(BQGIFCachePathInSDCard());

        for (File file : urlPathTagEnumsList) {
            // exists is checked first because mkdirs returns false for a directory that is already
            // there, which would otherwise log a false error. A real failure is only logged, and
            // the loop goes on with the next path.
            if ((!file.exists()) && (!file.mkdirs())) {
                DebugLog.e(TAG, "创建重要的本地缓存目录失败, 目录路径是-->" + file.getPath());
            }
        }
    }
}
