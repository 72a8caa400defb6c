/*
 * Shows a paged, pull-to-refresh list of app messages loaded from the network, plus a search box
 * that reacts to two fixed entries. onCreate wires the title bar, search box, list and loading
 * listener, then starts the first refresh. requestMessageList asks for a page at offset 0 for a
 * refresh or at the adapter's item count for load-more, then replaces or appends the adapter data.
 * Entering "2" fetches the user's bound accounts and, for an entry from "wx", launches a WeChat
 * mini program; entering "1" opens the in-app browser. Each request type keeps its own handle,
 * which blocks overlapping calls of that type and is cancelled in finish.
 */
package com.renvodex.app.message_center.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.app_router.AppRouter;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.message_center.adapter.MessageListAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.telvolor.SimpleBaseActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import core_lib.domainbean_model.MessageList.AppMessage;
import core_lib.domainbean_model.MessageList.MessageListNetRequestBean;
import core_lib.domainbean_model.MessageList.MessageListNetRespondBean;
import core_lib.domainbean_model.UserBindList.UserBindListNetRequestBean;
import core_lib.domainbean_model.UserBindList.UserBindListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.LoginManageSingleton;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends SimpleBaseActivity {
    private static final String TAG = "MessageListActivity";

    /**
     * Builds an explicit intent that starts this screen; it adds no extras.
     */
    public static Intent newIntent(Context context){
        return new Intent(context,MessageListActivity.class);
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;
    @BindView(R.id.search_editText)
    EditText searchEditText;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    private MessageListAdapter adapter;
    /**
     * Holds AppMessage items and is passed to MessageListAdapter when the adapter is created in
     * onCreate.
     */
    private List<AppMessage> tribeList = new ArrayList<>();
    /**
     * Both handles start as NetRequestHandleNilObject instances rather than null, so isIdle and
     * cancel can be called before any request has been made.
     */
    private INetRequestHandle netRequestHandleForUserBindList = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForMessageList = new NetRequestHandleNilObject();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        overridePendingTransition(R.anim.slide_bottom_in, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        // A spacer 20 dp tall, later added as the list's header view.
        View view = new View(this);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SimpleDensity.dpToPx(20)));
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the title scrolls the list back to its top.
        titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRecyclerView.smoothScrollToPosition(0);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only the trimmed text counts. Empty input does nothing, "2" requests the bind list, "1"
        // opens the browser activity with the fixed url argument, and any other text is ignored.
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                    return;
                }
                if (searchEditText.getText().toString().trim().equals("2")) {
                    requestUserBindList();
                } else if (!TextUtils.isEmpty(searchEditText.getText().toString().trim()) && "1".equals(searchEditText.getText().toString().trim())) {
                    AppRouter.gotoBrowserActivity().
                            withUrl("奶粉罐").
                            navigation(MessageListActivity.this);
                }

            }
        });
        // The keyboard's search action does the same as the search button, after closing the soft
        // keyboard. Returning true marks the action as handled; other actions return false so
        // default handling goes on.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    SimpleSoftKeyboardTools.closeSoftKeyboard(MessageListActivity.this, searchEditText);

                    if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                        return true;
                    }
                    if (searchEditText.getText().toString().trim().equals("2")) {
                        requestUserBindList();
                    } else if (!TextUtils.isEmpty(searchEditText.getText().toString().trim()) && "1".equals(searchEditText.getText().toString().trim())) {
                        AppRouter.gotoBrowserActivity().
                                withUrl("奶粉罐").
                                navigation(MessageListActivity.this);
                    }


                    return true;
                }

                return false;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // Adds 10 dp of space below every child whose layout position is above 0.
        xRecyclerView.addItemDecoration(new CommunityContentListItemDecoration(SimpleDensity.dpToPx(10)));
        xRecyclerView.addHeaderView(view);
        adapter = new MessageListAdapter(this, tribeList);
        xRecyclerView.setAdapter(adapter);

        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);


        xRecyclerView.setFootViewText("正在加载", "海不会不蓝 海浪不会不在");
        // Pull-to-refresh and scrolling to the end both go through requestMessageList; that
        // request's onEnd stops both indicators.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestMessageList(ListRequestTypeEnum.Refresh);
            }

            @Override
            public void onLoadMore() {
                requestMessageList(ListRequestTypeEnum.LoadMore);
            }
        });

        // Retrying from the preloading view's error state starts a fresh Refresh.
        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMessageList(ListRequestTypeEnum.Refresh);
            }
        });

        // Initial load. If it fails while preloadingView reports isLoading, the error is shown
        // inside that view instead of as a toast.
        requestMessageList(ListRequestTypeEnum.Refresh);

    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    private void requestUserBindList() {

        // One bind-list request at a time: a tap while the previous request is still pending is
        // dropped.
        if (!netRequestHandleForUserBindList.isIdle()) {
            return;
        }


        // The request carries only the logged-in user's id from LoginManageSingleton.
        UserBindListNetRequestBean userBindListNetRequestBean = new UserBindListNetRequestBean(LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForUserBindList = AppNetworkEngineSingleton.getInstance.requestDomainBean(userBindListNetRequestBean, new IRespondBeanAsyncResponseListener<UserBindListNetRespondBean>() {
            @Override
            public void onSuccess(UserBindListNetRespondBean userBindListNetRespondBean) {
                preloadingView.hide();
                // An empty bind list means no account is bound, so a toast prompts the user to
                // bind WeChat in the settings screen.
                if (userBindListNetRespondBean.getBindList().isEmpty()) {
                    Toast.makeText(MessageListActivity.this, "请先打开设置界面绑定微信哦~", Toast.LENGTH_SHORT).show();
                } else {
                    // Walks every bound account. Each "wx" entry sends a mini-program launch
                    // request and each other entry shows the prompt toast, so a mixed list does
                    // both.
                    for (int i = 0; i < userBindListNetRespondBean.getBindList().size(); i++) {
                        if (TextUtils.equals(userBindListNetRespondBean.getBindList().get(i).getComeFrom(), "wx")) {
                            // Creates a WeChat API client for the app id, then asks WeChat to open
                            // the release build of the mini program at the /pages/adScore/adScore
                            // page path.
                            final IWXAPI api = WXAPIFactory.createWXAPI(MessageListActivity.this, "WECHAT_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                            req.path = "/pages/adScore/adScore";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                        } else if (!TextUtils.equals(userBindListNetRespondBean.getBindList().get(i).getComeFrom(), "wx")) {
                            Toast.makeText(MessageListActivity.this, "请先打开设置界面绑定微信哦~", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // A failure is shown as a short toast with the server's message.
                Toast.makeText(MessageListActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 请求消息列表
     */
    private void requestMessageList(final ListRequestTypeEnum direction) {

        // Dropping the call while a list request is pending keeps a refresh and a load-more from
        // running together and mixing their pages.
        if (!netRequestHandleForMessageList.isIdle()) {
            return;
        }


        // The offset is 0 for Refresh and the adapter's item count for LoadMore. For example, with
        // 20 items loaded, load-more asks for the page starting at 20.
        MessageListNetRequestBean messageListNetRequestBean = new MessageListNetRequestBean(ListRequestTypeEnum.Refresh == direction ? 0 : adapter.getItemCount());
        netRequestHandleForMessageList = AppNetworkEngineSingleton.getInstance.requestDomainBean(messageListNetRequestBean, new IRespondBeanAsyncResponseListener<MessageListNetRespondBean>() {
            @Override
            public void onSuccess(MessageListNetRespondBean messageListNetRespondBean) {

                preloadingView.hide();
                // LoadMore appends the returned page and any other direction replaces the data;
                // notifyDataSetChanged then redraws the list.
                if (ListRequestTypeEnum.LoadMore == direction) {
                    adapter.appendDataSourceAtEnd(messageListNetRespondBean.getList());
                } else {
                    adapter.changeDataSource(messageListNetRespondBean.getList());
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // While the preloading view is still showing its loading state, the error goes
                // into that view, where its refresh button allows a retry; otherwise a toast shows
                // it.
                if (preloadingView.isLoading()) {
                    preloadingView.showError(errorBean.getMsg());
                } else {
                    Toast.makeText(MessageListActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onEnd() {

                // Stops both the pull-refresh and load-more indicators, whichever one started this
                // request.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();

            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        // Cancels pending message-list and bind-list requests so their callbacks do not update
        // views of a finished activity.
        netRequestHandleForMessageList.cancel();
        netRequestHandleForUserBindList.cancel();
        // Runs after super.finish so the screen leaves with slide_bottom_out, with no enter
        // animation for the screen underneath.
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    /**
     * Gives every child at a layout position above 0 a bottom offset of space pixels; the child at
     * position 0 gets none.
     */
    public class CommunityContentListItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public CommunityContentListItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            if (parent.getChildLayoutPosition(view) > 0)
                outRect.bottom = space;
        }
    }

}
