/*
 * Keeps app data on disk by writing each value with Java serialization to its own file in the
 * app's private files directory, the file named after a key. Every getter and setter goes through
 * SerializeObject and DeserializeObject, which resolve paths from the Context stored by init. init
 * must run before any other call, and it first clears the upgrade-sensitive keys when the current
 * version name has no marker file yet. Keys come from two enums: CacheDataNameEnum entries are
 * wiped on each upgrade, while NewVersionUpgradeNoClearCacheDataNameEnum entries survive it. A
 * null value always means "delete this file".
 */
package core_lib.global_data_cache;

import android.content.Context;
import android.text.TextUtils;

import cn.dranovel.simple_network_engine.other.DebugLog;

import core_lib.domainbean_model.AppFaceModel;
import core_lib.domainbean_model.BannerList.SessionModel;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.Signin.SigninNetRespondBean;
import core_lib.domainbean_model.Signin.YIGangSigninModel;
import core_lib.engine_helper.AppEngineHelperSingleton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类 作 用: 本地持久化缓存数据管理者.
 */
public final class GlobalDataCacheForDiskTools {

    private static final String TAG = "GlobalDataCacheForDiskTools";

    /**
     * 上下文, 程序启动的时候需要通过 init 赋值.
     */
    private static Context mContext;

    private static String mAppName;

    /**
     * 版本名称, 用这个值来判断是否进行新版本升级.
     */
    private static String mAppVersionName;

    /**
     * 不能创建实例对象.
     */
    private GlobalDataCacheForDiskTools() {
        throw new AssertionError("这个是一个工具类, 不能创建实例对象.");
    }

    /**
     * The fields must be assigned before newVersionUpgradeHandle runs, because it builds paths
     * from mContext and names the marker file from mAppVersionName.
     */
    public static void init(Context context, String appName, String appVersionName) {
        mContext = context;
        mAppName = appName;
        mAppVersionName = appVersionName;
        // 新版本升级处理
        newVersionUpgradeHandle();

        // Logs the name, size and type of each entry in the cache directory: one file per stored
        // key plus one marker file per version name that has run init.
        DebugLog.e(TAG, "GlobalDataCacheForDiskTools --> 持久化缓存目录 = " + getCacheDirectoryPath() + ", 缓存目录下文件列表如下 : ");
        File cacheDirectoryFile = getCacheDirectoryFile();
        if (cacheDirectoryFile != null) {
            File[] cacheDirectoryFileArray = cacheDirectoryFile.listFiles();
            if (cacheDirectoryFileArray != null) {
                for (int i = 0; i < cacheDirectoryFileArray.length; i++) {
                    File file = cacheDirectoryFileArray[i];
                    DebugLog.e(TAG, "序号 = " + i + ", fileName = " + file.getName() + ", fileSize = " + file.length() + ", isDirectory = " + file.isDirectory());
                }
            }
        }
    }

    /**
     * 当app升级的时候, 需要清空以下缓存的字段(ps : 仅在版本升级后第一次启动的时候清空缓存, 由init方法调用).
     */
    private static void newVersionUpgradeHandle() {
        // The marker is a file named after the version name itself. For example, moving from 1.0
        // to 1.1 finds no file named 1.1, so the clear runs once; the next launch finds it and
        // skips the clear.
        File file = new File(getCacheDirectoryPath() + "/" + mAppVersionName);
        if (!file.exists()) {
            // 需要清除的字段, 直接在下面枚举类中添加即可
            for (CacheDataNameEnum cacheDataNameEnum : CacheDataNameEnum.values()) {
                // Passing null deletes the file, so only the keys in CacheDataNameEnum
                // (SessionModel and Signin) are wiped on upgrade.
                SerializeObject(cacheDataNameEnum.name(), null);
            }

            // 将新的版本号保存到本地
            SerializeObject(mAppVersionName, mAppVersionName);
        }
    }

    /**
     * 打印读取的缓存对象详情.
     *
     * @param key   缓存的key
     * @param value 缓存的详情
     */
    private static void printLoadCache(Object key, Object value) {
        DebugLog.e(TAG, "读取缓存 --------> " + key + "\n" + (value != null ? value.toString() : "没有缓存") +
                "\n\n\n");
    }

    /********
     * 将要读取或者保存的缓存数据的key放到这里.
     *
     */
    private enum CacheDataNameEnum {
        /**
         * Each constant's name() is the cache file name, so renaming a constant leaves the old
         * file unread under the old name.
         */
        SessionModel, // 最新更新的手机验证模型.
        Signin // 签到信息.
    }

