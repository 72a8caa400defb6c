/*
 * Shows which of the WEIXIN, SINA and QQ accounts are linked to the signed-in user and lets the
 * user link or unlink each one by toggling its check box. Startup fetches the bind list from the
 * server, ticks the matching boxes and only then attaches this activity as their listener. A
 * toggle goes through the Umeng SDK for authorization and profile data, then sends a bind or
 * unbind request; failures put the box back with setCheckedSilently. uidCache, the three request
 * handles and the progress dialog are the state these steps share, and finish cancels pending
 * requests.
 */
package com.renvodex.app.app_setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core_lib.domainbean_model.BindThirdPartyPlatform.BindThirdPartyPlatformNetRequestBean;
import core_lib.domainbean_model.BindThirdPartyPlatform.BindThirdPartyPlatformNetRespondBean;
import core_lib.domainbean_model.UnbindThirdPartyPlatform.UnbindThirdPartyPlatformNetRequestBean;
import core_lib.domainbean_model.UnbindThirdPartyPlatform.UnbindThirdPartyPlatformNetRespondBean;
import core_lib.domainbean_model.UserBindList.OssUser;
import core_lib.domainbean_model.UserBindList.UserBindListNetRequestBean;
import core_lib.domainbean_model.UserBindList.UserBindListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the one OnCheckedChangeListener for all three boxes, telling them apart by view
 * identity.
 */
