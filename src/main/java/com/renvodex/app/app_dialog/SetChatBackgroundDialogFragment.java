/*
 * Shows a dialog that hosts a web page for choosing a chat background, either for a chat room or
 * for a team. Each factory method stores its own background-URL key, and onViewCreated uses
 * whichever key is present to build the page URL. That URL carries the ids, the user id, the tribe
 * token and a style index taken from the current background URL. The page reports its result
 * through the "jsObj" JavaScript interface; the JSON is parsed on the handler's thread, and on
 * success the new URL goes to the listener and the dialog closes. The WebView is created in code
 * and destroyed either in dismiss or in onDestroyView.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import cn.dranovel.simple_network_engine.other.DebugLog;

import com.google.gson.GsonBuilder;
import com.renvodex.app.R;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

import core_lib.app_config.MyAppConfigManage;
import core_lib.project_module.LoginManageSingleton;

public class SetChatBackgroundDialogFragment extends SimpleDialogFragment {

    /**
     * The WebView is removed from its container before destroy(). Setting the field to null lets
     * dismiss and this method skip a second destroy.
     */
    @Override
    public void onDestroyView() {
        if (webView != null) {
            webViewContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface OnSetChatRoomBackGroundButtonClickListener {
        void onButtonClick(String url);
    }

    /**
     * Names serve as Bundle keys. TribeId is shared by both variants; RoomId belongs to the
     * chat-room variant and TeamId to the team variant.
     */
    private enum IntentExEnum {
        ChatRoomBackgroundUrl,     // String
        TeamBackgroundUrl,     // String
        TribeId,                   // String
        RoomId,
        TeamId
    }

    @BindView(R.id.web_view_container)
    FrameLayout webViewContainer;
    @BindView(R.id.close_button)
    ImageView closeButton;

    private final String TAG = SetChatBackgroundDialogFragment.this.getClass().getSimpleName();
    /**
     * These "" defaults are overwritten in onViewCreated by getString, which can return null if a
     * factory was given null.
     */
    private String chatRoomBackgroundUrl = "";
    private String teamBackgroundUrl = "";
    private String tribeId = "";
    private String teamId = "";
    private String roomId = "";

    private WebView webView;

    Unbinder unbinder;

    /**
     * Bound to the Looper of the thread that constructs the fragment. JsInterface posts here
     * because JavascriptInterface methods are called on a WebView background thread, not the UI
     * thread.
     */
    private Handler handler = new Handler();

    /**
     * Stores the ChatRoomBackgroundUrl key even when its value is null, so containsKey still
     * selects the chat-room branch in onViewCreated.
     */
    public static SetChatBackgroundDialogFragment createInstanceForTribe(String chatRoomBackgroundUrl, String tribeId, String roomId) {
        SetChatBackgroundDialogFragment setChatBackgroundDialogFragment = new SetChatBackgroundDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IntentExEnum.ChatRoomBackgroundUrl.name(), chatRoomBackgroundUrl);
        bundle.putString(IntentExEnum.TribeId.name(), tribeId);
        bundle.putString(IntentExEnum.RoomId.name(), roomId);
        setChatBackgroundDialogFragment.setArguments(bundle);
        return setChatBackgroundDialogFragment;
    }

    public static SetChatBackgroundDialogFragment createInstanceForTeam(String teamBackgroundUrl, String tribeId, String teamId) {
        SetChatBackgroundDialogFragment setChatBackgroundDialogFragment = new SetChatBackgroundDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IntentExEnum.TeamBackgroundUrl.name(), teamBackgroundUrl);
        bundle.putString(IntentExEnum.TribeId.name(), tribeId);
        bundle.putString(IntentExEnum.TeamId.name(), teamId);
        setChatBackgroundDialogFragment.setArguments(bundle);
        return setChatBackgroundDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog content is set, which is why it comes
        // here, before the view is returned. The transparent window background lets the layout
        // draw its own frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.dialogfragment_set_chatroom_background, container, false);
        unbinder = ButterKnife.bind(SetChatBackgroundDialogFragment.this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each factory sets only one of the two background keys, so only one branch runs and
        // initWebView is called once.
        if(getArguments().containsKey(IntentExEnum.ChatRoomBackgroundUrl.name())) {
            tribeId = getArguments().getString(IntentExEnum.TribeId.name());
            roomId = getArguments().getString(IntentExEnum.RoomId.name());
            chatRoomBackgroundUrl = getArguments().getString(IntentExEnum.ChatRoomBackgroundUrl.name());

            // Style index is taken from the current URL. For example, a URL containing
            // "backThree.html" gives 3. An empty or null URL, or one matching none of the four
            // names, keeps the default 1.
            int styleType = 1;
            if (!TextUtils.isEmpty(chatRoomBackgroundUrl) && chatRoomBackgroundUrl.indexOf("backOne.html") != -1) {
                styleType = 1;
            } else if (!TextUtils.isEmpty(chatRoomBackgroundUrl) && chatRoomBackgroundUrl.indexOf("backTwo.html") != -1) {
                styleType = 2;
            } else if (!TextUtils.isEmpty(chatRoomBackgroundUrl) && chatRoomBackgroundUrl.indexOf("backThree.html") != -1) {
                styleType = 3;
            } else if (!TextUtils.isEmpty(chatRoomBackgroundUrl) && chatRoomBackgroundUrl.indexOf("backFour.html") != -1) {
                styleType = 4;
            }

            // The chat-room variant sends roomId as roomID along with the style index.
            initWebView("https://203.0.113.10/setText.html" + "?" +
                    "tribeID=" + tribeId + "&" +
                    "roomID=" + roomId + "&" +
                    "userID=" + LoginManageSingleton.getInstance.getUserId() + "&" +
                    "tribeToken=" + LoginManageSingleton.getInstance.getTribeToken() + "&" +
                    "styleType=" + styleType);
        }
        if(getArguments().containsKey(IntentExEnum.TeamBackgroundUrl.name())){
            tribeId = getArguments().getString(IntentExEnum.TribeId.name());
            teamId = getArguments().getString(IntentExEnum.TeamId.name());
            teamBackgroundUrl = getArguments().getString(IntentExEnum.TeamBackgroundUrl.name());
            int styleType = 1;
            if (!TextUtils.isEmpty(teamBackgroundUrl) && teamBackgroundUrl.indexOf("backOne.html") != -1) {
                styleType = 1;
            } else if (!TextUtils.isEmpty(teamBackgroundUrl) && teamBackgroundUrl.indexOf("backTwo.html") != -1) {
                styleType = 2;
            } else if (!TextUtils.isEmpty(teamBackgroundUrl) && teamBackgroundUrl.indexOf("backThree.html") != -1) {
                styleType = 3;
            } else if (!TextUtils.isEmpty(teamBackgroundUrl) && teamBackgroundUrl.indexOf("backFour.html") != -1) {
                styleType = 4;
            }
            // The team variant sends teamId under the same roomID parameter and adds type=2 to
            // mark the request as a team one.
            initWebView("https://203.0.113.10/setText.html" + "?" +
                    "tribeID=" + tribeId + "&" +
                    "roomID=" + teamId + "&" +
                    "userID=" + LoginManageSingleton.getInstance.getUserId() + "&" +
                    "tribeToken=" + LoginManageSingleton.getInstance.getTribeToken() + "&" +
                    "styleType=" + styleType + "&type=2");
        }



        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetChatBackgroundDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Set in onStart because the dialog's window exists by then. A dim of 0.8 darkens the
        // screen behind the dialog strongly.
        layoutParams.dimAmount = 0.8f;
        window.setAttributes(layoutParams);
    }


    private void initWebView(String url) {
        webView = new WebView(getActivity());
        // The WebView is created with the activity context and fills the container.
        webViewContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webView.getSettings();
        // Caching is off, so the page is fetched fresh each time it opens.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript and DOM storage are enabled so the page can run and call the interface
        // registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // "jsObj" is the global name the page script uses to reach settingchatroombackground.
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

        // The built URL is passed through getWebUrl before loading, and the loaded address is what
        // that method returns.
        webView.loadUrl(MyAppConfigManage.getInstance.getWebUrl(url));
    }

    @Override
    public void dismiss() {
        // Destroyed before super.dismiss(); the field is nulled so onDestroyView skips its own
        // destroy.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.dismiss();
    }

    private class JsInterface {

        @JavascriptInterface
        public void settingchatroombackground(final String params) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Example: the input "{\"status\":1,\"url\":\"u\"}" with its outer quotes
                    // loses its backslashes, and the substring then drops the first and last
                    // characters, leaving {"status":1,"url":"u"}. Input shorter than two
                    // characters makes substring throw.
                    String s = params.replaceAll("\\\\", "");
                    String objectParams = s.substring(1, s.length() - 1);
                    SetChatRoomBackgroundModel setChatRoomBackgroundResultModel = new GsonBuilder().create().fromJson(objectParams, SetChatRoomBackgroundModel.class);

                    // Status 1 means success. The new URL goes to the listener, and the dialog is
                    // dismissed only when a listener is set; any other status shows the message
                    // from the model.
                    if (setChatRoomBackgroundResultModel.getStatus() == 1) {
                        Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                        if(onSetChatRoomBackGroundButtonClickListener != null){
                            onSetChatRoomBackGroundButtonClickListener.onButtonClick(setChatRoomBackgroundResultModel.getUrl());
                            SetChatBackgroundDialogFragment.this.dismiss();
                        }
                    } else {
                        Toast.makeText(getContext(), setChatRoomBackgroundResultModel.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }


    private OnSetChatRoomBackGroundButtonClickListener onSetChatRoomBackGroundButtonClickListener;

    /**
     * Called by the host to receive the background URL after a successful change.
     */
    public void setOnSetChatRoomBackGroundButtonClickListener(OnSetChatRoomBackGroundButtonClickListener onSetChatRoomBackGroundButtonClickListener) {
        this.onSetChatRoomBackGroundButtonClickListener = onSetChatRoomBackGroundButtonClickListener;
    }
}