    /**
     * 版本更替时无需清空的的数据枚举类.
     */
    private enum NewVersionUpgradeNoClearCacheDataNameEnum {
        /**
         * These keys are never touched by newVersionUpgradeHandle, because it only iterates
         * CacheDataNameEnum, so login data, cookies and the face list survive an upgrade.
         */
        LatestLoginNetRespondBean, // 登录验证通过后服务器返回的用户信息模型.
        Cookies, // 登录验证通过后服务器返回的cookie.
        LatestSigninTime, // 登录用户最近一次签到的时间.
        AppFaceModelList, // 表情包列表
        YIGANGSignin // 签到信息
    }

    /**
     * 获取最新更新的手机验证模型 -- 注意 : 本方法可能为null.
     *
     * @return 最新更新的手机验证模型 -- 注意 : 本方法可能为null.
     */
    public static SessionModel getSessionModel() {
        Object serializeObject = DeserializeObject(CacheDataNameEnum.SessionModel.name());
        printLoadCache(CacheDataNameEnum.SessionModel, serializeObject);
        // Null here covers both "never saved" and "file unreadable", because DeserializeObject
        // returns null for both.
        if (serializeObject == null) {
            return null;
        } else {
            return (SessionModel) serializeObject;
        }
    }

    /**
     * 保存最新更新的手机验证模型.
     *
     * @param sessionModel 最新更新的手机验证模型
     */
    public static void setSessionModel(SessionModel sessionModel) {
        SerializeObject(CacheDataNameEnum.SessionModel.name(), sessionModel);
    }

    public static Map<String, YIGangSigninModel> getSigninMap() {
        // Shares no file with the Signin key: this map lives under YIGANGSignin, which is kept
        // across upgrades.
        Object serializeObject = DeserializeObject(NewVersionUpgradeNoClearCacheDataNameEnum.YIGANGSignin.name());
        printLoadCache(NewVersionUpgradeNoClearCacheDataNameEnum.YIGANGSignin.name(), serializeObject);
        if (serializeObject == null) {
            return null;
        } else {
            return (HashMap<String, YIGangSigninModel>) serializeObject;
        }
    }

    public static void setSigninMap(Map<String, YIGangSigninModel> signin) {
        SerializeObject(NewVersionUpgradeNoClearCacheDataNameEnum.YIGANGSignin.name(), signin);
    }

    /**
     * 获取表情包集合.
     *
     * @return 表情模型集合
     */
    public static List<AppFaceModel> getAppFaceList() {
        Object serializeObject = DeserializeObject(NewVersionUpgradeNoClearCacheDataNameEnum.AppFaceModelList.name());
        printLoadCache(NewVersionUpgradeNoClearCacheDataNameEnum.AppFaceModelList, serializeObject);
        if (serializeObject == null) {
            // An empty list is returned instead of null, so addAppFaceModel can append to the
            // result directly.
            return new ArrayList<>();
        } else {
            return (List<AppFaceModel>) serializeObject;
        }
    }

    /**
     * 添加一个表情包信息.
     *
     * @param appFaceModel 将要添加的表情包信息
     * @return 表情包集合
     */
    public static List<AppFaceModel> addAppFaceModel(AppFaceModel appFaceModel) {
        // Read-append-rewrite: with two models cached, the file is replaced by one holding three,
        // and that same list is returned.
        List<AppFaceModel> appFaceModelList = getAppFaceList();
        appFaceModelList.add(appFaceModel);
        SerializeObject(NewVersionUpgradeNoClearCacheDataNameEnum.AppFaceModelList.name(), appFaceModelList);
        return appFaceModelList;
    }

    /**
     * 获取登陆验证通过后服务器返回的用户信息模型.
     *
     * @return 登陆验证通过后服务器返回的用户信息模型 -- 注意 : 本方法可能为null.
     */
    public static LoginNetRespondBean getLatestLoginNetRespondBean() {
        try {
            Object serializeObject = DeserializeObject(NewVersionUpgradeNoClearCacheDataNameEnum.LatestLoginNetRespondBean.name());
            // The login data is stored as the raw response String and parsed again on every read.
            // A stored value that is not a String throws on this cast and reaches the catch below.
            if (TextUtils.isEmpty((String) serializeObject)) {
                return null;
            }
            LoginNetRespondBean loginNetRespondBean = (LoginNetRespondBean) AppEngineHelperSingleton.getInstance().parseNetResponseDataToNetRespondBean((String) serializeObject, LoginNetRespondBean.class);
            printLoadCache(NewVersionUpgradeNoClearCacheDataNameEnum.LatestLoginNetRespondBean, loginNetRespondBean);
            return loginNetRespondBean;
        } catch (Exception e) {
            // Any failure in the cast or in parsing deletes the stored value, so a bad entry
            // returns null once and then reads as missing.
            setLatestLoginNetRespondBean(null);
            return null;
        }
    }