public class BindOrUnbindActivity extends SimpleBaseActivity implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "BindOrUnbindActivity";

    /**
     * Maps a platform to the uid sent with an unbind request: seeded with "" in onCreate, filled
     * from the login session, the bind list or a successful bind, and reset to "" after an unbind.
     */
    private Map<SHARE_MEDIA, String> uidCache = new HashMap<>();

    /**
     * Each handle starts as a Nil object so isIdle and cancel can be called before any request is
     * made; a request method returns early while its handle is not idle, keeping at most one
     * request of each kind in flight.
     */
    private INetRequestHandle netRequestHandleForBindThirdPartyPlatform = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForUnbindThirdPartyPlatform = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForUserBindList = new NetRequestHandleNilObject();

    @BindView(R.id.title_bar) TitleBar titleBar;
    @BindView(R.id.preloading_view) PreloadingView preloadingView;
    @BindView(R.id.weixin_checkBox) CheckBox weixinCheckBox;
    @BindView(R.id.sina_checkBox) CheckBox sinaCheckBox;
    @BindView(R.id.qq_checkBox) CheckBox qqCheckBox;
    @BindView(R.id.phone_textView) TextView phoneTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_or_unbind);
        ButterKnife.bind(this);

        // Every platform gets an entry up front, so uidCache.get never returns null for these
        // three keys.
        uidCache.put(SHARE_MEDIA.SINA, "");
        uidCache.put(SHARE_MEDIA.WEIXIN, "");
        uidCache.put(SHARE_MEDIA.QQ, "");

        if (LoginManageSingleton.getInstance.isThirdPartyPlatformLogin()) { // 若用户为第三方授权登录，把当前的uid缓存
            uidCache.put(LoginManageSingleton.getInstance.getThirdPartyPlatformType(), LoginManageSingleton.getInstance.getThirdPartyPlatformUserId());
        }

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the load; the idle check in requestUserBindList ignores further taps
                // while one is pending.
                requestUserBindList();
            }
        });

        // The loading state stays until the bind list request succeeds (hide) or fails
        // (showError).
        preloadingView.showLoading();
        requestUserBindList();
    }

    /**
     * Sends the bind request with the profile map from the SDK plus the user id and phone number
     * from the login session. The progress dialog opened by the SDK's onStart stays up until onEnd
     * here closes it.
     */
    private void requestBindThirdPartyPlatform(final SHARE_MEDIA platformType, Map<String, String> map) {

        if (!netRequestHandleForBindThirdPartyPlatform.isIdle()) {
            return;
        }

        MobclickAgent.onEvent(this, "AccountBinding");//友盟统计

        final Map<String, String> thirdPartyPlatformInfo = map;

        BindThirdPartyPlatformNetRequestBean bindThirdPartyPlatformNetRequestBean =
                new BindThirdPartyPlatformNetRequestBean(LoginManageSingleton.getInstance.getUserId(), platformType, thirdPartyPlatformInfo, LoginManageSingleton.getInstance.getPhoneNumber());

        netRequestHandleForBindThirdPartyPlatform = AppNetworkEngineSingleton.getInstance.requestDomainBean(bindThirdPartyPlatformNetRequestBean, new IRespondBeanAsyncResponseListener<BindThirdPartyPlatformNetRespondBean>() {
            @Override
            public void onSuccess(BindThirdPartyPlatformNetRespondBean respondBean) {
                // 更新当前的第三方信息到内存和本地持久化
                LoginManageSingleton.getInstance.getLatestLoginNetRespondBean().setThirdPartyPlatformInfo(platformType, thirdPartyPlatformInfo);
                // The session is saved after the in-memory bean changes, and the uid cached next
                // is read back from that same session only after this update.
                LoginManageSingleton.getInstance.saveToDisk();
                // 更新缓存
                uidCache.put(platformType, LoginManageSingleton.getInstance.getThirdPartyPlatformUserId());
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(BindOrUnbindActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                // Unticks the box without firing onCheckedChanged, so the failed bind does not
                // start an unbind.
                setCheckedSilently(platformType, false);
            }

            @Override
            public void onEnd() {
                // Closes the dialog opened when the bind flow started.
                SimpleProgressDialogTools.dismiss(BindOrUnbindActivity.this);
            }
        });
    }

    /**
     * Sends the unbind request with the uid held in uidCache; for a platform never filled in, that
     * is the empty string seeded in onCreate.
     */
    private void requestUnbindThirdPartyPlatform(final SHARE_MEDIA platform) {

        if (!netRequestHandleForUnbindThirdPartyPlatform.isIdle()) {
            return;
        }

        UnbindThirdPartyPlatformNetRequestBean unbindThirdPartyPlatformNetRequestBean =
                new UnbindThirdPartyPlatformNetRequestBean(uidCache.get(platform), platform);

        netRequestHandleForUnbindThirdPartyPlatform = AppNetworkEngineSingleton.getInstance.requestDomainBean(unbindThirdPartyPlatformNetRequestBean, new IRespondBeanAsyncResponseListener<UnbindThirdPartyPlatformNetRespondBean>() {
            @Override
            public void onBegin() {
                // Only defers to the base listener; the dialog is opened by the caller.
                super.onBegin();
            }

            @Override
            public void onSuccess(UnbindThirdPartyPlatformNetRespondBean respondBean) {
                // 更新当前的第三方信息到内存和本地持久化
                if (platform == LoginManageSingleton.getInstance.getThirdPartyPlatformType()) {
                    // Only when the unbound platform is the one this session signed in with is the
                    // session's platform info cleared and saved; unlinking any other platform
                    // leaves the session unchanged.
                    LoginManageSingleton.getInstance.getLatestLoginNetRespondBean().setThirdPartyPlatformInfo(null, null);
                    LoginManageSingleton.getInstance.saveToDisk();
                }
                // 更新缓存
                uidCache.put(platform, "");
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(BindOrUnbindActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                // Restores the ticked state without re-entering bindThirdPartyPlatform.
                setCheckedSilently(platform, true);
            }

            @Override
            public void onEnd() {
                SimpleProgressDialogTools.dismiss(BindOrUnbindActivity.this);
            }
        });
    }

    /**
     * 绑定第三方平台
     */
    private void bindThirdPartyPlatform(final SHARE_MEDIA platform) {

        // onCheckedChanged already drops unknown views, so this only guards other callers.
        if (platform == null) {
            return;
        }
        // SINA skips the install check; WEIXIN and QQ need their client app installed, or the
        // method stops with a toast.
        if (platform != SHARE_MEDIA.SINA && !UMShareAPI.get(this).isInstall(this, platform)) {
            Toast.makeText(this, "未安装客户端,请先下载客户端!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The test uses the session's login platform, not the target: if the user signed in
        // through a third party whose authorization the SDK still holds, the target's
        // authorization is deleted first and the profile is fetched only inside its onComplete;
        // otherwise the profile is fetched at once.
        if (LoginManageSingleton.getInstance.isThirdPartyPlatformLogin() && UMShareAPI.get(this).isAuthorize(this, LoginManageSingleton.getInstance.getThirdPartyPlatformType())) {

            // 先取消授权解绑第三方，再重新授权绑定新的第三方账号
            UMShareAPI.get(this).deleteOauth(this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    // The dialog opened here is closed by an error, cancel or empty-result branch
                    // below, or else by the onEnd of requestBindThirdPartyPlatform.
                    SimpleProgressDialogTools.show(BindOrUnbindActivity.this);
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    UMShareAPI.get(BindOrUnbindActivity.this).getPlatformInfo(BindOrUnbindActivity.this, platform, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                            // A null or empty profile map ends the flow after closing the dialog.
                            if (map == null || map.isEmpty()) {
                                SimpleProgressDialogTools.dismiss(BindOrUnbindActivity.this);
                                return;
                            }
                            // 只记录字段名, 不把令牌等敏感值写进日志
                            DebugLog.e(TAG, "第三方登录成功 -> 用户信息 = " + map.keySet().toString());
                            // The map is sent to the server as the platform info and is also
                            // stored in the session on success.
                            requestBindThirdPartyPlatform(platform, map);
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                            DebugLog.e(TAG, "第三方平台 [" + platform + "] 登录失败, 错误信息 = " + t.getMessage());
                            SimpleProgressDialogTools.dismiss(BindOrUnbindActivity.this);
                            // Error and cancel both untick the box silently so it does not show a
                            // link that was never made.
                            setCheckedSilently(platform, false);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform, int action) {
                            SimpleProgressDialogTools.dismiss(BindOrUnbindActivity.this);
                            setCheckedSilently(platform, false);
                        }
                    });
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    DebugLog.e(TAG, "第三方平台 [" + String.valueOf(platform) + "] 失败, 错误信息 = " + throwable.getMessage());
                    SimpleProgressDialogTools.dismiss(BindOrUnbindActivity.this);
                    setCheckedSilently(platform, false);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    SimpleProgressDialogTools.dismiss(BindOrUnbindActivity.this);
                    setCheckedSilently(platform, false);
                }
            });
        } else {

            // Direct path when no session authorization needs clearing; its callbacks mirror the
            // inner ones above, except that an empty map also shows a retry toast.
            UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    SimpleProgressDialogTools.show(BindOrUnbindActivity.this);
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                    if (map == null || map.isEmpty()) {
                        Toast.makeText(BindOrUnbindActivity.this, "失败，请重试", Toast.LENGTH_SHORT).show();
                        SimpleProgressDialogTools.dismiss(BindOrUnbindActivity.this);
                        return;
                    }
                    // 只记录字段名, 不把令牌等敏感值写进日志
                    DebugLog.e(TAG, "第三方登录成功 -> 用户信息 = " + map.keySet().toString());
                    requestBindThirdPartyPlatform(platform, map);
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    DebugLog.e(TAG, "第三方平台 [" + platform + "] 登录失败, 错误信息 = " + t.getMessage());
                    SimpleProgressDialogTools.dismiss(BindOrUnbindActivity.this);
                    setCheckedSilently(platform, false);
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    SimpleProgressDialogTools.dismiss(BindOrUnbindActivity.this);
                    setCheckedSilently(platform, false);
                }
            });
        }
    }

    /**
     * 解绑第三方平台
     */
    private void unbindThirdPartyPlatform(final SHARE_MEDIA platform) {

        // The SDK authorization is deleted first only when the target is the session's login
        // platform and the SDK still holds its authorization; any other unbind goes straight to
        // the server request.
        if (LoginManageSingleton.getInstance.isThirdPartyPlatformLogin()
                && platform == LoginManageSingleton.getInstance.getThirdPartyPlatformType()
                && UMShareAPI.get(this).isAuthorize(this, LoginManageSingleton.getInstance.getThirdPartyPlatformType())) {
            UMShareAPI.get(this).deleteOauth(this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    SimpleProgressDialogTools.show(BindOrUnbindActivity.this);
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // The dialog opened in onStart is closed by the onEnd of
                    // requestUnbindThirdPartyPlatform.
                    requestUnbindThirdPartyPlatform(platform);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    DebugLog.e(TAG, "第三方平台 [" + String.valueOf(platform) + "] 失败, 错误信息 = " + throwable.getMessage());
                    SimpleProgressDialogTools.dismiss(BindOrUnbindActivity.this);
                    // No server request was sent, so the box is re-ticked silently.
                    setCheckedSilently(platform, true);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    SimpleProgressDialogTools.dismiss(BindOrUnbindActivity.this);
                    setCheckedSilently(platform, true);
                }
            });
        } else {
            // Opened here because this path has no SDK onStart callback to do it.
            SimpleProgressDialogTools.show(this);
            requestUnbindThirdPartyPlatform(platform);
        }
    }

    /**
     * Loads the user's linked accounts and reflects them in the boxes and in uidCache.
     */
    private void requestUserBindList() {
        if (!netRequestHandleForUserBindList.isIdle()) {
            return;
        }
        UserBindListNetRequestBean userBindListNetRequestBean = new UserBindListNetRequestBean(LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForUserBindList = AppNetworkEngineSingleton.getInstance.requestDomainBean(userBindListNetRequestBean, new IRespondBeanAsyncResponseListener<UserBindListNetRespondBean>() {
            @Override
            public void onSuccess(UserBindListNetRespondBean respondBean) {
                preloadingView.hide();

                phoneTextView.setText("手机号：" + LoginManageSingleton.getInstance.getPhoneNumber());

                // comeFrom codes map qq to QQ, wx to WEIXIN and wb to SINA; other codes are
                // ignored. Boxes are only ticked here, never unticked, and each match overwrites
                // the uid seeded in onCreate.
                for (OssUser u : respondBean.getBindList()) {
                    if (TextUtils.equals(u.getComeFrom(), "qq")) {
                        qqCheckBox.setChecked(true);
                        uidCache.put(SHARE_MEDIA.QQ, u.getUid());
                    } else if (TextUtils.equals(u.getComeFrom(), "wx")) {
                        weixinCheckBox.setChecked(true);
                        uidCache.put(SHARE_MEDIA.WEIXIN, u.getUid());
                    } else if (TextUtils.equals(u.getComeFrom(), "wb")) {
                        sinaCheckBox.setChecked(true);
                        uidCache.put(SHARE_MEDIA.SINA, u.getUid());
                    }
                }

                // Listeners are attached only after the ticks above, so loading the list does not
                // start a bind for accounts already linked.
                weixinCheckBox.setOnCheckedChangeListener(BindOrUnbindActivity.this);
                sinaCheckBox.setOnCheckedChangeListener(BindOrUnbindActivity.this);
                qqCheckBox.setOnCheckedChangeListener(BindOrUnbindActivity.this);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // The refresh button handler set in onCreate calls this method again.
                preloadingView.showError(errorBean.getMsg());
            }
        });
    }


    /**
     * Matches by reference against the three bound boxes; any other view yields null.
     */
    private SHARE_MEDIA getThirdPartyPlatformByView(CompoundButton view) {
        SHARE_MEDIA platform = null;
        if (view == weixinCheckBox) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if (view == sinaCheckBox) {
            platform = SHARE_MEDIA.SINA;
        } else if (view == qqCheckBox) {
            platform = SHARE_MEDIA.QQ;
        }
        return platform;
    }

    private void setCheckedSilently(SHARE_MEDIA platform, boolean checked) {
        // Any platform other than WEIXIN or SINA, null included, selects the qq box.
        CheckBox checkBox = platform == SHARE_MEDIA.WEIXIN ? weixinCheckBox : (platform == SHARE_MEDIA.SINA ? sinaCheckBox : qqCheckBox);
        // The listener is removed around setChecked so a revert does not call onCheckedChanged and
        // start the opposite flow; it is reattached afterwards.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking starts a bind and unticking an unbind; the box already shows the new state while
        // the flow runs.
        SHARE_MEDIA platform = getThirdPartyPlatformByView(buttonView);
        if (platform == null) {
            return;
        }

        if (isChecked) {
            bindThirdPartyPlatform(platform);
        } else {
            unbindThirdPartyPlatform(platform);
        }
    }

    @Override
    public void finish() {
        // Closes any progress dialog before the activity finishes; the request handles are
        // cancelled afterwards, Nil handles included.
        SimpleProgressDialogTools.finish(this);
        super.finish();
        netRequestHandleForBindThirdPartyPlatform.cancel();
        netRequestHandleForUnbindThirdPartyPlatform.cancel();
        netRequestHandleForUserBindList.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results from platform client apps on to the Umeng SDK, which delivers them to the
        // UMAuthListener callbacks above; super is not called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
