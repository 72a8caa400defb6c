package cn.dranovel.other.utils;

import android.app.Application;

import java.lang.reflect.Method;

/**
 * @Description : 在任何地方取得当前进程的 Application (不需要初始化).
 */
public enum ApplicationSingleton {
    getInstance;

    /**
     * Asks the framework's ActivityThread, which knows the application of this process as soon
     * as it is created. Not cached, so it is always the current process's application.
     */
    public Application getApplication() {
        try {
            Method currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            return (Application) currentApplication.invoke(null);
        } catch (Exception e) {
            throw new RuntimeException("无法获取 Application.", e);
        }
    }
}