    /**
     * 获取登录验证通过后服务器返回的cookie.
     *
     * @return 登录验证通过后服务器返回的cookie -- 注意 : 没有缓存时返回空字符串.
     */
    public static String getCookies() {
        try {
            Object serializeObject = DeserializeObject(NewVersionUpgradeNoClearCacheDataNameEnum.Cookies.name());
            if (serializeObject == null) {
                // A missing file gives an empty string, never null, so callers can concatenate it
                // directly.
                return "";
            }
            return (String) serializeObject;
        } catch (Exception e) {
            // A value that cannot be cast to String is deleted, and an empty string is returned as
            // if nothing were stored.
            setCookies(null);
            return "";
        }
    }

    /**
     * 缓存签到信息.
     *
     * @param signinNetRespondBean 签到信息
     */
    public static void setSignin(SigninNetRespondBean signinNetRespondBean) {
        SerializeObject(CacheDataNameEnum.Signin.name(), signinNetRespondBean);
    }

    /**
     * 获取签到信息.
     *
     * @return 注意：method的调用者自行判空.
     */
    public static SigninNetRespondBean getSingin() {
        Object serializeObject = DeserializeObject(CacheDataNameEnum.Signin.name());
        printLoadCache(CacheDataNameEnum.Signin, serializeObject);
        // Casting null is allowed, so a missing or unreadable file gives null and callers must
        // check for it.
        SigninNetRespondBean signinNetRespondBean = (SigninNetRespondBean) serializeObject;
        return signinNetRespondBean;
    }

    /**
     * 保存登录用户最近一次签到的时间.
     *
     * @param latestSigninTime 登录用户最近一次签到的时间
     */
    public static void setLatestSigninTime(long latestSigninTime) {
        // The long is boxed to Long before being written, so the read side unboxes it as a Long.
        SerializeObject(NewVersionUpgradeNoClearCacheDataNameEnum.LatestSigninTime.name(), latestSigninTime);
    }

    /**
     * 获取登录用户最近一次签到的时间.
     *
     * @return 登录用户最近一次签到的时间
     */
    public static long getLatestSigninTime() {
        Object obj = DeserializeObject(NewVersionUpgradeNoClearCacheDataNameEnum.LatestSigninTime.name());
        printLoadCache(NewVersionUpgradeNoClearCacheDataNameEnum.LatestSigninTime, obj);
        if (obj == null) {
            // 0 means "never signed in" because nothing was stored.
            return 0;
        }
        Long result = (Long) obj;
        return result.longValue();
    }

    /**
     * 1.获取缓存目录File
     *
     * @return 缓存目录File
     */
    private static File getCacheDirectoryFile() {
        // Every path in this class derives from this directory. It is the same directory that
        // openFileOutput and openFileInput use, so the exists and delete checks act on the files
        // those streams open.
        return mContext.getFilesDir();
    }

    /**
     * 2.获取缓存目录路径
     *
     * @return 缓存目录路径
     */
    private static String getCacheDirectoryPath() {
        File cacheDirectoryFile = getCacheDirectoryFile();
        // An empty path here would make file lookups start at "/", so the result depends on
        // getFilesDir returning a directory.
        return cacheDirectoryFile == null ? "" : cacheDirectoryFile.getPath();
    }

    /**
     * 3.获取缓存文件的write
     *
     * @param cacheFileName 缓存文件的name
     * @return 缓存文件的write
     */
    private static FileOutputStream getCacheFileOutputStream(String cacheFileName) throws FileNotFoundException {
        // MODE_PRIVATE truncates an existing file, so a write always replaces the whole previous
        // value.
        return mContext.openFileOutput(cacheFileName, Context.MODE_PRIVATE);
    }

    /**
     * 4.获取缓存文件的read
     *
     * @param cacheFileName 缓存文件的name
     * @return 缓存文件的read
     */
    private static FileInputStream getCacheFileInputStream(String cacheFileName) throws FileNotFoundException {
        return mContext.openFileInput(cacheFileName);
    }

