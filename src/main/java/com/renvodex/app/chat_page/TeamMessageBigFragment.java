/*
 * Builds the team chat screen by embedding a message-list fragment and adding a title bar, a
 * dismissible banner tip and a web page drawn as the chat background. Setup runs in order:
 * onCreate reads the team and tribe IDs from the arguments and registers the team, member and
 * contact observers, onCreateView wires the views and the WebView, and onViewCreated requests the
 * banner and starts listening for custom notifications. Each onResume reloads the team from the
 * local cache or the server, fills in the tribe ID from the team's server extension when it is
 * missing, and then fetches the server-side team model that drives the background page and the
 * watermark. Live changes from the observers go through updateTeamInfo, or they refresh the
 * child's message list. Each registration is undone in the matching teardown method.
 */
package com.renvodex.app.chat_page;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleRequestCodeMaker;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvodex.app.ElitePosts.DistilledPostsDetailActivity;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.SetChatBackgroundDialogFragment;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.controls.WaterMarkBg;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.posts.submit_rich_media.SubmitRichMediaContentManageSingletonEx;
import com.renvodex.app.tasks_announcements.BroadcastDetailsActivity;
import com.renvodex.app.team.activity.TeamManageActivity;
import com.renvodex.app.tools.LastChatingPagerManager;
import com.renvodex.app.tools.LastChooseTeamFromTribeManager;
import com.renvodex.app.tools.RemoteLocalPhoto;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.im.IIMLongClickMessageItemClickListener;
import com.im.IMLongClickMessageItemOptionEnum;
import com.netease.nim.uikit.YiGangExtendedConstant;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.business.session.fragment.TeamMessageFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.BannerList.SessionModel;
import core_lib.domainbean_model.GetChatBannerTips.GetChatBannerTipsNetRequestBean;
import core_lib.domainbean_model.GetTeamInfo.GetTeamInfoNetRequestBean;
import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.domainbean_model.SubmitBroadcast.ImageModel;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.KickIMTeamMemberEvent;
import core_lib.event_bus.UserJoinedTeamListChangeEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群聊界面
 */
public class TeamMessageBigFragment extends SupportFragment {

