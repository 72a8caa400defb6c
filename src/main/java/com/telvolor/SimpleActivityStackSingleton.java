package com.telvolor;

import android.app.Activity;

import java.util.Stack;

/**
 * 当前存活的 Activity 的栈, 由 SimpleBaseActivity 在 onCreate 时压入, 在 onDestroy 时移除.
 */
public enum SimpleActivityStackSingleton {
    getInstance;

    private final Stack<Activity> activityStack = new Stack<>();

    public void addActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
