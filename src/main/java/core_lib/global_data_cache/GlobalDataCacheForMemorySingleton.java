/*
 * Holds app-wide values in memory through a single enum constant, getInstance. The cookie is
 * loaded from GlobalDataCacheForDiskTools when the constant is created and is written back to disk
 * on every set, with a read-write lock around both. GlobalDataCacheForDiskTools.init should
 * therefore run before the first use of getInstance: if it has not, getCookies fails inside its
 * own catch and the cookie starts as an empty string. The other fields keep UI visibility and
 * third-party login results only in memory.
 */
package core_lib.global_data_cache;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 类作用 : 程序全局变量, 与app生命周期最为息息相关的数据就保存到这里.
 *
 * app架构设计 : 1.在app中, 对于本地持久缓存的管理者, 请到{@link GlobalDataCacheForDiskTools}
 *   内存中, 对于系统级别的全局缓存数据, 保存在这里.
 *
 *   ps : app中对缓存的管理如此设计的原因 :
 *   1.为了方便理解, 访问管理全局缓存数据.
 *   2.为了管理多线程, 多个用户同时访问全局缓存时的数据同步安全问题.
 */
public enum GlobalDataCacheForMemorySingleton {

    // 参考单例模式的最佳实现
    getInstance;

    /**
     * Cookie读取/写入锁.
     */
    private final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    /**
     * Cookie, 创建时从持久化缓存中读取.
     */
    private String cookie = GlobalDataCacheForDiskTools.getCookies();

    /**
     * 粉丝动态列表界面是否可见.
     */
    private boolean isFansPostsListFragmentVisible;

    /**
     * 第三方平台授权后返回的state类型.
     */
    private GlobalConstant.UserTypeEnum thirdPartyPlatformLoginUserState;

    /**
     * 第三方平台授权后返回的信息map对象.
     */
    private Map<String, String> thirdPartyPlatformLoginInfo;

    /**
     * 第三方平台授权类型.
     */
    private SHARE_MEDIA thirdPartyPlatformLoginType;

    /**
     * 类型是私有的, 不能实例化.
     */
    private GlobalDataCacheForMemorySingleton(){
    }

    /**
     * The body is empty, but calling getInstance.init() forces the constant to be created, which
     * reads the cookie from disk at that moment.
     */
    public void init(){
    }

    /**
     * 获取登录验证通过的cookie.
     *
     * @return 登录验证通过的cookie
     */
    public String getCookie() {
        // Read locks can be held by many threads at once, so concurrent readers do not block each
        // other, only a writer does.
        ReentrantReadWriteLock.ReadLock readLock = readWriteLock.readLock();
        try{
            //获取读锁
            readLock.lock();
            return cookie;
        }finally{
            readLock.unlock();
        }
    }

    /**
     * 设置登录验证通过的cookie.
     *
     * @param cookie 登录验证通过的cookie
     */
    public void setCookie(String cookie){
        ReentrantReadWriteLock.WriteLock writeLock = readWriteLock.writeLock();
        try{
            //获取写锁
            //占用了写锁，谁都不能读
            writeLock.lock();
            // The memory field and the disk file are both updated while the write lock is held, so
            // no reader sees the new cookie before the disk write has run. Passing null clears
            // both.
            this.cookie = cookie;
            // 保存到持久缓存
            GlobalDataCacheForDiskTools.setCookies(cookie);
        }finally{
            //释放写锁
            writeLock.unlock();
        }
    }

    /**
     * 获取粉丝动态列表界面是否可见.
     *
     * @return true表示当前粉丝动态列表界面已经可见
     */
    public boolean isFansPostsListFragmentVisible() {
        return isFansPostsListFragmentVisible;
    }

    /**
     * 设置粉丝动态列表界面是否可见.
     *
     * @param isFansPostsListFragmentVisible true表示当前粉丝动态列表界面已经可见
     */
    public void setIsFansPostsListFragmentVisible(boolean isFansPostsListFragmentVisible) {
        this.isFansPostsListFragmentVisible = isFansPostsListFragmentVisible;
    }

    /**
     * 获取第三方平台授权类型.
     *
     * @return 第三方平台授权类型
     */
    public SHARE_MEDIA getThirdPartyPlatformLoginType() {
        return thirdPartyPlatformLoginType;
    }

    /**
     * 获取第三方平台授权后返回的信息map对象.
     *
     * @return 第三方平台授权后返回的信息map对象 -- 注意, 可能为null
     */
    public Map<String, String> getThirdPartyPlatformLoginInfo() {
        // Returns the same map reference that was passed to the setter.
        return thirdPartyPlatformLoginInfo;
    }

    /**
     * 获取第三方平台授权后返回的state类型.
     *
     * @return 第三方平台授权后返回的state类型
     */
    public GlobalConstant.UserTypeEnum getThirdPartyPlatformLoginUserState() {
        return thirdPartyPlatformLoginUserState;
    }

    /**
     * 设置第三方平台授权类型, 平台的用户信息以及state类型.
     *
     * @param shareMedia 第三方平台授权类型
     * @param thirdPartyPlatformLoginInfo 第三方平台的用户信息
     * @param thirdPartyPlatformLoginUserState 第三方平台授权后返回的state类型
     */
    public void setThirdPartyPlatformLoginTypeAndInfoAndUserState(SHARE_MEDIA shareMedia, Map<String, String> thirdPartyPlatformLoginInfo, GlobalConstant.UserTypeEnum thirdPartyPlatformLoginUserState) {
        // All three values are set together so that they describe the same authorization.
        thirdPartyPlatformLoginType = shareMedia;
        this.thirdPartyPlatformLoginInfo = thirdPartyPlatformLoginInfo;
        this.thirdPartyPlatformLoginUserState = thirdPartyPlatformLoginUserState;
    }

    /**
     * 清空第三方平台信息.
     */
    public void clearThirdPartyPlatformLoginTypeAndInfoAndUserState() {
        // Resets all three together, so each getter returns null afterwards.
        thirdPartyPlatformLoginType = null;
        thirdPartyPlatformLoginInfo = null;
        thirdPartyPlatformLoginUserState = null;
    }
}
