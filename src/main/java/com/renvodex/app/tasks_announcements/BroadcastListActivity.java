/*
 * Hosts the broadcast list fragment for one tribe and can be launched either with a full Tribe or
 * with only a tribe ID. The two factory methods write intent extras whose keys are the constant
 * names of IntentExtraKeyEnum. onCreate reads those extras and either adds the fragment at once or
 * first fetches the Tribe over the network, adding the fragment only when that request succeeds.
 * Only on API 26, and only for a translucent or floating window, the requested orientation is
 * reset by reflection and later orientation requests are ignored. finish closes any progress
 * dialog and cancels a pending tribe request, and activity results are passed on to UMShareAPI.
 */
package com.renvodex.app.tasks_announcements;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.telvolor.SimpleBaseActivity;
import com.umeng.socialize.UMShareAPI;

import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BroadcastListActivity extends SimpleBaseActivity {
    /**
     * Comes from the intent on the Tribe launch, or from the network response on the ID launch;
     * addBroadcastListFragment reads it.
     */
    private Tribe tribe;
    private GlobalConstant.BroadcastTypeEnum typeEnum;
    /**
     * Stays empty unless the activity was launched through newIntentWithTribeId.
     */
    private String tribeID = "";
    private final String TAG = getClass().getSimpleName();
    private boolean fromShare;
    /**
     * Remains empty on the Tribe launch; on the ID launch it takes whatever value was put into the
     * intent, which may be null.
     */
    private String fromShareTargetID = "";
    /**
     * Starts as a NetRequestHandleNilObject, so finish and requestTribeInfoToUser can call cancel
     * or isIdle before any request has been made.
     */
    private INetRequestHandle netRequestHandleForTribeToUser = new NetRequestHandleNilObject();

    /**
     * The constant names are used as the extra keys, so renaming a constant changes the key on
     * both the writing side in the factories and the reading side in onCreate.
     */
    private enum IntentExtraKeyEnum {
        Tribe,
        BroadcastTypeEnum,
        TribeID,
        FromShare,
        FromShareTargetID
    }

    /**
     * The sharing extras are not written here, so onCreate leaves fromShare false and
     * fromShareTargetID empty.
     */
    public static Intent newIntent(Context packageContext, Tribe tribe, GlobalConstant.BroadcastTypeEnum typeEnum) throws SimpleIllegalArgumentException {
        if (tribe == null || typeEnum == null) {
            throw new SimpleIllegalArgumentException("tribe | typeEnum 参数为空.");
        }
        Intent intent = new Intent(packageContext, BroadcastListActivity.class);
        intent.putExtra(IntentExtraKeyEnum.Tribe.name(), tribe);
        intent.putExtra(IntentExtraKeyEnum.BroadcastTypeEnum.name(), typeEnum);
        return intent;
    }

    /**
     * A null or empty tribeID is rejected, but fromShareTargetID is not checked and is stored
     * exactly as given.
     */
    public static Intent newIntentWithTribeId(Context packageContext, String tribeID, GlobalConstant.BroadcastTypeEnum typeEnum, boolean fromShare, String fromShareTargetID) throws SimpleIllegalArgumentException {
        if (TextUtils.isEmpty(tribeID) || typeEnum == null) {
            throw new SimpleIllegalArgumentException("tribeID | typeEnum 参数为空.");
        }
        Intent intent = new Intent(packageContext, BroadcastListActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TribeID.name(), tribeID);
        intent.putExtra(IntentExtraKeyEnum.BroadcastTypeEnum.name(), typeEnum);
        intent.putExtra(IntentExtraKeyEnum.FromShare.name(), fromShare);
        intent.putExtra(IntentExtraKeyEnum.FromShareTargetID.name(), fromShareTargetID);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the orientation in mActivityInfo is already unspecified
        // when the base onCreate runs; the equality test matches API 26 only, not later versions.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                boolean result = fixOrientation();
                DebugLog.e(TAG, "onCreate fixOrientation when Oreo, result = " + result);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_list);
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        // typeEnum is read for both launch paths, while tribe read here is null on the ID path.
        tribe = (Tribe) getIntent().getSerializableExtra(IntentExtraKeyEnum.Tribe.name());
        typeEnum = (GlobalConstant.BroadcastTypeEnum) getIntent().getSerializableExtra(IntentExtraKeyEnum.BroadcastTypeEnum.name());
        // If the intent carries neither a Tribe nor a TribeID extra and no fragment was restored,
        // the container stays empty.
        if (getSupportFragmentManager().findFragmentById(R.id.container_main) != null) {
            // The list fragment was restored with the activity state; nothing to add or request.
        } else if (getIntent().hasExtra(IntentExtraKeyEnum.Tribe.name())) {
            tribe = (Tribe) getIntent().getSerializableExtra(IntentExtraKeyEnum.Tribe.name());
            addBroadcastListFragment();
        } else if (getIntent().hasExtra(IntentExtraKeyEnum.TribeID.name())) {
            tribeID = getIntent().getStringExtra(IntentExtraKeyEnum.TribeID.name());
            fromShare = getIntent().getBooleanExtra(IntentExtraKeyEnum.FromShare.name(), false);
            fromShareTargetID = getIntent().getStringExtra(IntentExtraKeyEnum.FromShareTargetID.name());
            // On the ID path the fragment is added later, in the request callback; if the request
            // fails, only a toast appears and the container stays empty.
            requestTribeInfoToUser();
        }
    }

    @Override
    public void finish() {
        SimpleProgressDialogTools.finish(this);
        super.finish();
        // The tribe request is cancelled after the base finish; the slide animation from onCreate
        // is also applied to the exit.
        netRequestHandleForTribeToUser.cancel();
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI, so the sharing library receives the results of
        // activities it started from here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Android 8.0 下透明或悬浮的Activity，通过反射将 mActivityInfo 的屏幕方向重置为未指定。
     */
    private boolean fixOrientation() {
        // If the field is missing or cannot be accessed, the exception is printed and false is
        // returned, and the orientation is left unchanged.
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the platform's internal Window styleable array and calls
     * ActivityInfo.isTranslucentOrFloating on this activity's styled attributes; if any reflective
     * step fails, the method returns false and the API 26 workarounds are skipped.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // The finally block recycles the TypedArray even when the invoke call throws.
            try {
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            } finally {
                ta.recycle();
            }
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26, for a translucent or floating window, the request is logged and dropped, so
        // the orientation stays as fixOrientation set it; in all other cases the call goes through
        // to the base method.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            DebugLog.i(TAG, "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private void requestTribeInfoToUser() {
        // Returns early while an earlier request is still in progress, so repeated calls never
        // start a second request at the same time.
        if (!netRequestHandleForTribeToUser.isIdle()) {
            return;
        }
        GetTribeInfoToUserNetRequestBean netRequestBean = new GetTribeInfoToUserNetRequestBean(tribeID);
        netRequestHandleForTribeToUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(BroadcastListActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Tribe tribe) {

            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, Tribe tribe, ErrorBean errorBean) {
                // Only a successful request adds the fragment; the tribe from the response is
                // stored first, because addBroadcastListFragment builds the fragment from the
                // fields.
                if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    BroadcastListActivity.this.tribe = tribe;
                    addBroadcastListFragment();
                }
            }
        });
    }

    /**
     * Builds the fragment from the current fields, so tribe and typeEnum must be set before this
     * is called. commitAllowingStateLoss lets the add go through even after the state has been
     * saved, for example when a late network response arrives. If newInstance rejects its
     * arguments, a toast shows the message and nothing is added.
     */
    private void addBroadcastListFragment() {
        try {
            BroadcastListFragment fragment = BroadcastListFragment.newInstance(this.tribe, this.typeEnum, this.fromShare, this.fromShareTargetID);
            getSupportFragmentManager().beginTransaction().add(R.id.container_main, fragment).commitAllowingStateLoss();
        } catch (SimpleIllegalArgumentException e) {
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
