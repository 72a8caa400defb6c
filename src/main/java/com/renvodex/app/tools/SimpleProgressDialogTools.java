/*
 * Keeps one progress dialog per activity in a static map keyed by the context. show creates the
 * dialog on first use and shows it again on later calls. dismiss hides it but keeps it. finish
 * hides it and removes the entry, so the next show builds a new one.
 */
package com.renvodex.app.tools;

import android.app.Activity;
import android.content.Context;

import com.renvodex.app.controls.SimpleProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个页面至多一个转圈对话框. show 之后用 dismiss 关闭; 页面 finish 时调用 finish, 关闭并忘记它.
 * 不是 Activity 的 Context 没有窗口, 对它的调用被忽略.
 */
public final class SimpleProgressDialogTools {

    private static final Map<Context, SimpleProgressDialog> progressDialogMap = new HashMap<>();

    private SimpleProgressDialogTools() {
        throw new AssertionError("这个是一个工具类, 不能创建实例对象.");
    }

    public static void show(Context context) {
        // A finishing activity gets no dialog, since its window is going away.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        SimpleProgressDialog progressDialog = progressDialogMap.get(context);
        if (progressDialog == null) {
            // SimpleProgressDialog.show both builds and displays the dialog, and the instance is
            // kept for later calls.
            progressDialogMap.put(context, SimpleProgressDialog.show(context));
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public static void dismiss(Context context) {
        SimpleProgressDialog progressDialog = progressDialogMap.get(context);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void finish(Context context) {
        dismiss(context);
        progressDialogMap.remove(context);
    }
}
