package core_lib.app_router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * 页面跳转的明信片: 目标 Activity 和 要带过去的参数.
 * 子类为每个目标页面提供 withXXX 方法, 最后调用 navigation 发起跳转.
 */
public class RouterPostcard {
    private final Class<? extends Activity> targetActivityClass;
    private final Bundle extras = new Bundle();
    /**
     * When set, the jump starts from this fragment instead of the context given to navigation.
     */
    private Fragment fragment;

    public RouterPostcard(Class<? extends Activity> targetActivityClass) {
        this.targetActivityClass = targetActivityClass;
    }

    protected void withString(String key, String value) {
        extras.putString(key, value);
    }

    protected void withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
    }

    public RouterPostcard asFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public void navigation(Context context) {
        Intent intent = new Intent(context, targetActivityClass);
        intent.putExtras(extras);
        if (fragment != null) {
            fragment.startActivity(intent);
            return;
        }
        // A context that is not an activity (for example the application) can only start a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
