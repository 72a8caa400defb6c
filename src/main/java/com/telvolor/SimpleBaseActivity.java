/*
 * Base activity that writes a debug log entry for each lifecycle step under one shared tag. It
 * adds itself to a singleton activity stack in onCreate and removes itself in onDestroy, and it
 * reports resume and pause to an analytics agent. Subclasses that override these methods need to
 * call super to keep this tracking.
 */
package com.telvolor;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.dranovel.simple_network_engine.other.DebugLog;

import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class SimpleBaseActivity extends SupportActivity {
    private static final String TAG = "telvolor";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.e(TAG, getClass().getSimpleName() + "_onCreate");
        // Paired with removeActivity in onDestroy, so the stack holds this activity from creation
        // until destruction.
        SimpleActivityStackSingleton.getInstance.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.e(TAG, getClass().getSimpleName() + "_onResume");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLog.e(TAG, getClass().getSimpleName() + "_onPause");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.e(TAG, getClass().getSimpleName() + "_onDestroy");
        SimpleActivityStackSingleton.getInstance.removeActivity(this);
    }
}