    /**
     * Request code for TeamManageActivity; onActivityResult compares against it before opening the
     * background dialog.
     */
    private final int RequestTeamManageActivity = SimpleRequestCodeMaker.requestCodeMaker(this, 0);
    private final String TAG = getClass().getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.private_team_logo_textView)
    TextView privateTeamLogoTextView;
    @BindView(R.id.banner_tips_textView)
    TextView bannerTipsTextView;
    @BindView(R.id.banner_tips_layout)
    RelativeLayout bannerTipsLayout;
    @BindView(R.id.banner_tips_type_imageView)
    ImageView bannerTipsTypeImageView;
    @BindView(R.id.banner_tips_close_button)
    ImageView bannerTipsCloseButton;
    @BindView(R.id.invalid_team_text)
    TextView invalidTeamText;
    @BindView(R.id.invalid_team_tip)
    RelativeLayout invalidTeamTip;
    @BindView(R.id.message_fragment_container)
    LinearLayout messageFragmentContainer;
    /**
     * Read from the "account" argument; used as the key for the NIM team lookup, the banner
     * records and the session records.
     */
    private String teamID;
    /**
     * Comes from the "tribe_id" argument when it was given, otherwise from appendTribeId after the
     * team loads, so it can be null before the first onResume completes.
     */
    private String tribeId;
    private WebView webView;
    /**
     * Server-side team model saved by requestTeamInfoNetRequest; it stays null until that request
     * succeeds, and the title bar button passes it to TeamManageActivity.
     */
    private TeamModel teamInfo;
    private TeamMessageFragment fragment;
    /**
     * Latest banner tip from the server; the banner and close-button handlers do nothing while it
     * is null or has an empty ID.
     */
    private BroadcastModel broadcastModel;
    @BindView(R.id.web_view_container)
    FrameLayout webViewContainer;
    /**
     * NIM team set by updateTeamInfo; appendTribeId and the team observer read it.
     */
    private Team team;

    public WebView getWebView() {
        return webView;
    }

    /**
     * 群聊界面
     */
    public static TeamMessageBigFragment startTeamModelAndTribeId(Context context, String teamID, SessionCustomization customization, IMMessage anchor, String tribeID) {
        // Builds the argument Bundle that onCreateView later hands, unchanged, to the inner
        // TeamMessageFragment. "anchor" and "tribe_id" are added only when present, so readers
        // must check for their absence.
        TeamMessageBigFragment fragment = new TeamMessageBigFragment();
        Bundle args = new Bundle();
        args.putString("account", teamID);
        args.putSerializable("customization", customization);
        args.putSerializable("type", SessionTypeEnum.Team);
        if (anchor != null) {
            args.putSerializable("anchor", anchor);

        }
        if (!TextUtils.isEmpty(tribeID)) {
            args.putString("tribe_id", tribeID);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tribe key is optional, so without this check tribeId stays null until appendTribeId
        // can fill it from the team's extension.
        if (getArguments().containsKey("tribe_id")) {
            tribeId = getArguments().getString("tribe_id");
        }
        teamID = getArguments().getString("account");
        // Registered here rather than in onCreateView, so the observers can fire before the child
        // fragment or the views exist, which is why their callbacks check for null. onDestroy
        // undoes this registration.
        registerTeamUpdateObserver(true);

        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.nim_team_message_activity, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The child gets this fragment's arguments. It is loaded into the container, and every
        // later refresh, setTeam and sendMessage call goes through this reference.
        fragment = new TeamMessageFragment();
        fragment.setArguments(getArguments());
        fragment.setImLongClickMessageItemClickListener(new IIMLongClickMessageItemClickListener() {
            @Override
            public void onIMLongClickMessageItemClick(IMLongClickMessageItemOptionEnum imLongClickMessageItemOptionEnum, IMMessage message) {
                // Only the AddGood long-press option is handled; it submits the pressed message as
                // distilled content, and all other options are ignored here.
                if (imLongClickMessageItemOptionEnum == IMLongClickMessageItemOptionEnum.AddGood) {
                    requestDistilledPosts(message);
                }
            }
        });
        loadRootFragment(R.id.message_fragment_container, fragment);


        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "ChatingTitleBarRightButton");

                // teamInfo may still be null if the server request has not returned. newIntent can
                // throw SimpleIllegalArgumentException, and its message is shown as a toast
                // instead of opening the screen.
                try {
                    Intent intent = TeamManageActivity.newIntent(getActivity(), teamInfo, tribeId, team);
                    startActivityForResult(intent, RequestTeamManageActivity);
                } catch (SimpleIllegalArgumentException e) {
                    Toast.makeText(_mActivity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        bannerTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The banner can be visible from a custom notification while broadcastModel is
                // still unset, so a click with no server-loaded broadcast is ignored.
                if (broadcastModel == null || TextUtils.isEmpty(broadcastModel.getId())) {
                    return;
                }

                // Announcements and tasks share one detail screen, distilled posts open another,
                // and any other type does nothing. In each handled case the banner hides and its
                // ID is stored so the next load keeps it hidden.
                if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Announcements ||
                        broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Task) {
                    try {
                        Intent intent = BroadcastDetailsActivity.newIntent(getContext(), broadcastModel.getId(), broadcastModel.getTribeID());
                        startActivity(intent);

                        bannerTipsLayout.setVisibility(View.GONE);
                        LastChatingPagerManager.getInstance.updataChatBannerTips(teamID, broadcastModel.getId());

                    } catch (SimpleIllegalArgumentException e) {
                        Toast.makeText(_mActivity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Distilled) {
                    try {
                        Intent intent = DistilledPostsDetailActivity.newIntent(getContext(), broadcastModel.getTribeID(), broadcastModel.getTribeName(), broadcastModel.getId());
                        startActivity(intent);

                        bannerTipsLayout.setVisibility(View.GONE);

                        LastChatingPagerManager.getInstance.updataChatBannerTips(teamID, broadcastModel.getId());

                    } catch (Exception e) {
                        Toast.makeText(_mActivity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        bannerTipsCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without opening records the same per-team dismissed ID that the click
                // path stores, and requestGetChatBannerTips compares against that ID.
                if (broadcastModel == null || TextUtils.isEmpty(broadcastModel.getId())) {
                    return;
                }
                bannerTipsLayout.setVisibility(View.GONE);
                LastChatingPagerManager.getInstance.updataChatBannerTips(teamID, broadcastModel.getId());
            }
        });


        // The WebView is built in code and added to the container to fill it, with a transparent
        // background. It is recreated with each view and destroyed in onDestroyView.
        webView = new WebView(getContext());
        webView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout webViewContainer = (FrameLayout) rootView.findViewById(R.id.web_view_container);
        webViewContainer.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        WebSettings settings = webView.getSettings();
        // Caching is off and clearCache runs before each background load, so a changed background
        // URL always fetches the page fresh. JavaScript, DOM storage and autoplay without a
        // gesture are enabled for the page.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        // 开启 DOM storage 功能
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.e(TAG, "shouldOverrideUrlLoading=" + url);
                // URLs with this prefix go to an external app through ACTION_VIEW, and a missing
                // handler is silently ignored. All other URLs are reloaded in the same WebView.
                // Returning true means the WebView never navigates on its own.
                if (url.startsWith("weixin://wap/pay?")) {

                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);

                    } catch (ActivityNotFoundException ignored) {
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                DebugLog.e(TAG, "onPageStarted = " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                DebugLog.e(TAG, "onPageFinished = " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                DebugLog.e(TAG, "onReceivedError = [errorCode = " + errorCode + "],[description = " + description + "],[failingUrl = " + failingUrl);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });


        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // tribeId here comes only from the arguments, because appendTribeId first runs from
        // onResume. When it is empty, the banner request returns early on this pass.
        requestGetChatBannerTips();
        // Listens for the custom notifications that update the banner tip; onDestroyView removes
        // the listener.
        registerIMObservers(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the title, the invalid-team tip and the background page are
        // refreshed each time the screen returns. Overlapping server calls are skipped while one
        // is still running.
        requestTeamInfo();

        // Records this team, with its possibly null tribe, as the open chat; onDestroyView clears
        // the record.
        LastChatingPagerManager.getInstance.setLastChatingPager(teamID, SessionTypeEnum.Team, tribeId);

        LastChooseTeamFromTribeManager.getInstance.setLastChatingPager(new SessionModel(teamID, SessionTypeEnum.Team, tribeId));


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the WebView that onCreateView created, because each new view builds a fresh
        // one.
        if (webView != null) {
            webView.destroy();
        }

        // Cancels pending requests so their callbacks don't write into views that are about to be
        // unbound.
        netRequestHandleForTeamInfo.cancel();
        netRequestHandleForGetChatBannerTips.cancel();

        registerIMObservers(false);

        LastChatingPagerManager.getInstance.clearLastChatingPager();

        // Unbinding comes last because the steps above still use bound views and fields.
        unbinder.unbind();

    }

    @Override
    public void onDestroy() {
        // Pairs with the registrations in onCreate. The team observers outlive the view and are
        // only removed here.
        registerTeamUpdateObserver(false);

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Starts as a nil handle, so the first isIdle check passes before any request has been made.
     */
    private INetRequestHandle netRequestHandleForTeamInfo =
            new NetRequestHandleNilObject();

    /**
     * Both branches run the same three steps in order. updateTeamInfo sets this.team,
     * appendTribeId reads that team's extension, and the network request needs the resulting
     * tribeId. If the remote fetch fails, only a log line is written.
     */
    private void requestTeamInfo() {
        final Team team = NimUIKit.getTeamProvider().getTeamById(teamID);
        if (team != null) { // 本地已有群组信息
            updateTeamInfo(team);
            if (TextUtils.isEmpty(tribeId)) {
                appendTribeId();
            }
            requestTeamInfoNetRequest();
        } else {// 本地没有，向服务器拉取
            NimUIKit.getTeamProvider().fetchTeamById(teamID, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        updateTeamInfo(result);
                        if (TextUtils.isEmpty(tribeId)) {
                            appendTribeId();
                        }
                        requestTeamInfoNetRequest();
                    } else {
                        onRequestTeamInfoFailed();
                    }
                }
            });
        }
    }

    private void onRequestTeamInfoFailed() {

        DebugLog.e(TAG, "获取群组信息失败!");

    }

    private void updateTeamInfo(Team team) {
        if (team == null) {
            return;
        }

        // Stored before anything else because appendTribeId and the observer callbacks read this
        // field.
        this.team = team;

        fragment.setTeam(this.team);


        // Example: a team named "Design" with 12 members gives "Design (12)". A null name leaves
        // the title empty, and the bar then keeps its previous title.
        String title = "";
        if (this.team.getName() == null) {
            title = "";
        } else {
            title = this.team.getName() + " (" + this.team.getMemberCount() + ")";
        }

        if (!TextUtils.isEmpty(title) && titleBar != null) {
            titleBar.setTitle(title);
        }

        if (this.team.getType() != null && invalidTeamText != null) {
            // Normal-type teams and other types get different exit messages. The text only shows
            // when the tip below is visible.
            invalidTeamText.setText(
                    this.team.getType() == TeamTypeEnum.Normal ? "您已退出该讨论组" : "您已退出该群");
        }

        if (invalidTeamTip != null) {
            // The invalid-team tip covers the chat whenever the current user is no longer a
            // member.
            invalidTeamTip.setVisibility(this.team.isMyTeam() ? View.GONE : View.VISIBLE);
        }

        if (!this.team.isMyTeam()) {
            // This event is posted on every update where the user is not a member, including
            // repeated updates of the same team.
            EventBus.getDefault().post(new KickIMTeamMemberEvent(teamID, LoginManageSingleton.getInstance.getUserId()));
        }
    }

    private void registerTeamUpdateObserver(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
    }

    /**
     * Field initializers run when the fragment is constructed, so these observers already exist
     * when onCreate registers them.
     */
    TeamDataChangedObserver teamDataChangedObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Updates are ignored until updateTeamInfo has run once, because the team ID to match
            // comes from the stored team. The first team with a matching ID wins.
            if (team == null) {
                return;
            }
            for (Team t : teams) {
                if (t.getId().equals(team.getId())) {
                    updateTeamInfo(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            // Both the removed team and the stored team need non-empty IDs before they are
            // compared. A match goes through the same updateTeamInfo refresh.
            if (team == null
                    || TextUtils.isEmpty(team.getId())
                    || TeamMessageBigFragment.this.team == null
                    || TextUtils.isEmpty(TeamMessageBigFragment.this.team.getId())) {
                return;
            }

            if (team.getId().equals(TeamMessageBigFragment.this.team.getId())) {
                updateTeamInfo(team);
            }
        }
    };
    TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {// 更新群成员

            // Member changes only redraw the child's message list; the title count updates through
            // the team observer instead.
            if (fragment == null) {
                return;
            }

            fragment.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> members) {

        }
    };

    ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {

            // Registered in onCreate like the member observer, so it can fire before the child exists.
            if (fragment != null) {
                fragment.refreshMessageList();
            }
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {

            if (fragment != null) {
                fragment.refreshMessageList();
            }
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {

            if (fragment != null) {
                fragment.refreshMessageList();
            }
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {

            if (fragment != null) {
                fragment.refreshMessageList();
            }
        }
    };

    /**
     * Reads this.team, so it must run after updateTeamInfo. The server extension is parsed as a
     * JSON object into a map, and its "TribeID" entry becomes tribeId. An empty extension leaves
     * tribeId unchanged, and a missing key sets it to null.
     */
    private void appendTribeId() {
        if (TextUtils.isEmpty(team.getExtServer())) {
            return;
        }

        String extServer = team.getExtServer();

        Gson gson = new Gson();

        Map map = gson.fromJson(extServer, HashMap.class);

        tribeId = (String) map.get("TribeID");

    }

    private void requestTeamInfoNetRequest() {
        // A request that is still running is left to finish instead of being sent again on another
        // resume.
        if (!netRequestHandleForTeamInfo.isIdle()) {
            return;
        }

        // tribeId may be null here when neither the arguments nor the team extension supplied one.
        GetTeamInfoNetRequestBean getTeamInfoNetRequestBean = new GetTeamInfoNetRequestBean(tribeId, teamID, LoginManageSingleton.getInstance.getUserId());

        netRequestHandleForTeamInfo = AppNetworkEngineSingleton.getInstance.requestDomainBean(getTeamInfoNetRequestBean, new IRespondBeanAsyncResponseListener<TeamModel>() {
            @Override
            public void onSuccess(TeamModel respondBean) {
                // Cached for the title bar button. The history is cleared so the background page
                // doesn't build up a back stack.
                teamInfo = respondBean;

                webView.clearCache(true);
                webView.clearHistory();
                webView.loadUrl(teamInfo.getBgUrl());

                // The watermark flag chooses which layer shows: with it set, the watermark text
                // view shows and the background page is hidden, and without it the opposite.
                privateTeamLogoTextView.setVisibility(teamInfo.isWatermark() ? View.VISIBLE : View.GONE);
                webView.setVisibility(teamInfo.isWatermark() ? View.GONE : View.VISIBLE);

                List<String> textList = new ArrayList<>();
                // The watermark text is the user's nickname and the team name joined by "@", for
                // example "amy@Design", drawn as the text view's background.
                textList.add(LoginManageSingleton.getInstance.getNickName() + "@" + respondBean.getTeamName());
                privateTeamLogoTextView.setBackgroundDrawable(new WaterMarkBg(getContext(), textList, -30, 18));
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, TeamModel respondBean, ErrorBean errorBean) {
            }
        });
    }


    private INetRequestHandle netRequestHandleForGetChatBannerTips =
            new NetRequestHandleNilObject();

    private void requestGetChatBannerTips() {

        // Skips the call while one is running, and whenever no tribe is known, since the request
        // needs the tribe ID.
        if (!netRequestHandleForGetChatBannerTips.isIdle()) {
            return;
        }


        if (TextUtils.isEmpty(tribeId)) {
            return;
        }

        GetChatBannerTipsNetRequestBean getChatBannerTipsNetRequestBean = new GetChatBannerTipsNetRequestBean(tribeId, teamID, LoginManageSingleton.getInstance.getUserId());

        netRequestHandleForGetChatBannerTips = AppNetworkEngineSingleton.getInstance.requestDomainBean(getChatBannerTipsNetRequestBean, new IRespondBeanAsyncResponseListener<BroadcastModel>() {
            @Override
            public void onSuccess(BroadcastModel respondBean) {

                // An empty broadcast ID means there is no tip, so the banner is hidden and
                // broadcastModel keeps its earlier value.
                if (TextUtils.isEmpty(respondBean.getId())) {
                    bannerTipsLayout.setVisibility(View.GONE);
                    return;
                }

                broadcastModel = respondBean;

                bannerTipsTextView.setText(respondBean.getTitle());

                // The broadcast type picks one of three icons; any other type keeps the current
                // icon.
                switch (respondBean.getType()) {
                    case Task:
                        bannerTipsTypeImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.chat_banner_tips_icon_1));
                        break;
                    case Announcements:
                        bannerTipsTypeImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.chat_banner_tips_icon_2));
                        break;
                    case Distilled:
                        bannerTipsTypeImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.chat_banner_tips_icon_3));
                        break;
                }

                // The stored ID is the last one the user opened or closed for this team. Example:
                // if "B7" was closed before, a response with "B7" stays hidden, while "B8" is
                // shown.
                String chatBannerTipsPostID = LastChatingPagerManager.getInstance.getChatBannerTipsPostID(teamID);

                // 已关闭过的同一条提示不再显示
                bannerTipsLayout.setVisibility(respondBean.getId().equals(chatBannerTipsPostID) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, BroadcastModel respondBean, ErrorBean errorBean) {

            }
        });

    }

    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            try {
                // Notifications whose type field isn't the string "10" are ignored. If the field
                // is missing, getString throws, and the catch below only prints the trace.
                JSONObject jsonObject = new JSONObject(customNotification.getContent());
                if (!jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName()).equals("10")) {
                    return;
                }

                Gson gson = new GsonBuilder().create();
                // The same JSON is mapped onto BannerTipsModel. Notifications for other teams are
                // dropped.
                BannerTipsModel bannerTipsModel = gson.fromJson(customNotification.getContent(), BannerTipsModel.class);
                if (!teamID.equals(bannerTipsModel.getTeamID())) {
                    return;
                }

                // Only the text, the icon and the visibility change here; broadcastModel stays as
                // the server set it, so clicks still act on the server-loaded broadcast. These
                // views are used without a null check, so this assumes the observer only fires
                // while the view is bound, between onViewCreated and onDestroyView.
                bannerTipsTextView.setText(bannerTipsModel.getName());

                // Types "1", "2" and "3" map to the same three icons as the server path; other
                // values keep the current icon but still show the banner.
                switch (String.valueOf(bannerTipsModel.getType())) {
                    case "1":
                        bannerTipsTypeImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.chat_banner_tips_icon_1));
                        break;
                    case "2":
                        bannerTipsTypeImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.chat_banner_tips_icon_2));
                        break;
                    case "3":
                        bannerTipsTypeImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.chat_banner_tips_icon_3));
                        break;
                    default:
                }

                bannerTipsLayout.setVisibility(View.VISIBLE);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Gson fills these fields from the notification JSON. Absent keys keep their defaults, which
     * are empty strings except for id and type. Only teamID, name and type are read here.
     */
    private class BannerTipsModel {
        private int id;
        private String broadcastID = "";
        private String tribeID = "";
        private String teamID = "";
        private String name = "";
        private String type;

        public int getId() {
            return id;
        }

        public String getBroadcastID() {
            return broadcastID;
        }

        public String getTribeID() {
            return tribeID;
        }

        public String getTeamID() {
            return teamID;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        @Override
        public String toString() {
            return "WeChatHelpModel{" +
                    "id=" + id +
                    ", broadcastID='" + broadcastID + '\'' +
                    ", tribeID='" + tribeID + '\'' +
                    ", teamID='" + teamID + '\'' +
                    ", name='" + name + '\'' +
                    ", type=" + type +
                    '}';
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserJoinedTeamListChangeEvent event) {

        // Any DELETE change to the joined-team list shows this toast, without checking which team
        // was removed.
        if (event.getDataChangeTypeEnum() == GlobalConstant.DataChangeTypeEnum.DELETE) {
            Toast.makeText(_mActivity,
                    "您已经退出群", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the child first, so requests the child started with its own
        // codes still reach it.
        fragment.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestTeamManageActivity && resultCode == Activity.RESULT_OK) {
            // Only the presence of the extra is checked, and its value is not read. The dialog
            // then lets the user pick the new background.
            if (data.hasExtra("changeBackgroundUrl")) {
                showSetChatRoomBackgroundDialogFragment();
            }
        }
    }

    public void hideMessageSoftInput() {
        hideSoftInput();
    }

    public void showSetChatRoomBackgroundDialogFragment() {
        // The dialog is given a page built from teamID, along with the tribe and team IDs.
        SetChatBackgroundDialogFragment dialogFragment = SetChatBackgroundDialogFragment.createInstanceForTeam(
                "http://203.0.113.10//backFour.html?roomID=" + teamID,
                tribeId, teamID);
        dialogFragment.setOnSetChatRoomBackGroundButtonClickListener(new SetChatBackgroundDialogFragment.OnSetChatRoomBackGroundButtonClickListener() {
            @Override
            public void onButtonClick(String backgroundUrl) {
                // The new background loads locally at once. A tip message is then sent through the
                // child so the session records it, and its remote extension carries the extended
                // type and the chosen URL, with push notifications turned off.
                webView.loadUrl(backgroundUrl);
                IMMessage message = MessageBuilder.createTipMessage(teamID, SessionTypeEnum.Team);
                message.setContent("管理更改了聊天背景");
                Map<String, Object> localExt = new HashMap<String, Object>();
                localExt.put(YiGangExtendedConstant.yigang_extended_type.name(), "2");
                localExt.put(YiGangExtendedConstant.yigang_extended_weburl.name(), backgroundUrl);
                message.setRemoteExtension(localExt);
                CustomMessageConfig config = new CustomMessageConfig();
                config.enablePush = false;
                message.setConfig(config);
                fragment.sendMessage(message);
            }
        });
        // Casts the context to MainActivityDiscord to get its fragment manager, so the dialog only
        // works when this fragment is hosted there.
        dialogFragment.show(((MainActivityDiscord) getContext()).getSupportFragmentManager(), "SetChatRoomBackgroundDialogFragment");
    }

    private void registerIMObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }


    /**
     * Drives the progress dialog around a distilled submission: onBegin shows it, and onSuccess
     * and onEnd both dismiss it. Failures only show the server message.
     */
    private SubmitRichMediaContentManageSingletonEx.SubmitRichMediaContentAsyncResponseListener<BroadcastModel> submitRichMediaContentAsyncResponseListener = new SubmitRichMediaContentManageSingletonEx.SubmitRichMediaContentAsyncResponseListener<BroadcastModel>() {
        @Override
        public void onProgressUpdate(float percent) {
        }

        @Override
        public void onSuccess(BroadcastModel respondBean) {

            SimpleProgressDialogTools.dismiss(getContext());
            Toast.makeText(getContext(), "\n 已发送成功 \n", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(ErrorBean errorBean) {
            Toast.makeText(getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onEnd(NetRequestResultEnum netRequestResultEnum, BroadcastModel respondBean, ErrorBean errorBean) {
            SimpleProgressDialogTools.dismiss(getContext());
        }

        @Override
        public void onBegin() {
            SimpleProgressDialogTools.show(getContext());
        }
    };

    /**
     * Text messages send their content as the title with no photos. Image messages send a null
     * title and one photo built from the attachment's full and thumbnail URLs, marked as GIF from
     * the URL. Any other type sends a null title and an empty list.
     */
    private void requestDistilledPosts(IMMessage message) {
        String title;
        List<LocalPhoto> photoList = new ArrayList<>();
        if (message.getMsgType() == MsgTypeEnum.text) {
            title = message.getContent();
        } else {
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageModel imageModel = new ImageModel();
                imageModel.setRealUrl(((ImageAttachment) message.getAttachment()).getUrl());
                imageModel.setThumbUrl(((ImageAttachment) message.getAttachment()).getThumbUrl());
                imageModel.setGif(OtherTools.isGif(imageModel.getRealUrl()));
                photoList.add(new RemoteLocalPhoto(imageModel));
            }
            title = null;
        }

        // The summary text is the user's nickname followed by a fixed phrase. The result arrives
        // through the shared listener above.
        SubmitRichMediaContentManageSingletonEx.getInstance.submitDistilled(tribeId,
                LoginManageSingleton.getInstance.getNickName() + "发布了一条精华内容",
                title, photoList, submitRichMediaContentAsyncResponseListener);
    }
}
