/*
 * Shows a dialog holding a WebView page where the user picks a chat room background for one tribe,
 * and hands the chosen image URL to the caller. createInstanceForTribe stores the Tribe in the
 * arguments. onCreate reads it back and builds the page address from the tribe ID, the logged-in
 * user's ID and the tribe token. onViewCreated builds the WebView inside the bound container and
 * loads that address. The page answers through the JavaScript object jsObj, and
 * settingchatroombackground parses its JSON; on status 1 it passes the URL to the listener and
 * closes the dialog.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.simple_network_engine.other.DebugLog;

import com.google.gson.GsonBuilder;
import com.renvodex.app.R;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

import core_lib.app_config.MyAppConfigManage;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.project_module.LoginManageSingleton;

public class SetChatRoomBackgroundDialogFragment extends SimpleDialogFragment {
    private final String TAG = getClass().getSimpleName();

    /**
     * Filled once in onCreate and loaded by onViewCreated, so the address is fixed for the life of
     * this instance; a later change to the login state does not reach an open dialog.
     */
    private String url = "";

    private Tribe tribe;
    private OnSetChatRoomBackGroundButtonClickListener onSetChatRoomBackGroundButtonClickListener;
    private WebView webView;

    /**
     * Bound to the Looper of the thread that constructs the fragment. JsInterface posts to it
     * because WebView calls bridge methods on its own background thread, and the toast and dismiss
     * must not run there.
     */
    private Handler handler = new Handler();

    /**
     * The supported way to create the dialog: onCreate reads the Tribe from these arguments
     * without a null check, so an instance made with the plain constructor fails there.
     */
    public static SetChatRoomBackgroundDialogFragment createInstanceForTribe(Tribe tribe) {
        SetChatRoomBackgroundDialogFragment fragment = new SetChatRoomBackgroundDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExEnum.Tribe.name(), tribe);
        fragment.setArguments(bundle);
        return fragment;
    }

    private enum IntentExEnum {
        Tribe,
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both tribeID and roomID in the page query take the tribe's ID.
        tribe = (Tribe) getArguments().getSerializable(IntentExEnum.Tribe.name());
        // 聊天室的背景选择页 (与 SetChatBackgroundDialogFragment.createInstanceForTribe 打开的同一页)
        url = "https://203.0.113.10/setText.html?tribeID=" + tribe.getTribeID() + "&roomID=" + tribe.getTribeID()
                + "&userID=" + LoginManageSingleton.getInstance.getUserId() + "&tribeToken=" + LoginManageSingleton.getInstance.getTribeToken();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog gets its content, which is why
        // this sits in onCreateView. The transparent window background lets the inflated layout
        // give the dialog its visible shape.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = inflater.inflate(R.layout.dialogfragment_set_chatroom_background, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initWebView(url);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dims what lies behind the dialog by 0.8 on the 0 to 1 scale. This is set in onStart
        // because the dialog's window exists by then.
        params.dimAmount = 0.8f;
        window.setAttributes(params);
    }

    /**
     * Set by the bind in onCreateView and used once in onDestroyView; a second unbind throws.
     */
    Unbinder unbinder;

    @BindView(R.id.web_view_container)
    FrameLayout webViewContainer;
    @BindView(R.id.close_button)
    ImageView closeButton;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check lets this run after dismiss() has already destroyed the WebView and
        // cleared the field.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        // After this, webViewContainer and closeButton are null.
        unbinder.unbind();
    }

    private void initWebView(String url) {
        // Built in code and sized to fill the container. dismiss() or onDestroyView() destroys it.
        webView = new WebView(getActivity());
        webViewContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are needed for the page and the jsObj bridge. LOAD_NO_CACHE
        // makes each opening fetch the page from the network rather than from cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // The page calls window.jsObj methods. Only the methods in JsInterface that are marked
        // @JavascriptInterface can be reached from it.
        webView.addJavascriptInterface(new JsInterface(), "jsObj");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                DebugLog.e(TAG, "onProgressChanged : progress = " + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            }
        });

        webView.loadUrl(MyAppConfigManage.getInstance.getWebUrl(url));
    }

    @Override
    public void dismiss() {
        // Destroys the WebView before super.dismiss() tears the view down. onDestroyView then
        // finds null and skips its own destroy.
        if(webView != null){
            webView.destroy();
            webView = null;
        }
        super.dismiss();
    }

    /**
     * Must be set before the page reports success; without it the URL goes nowhere and the dialog
     * stays open.
     */
    public void setOnSetChatRoomBackGroundButtonClickListener(OnSetChatRoomBackGroundButtonClickListener onSetChatRoomBackGroundButtonClickListener) {
        this.onSetChatRoomBackGroundButtonClickListener = onSetChatRoomBackGroundButtonClickListener;
    }

    private class JsInterface {
        @JavascriptInterface
        public void jsApkDownload(final String downLoadUrl) {
            if (SimpleFastDoubleClick.isFastDoubleClick()) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void settingchatroombackground(final String params) {

            // Parsing and UI calls run in the posted Runnable on the handler's thread, not on the
            // bridge thread that called this method.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Strip escaping backslashes and the surrounding quotes before parsing
                    String str = params.replaceAll("\\\\", "");
                    // Example: the page sends "{\"status\":1,\"url\":\"u\"}" wrapped in quotes.
                    // Removing the backslashes gives "{"status":1,"url":"u"}", and dropping the
                    // first and last characters leaves {"status":1,"url":"u"} for Gson.
                    // Backslashes inside values are lost as well, and input shorter than two
                    // characters makes substring throw.
                    str = str.substring(1, str.length() - 1);
                    SetChatRoomBackgroundModel model = new GsonBuilder().create().fromJson(str, SetChatRoomBackgroundModel.class);

                    // The reply is acted on only when status is 1; any other status leaves the
                    // dialog open with no message. The dialog closes only when a listener is set,
                    // so without one the toast still shows but the page stays up.
                    if (model.getStatus() == 1) {
                        Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                        if (onSetChatRoomBackGroundButtonClickListener != null) {
                            onSetChatRoomBackGroundButtonClickListener.onButtonClick(model.getUrl());
                            dismiss();
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void openLiveWindow(String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    private class HUBOXIN {

    }

    private class SetChatroomBackgroundDate {
        private int status;

        public int getStatus() {
            return status;
        }
    }

    /**
     * Receives the background image URL taken from the page's successful reply.
     */
    public interface OnSetChatRoomBackGroundButtonClickListener {
        public void onButtonClick(String url);
    }
}