    /********
     * -- 重点 --
     * 序列化对象.
     *
     * @param serializeFileName 指定序列化的文件名(文件名为空时序列化失败)
     * @param obj               任意的序列化对象 -- 注意 : 如果object为null, 表示删除这个缓存
     * @return 返回true表示成功, false表示失败
     */
    public static boolean SerializeObject(String serializeFileName, Object obj) {
        try {
            // An empty name becomes an exception so that the catch below logs it and returns
            // false.
            if (TextUtils.isEmpty(serializeFileName)) {
                throw new Exception("序列化对象失败, 原因 = 入参 serializeFileName 为空.");
            }

            // 先删除指定的这个缓存文件
            File file2 = new File(getCacheDirectoryPath() + "/" + serializeFileName);
            // The old file is removed first, so a null value leaves no file behind and the key
            // reads as missing.
            if (file2.exists()) {
                file2.delete();
            }

            // 如果obj为null则不序列化
            if (obj == null) {
                // A null value counts as a successful delete, not a failure.
                return true;
            }

            // 序列化保存对象
            FileOutputStream fileOutputStream = getCacheFileOutputStream(serializeFileName);
            // The helper owns the stream from here: it closes it in every case.
            return serializeObjectToFileOutputStream(obj, fileOutputStream);
        } catch (Exception e) {
            DebugLog.e(TAG, "序列化对象失败, 原因 = " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * 序列化一个对象到指定的 fileOutputStream.
     *
     * @param obj              任意对象
     * @param fileOutputStream FileOutputStream
     * @return 序列化是否成功
     */
    private static boolean serializeObjectToFileOutputStream(Object obj, FileOutputStream fileOutputStream) {
        ObjectOutputStream objectOutputStream = null;
        try {
            // Throwing instead of returning early keeps all failure logging in one catch block.
            if (fileOutputStream == null) {
                throw new Exception("入参 fileOutputStream 为空.");
            }

            if (obj == null) {
                throw new Exception("入参 object 为空.");
            }

            // Wrapping the stream writes a serialization header at once. writeObject then needs
            // the object, and every object it references, to be Serializable, or it throws and the
            // method returns false.
            objectOutputStream = new ObjectOutputStream(fileOutputStream);

            // 保存用户缓存数据
            objectOutputStream.writeObject(obj);

            return true;
        } catch (Exception e) {
            DebugLog.e(TAG, "序列化对象失败, 原因 = " + e.getLocalizedMessage());
            return false;
        } finally {
            // The ObjectOutputStream is closed before the FileOutputStream, so buffered data is
            // flushed before the file handle closes.
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /********
     * 反序列化对象.
     *
     * @param serializeFileName 指定序列化的文件名
     * @return 非null, 正常反序列化后返回的对象, null情况分2种, 1.没有这个缓存文件, 2.反序列化对象失败了.
     */
    public static <T> T DeserializeObject(String serializeFileName) {
        // Returns null here and in the cases below instead of throwing, so callers only ever have
        // to check for null.
        if (TextUtils.isEmpty(serializeFileName)) {
            DebugLog.e(TAG, "入参 serializeFileName 为空.");
            return null;
        }

        // 先判断缓存文件是否存在
        String cacheFilePath = getCacheDirectoryPath() + "/" + serializeFileName;
        // Checking existence first means a key that was never saved is logged at info level, not
        // reported as an error.
        if (!new File(cacheFilePath).exists()) {
            DebugLog.i(TAG, "设备中暂无缓存文件 " + serializeFileName);
            return null;
        }

        // 获取指定文件名的read
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = getCacheFileInputStream(serializeFileName);
            // The helper closes fileInputStream, so it is not closed here.
            return deserializeObjectFromFileInputStream(fileInputStream);
        } catch (FileNotFoundException e) {
            DebugLog.e(TAG, "反序列化对象失败, 原因 = " + e.getLocalizedMessage());
            return null;
        }
    }

    /********
     * 根据 read 反序列化对象.
     *
     * @param fileInputStream 文件流
     * @return 非null, 正常反序列化后返回的对象, 反序列化对象失败时为null.
     */
    private static <T> T deserializeObjectFromFileInputStream(FileInputStream fileInputStream) {
        // 用来接收反序列化的结果
        T result = null;
        ObjectInputStream inputStream = null;
        try {
            // 读取对象
            inputStream = new ObjectInputStream(fileInputStream);
            // This cast is unchecked because of erasure, so a stored object of the wrong type
            // shows up as a ClassCastException at the caller's assignment, not here.
            result = (T) inputStream.readObject();
        } catch (Exception e) {
            DebugLog.e(TAG, "反序列化对象失败, 原因 = " + e.getLocalizedMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Stays null when the stream header or the object could not be read, for example with a
        // corrupt or truncated file or a class that no longer matches.
        return result;
    }

    /********
     * 设置登陆验证通过后服务器返回的用户信息模型.
     *
     * @param userDetailsModel 登陆验证通过后服务器返回的用户信息模型
     */
    public static void setLatestLoginNetRespondBean(String userDetailsModel) {
        // Stores the raw response text, not a parsed bean; getLatestLoginNetRespondBean parses it
        // on each read. Null deletes it.
        SerializeObject(NewVersionUpgradeNoClearCacheDataNameEnum.LatestLoginNetRespondBean.name(), userDetailsModel);
    }

    /**
     * 设置登录验证通过后服务器返回的cookie.
     *
     * @param cookies 登录验证通过后服务器返回的cookie
     */
    public static void setCookies(String cookies) {
        // Null deletes the stored cookie file.
        SerializeObject(NewVersionUpgradeNoClearCacheDataNameEnum.Cookies.name(), cookies);
    }

    public static int getSurplusGuardValueToday() {
        return 0;
    }

    public static void setSurplusGuardValueToday(int surplusGuardValueToday) {
    }

}
