/* Replacement of NetEase's IM UIKit base activity UI (not NetEase's code): the app's settings screen extends it. */
package com.netease.nim.uikit.common.activity;

import android.support.v7.app.AppCompatActivity;

public abstract class UI extends AppCompatActivity {
}
