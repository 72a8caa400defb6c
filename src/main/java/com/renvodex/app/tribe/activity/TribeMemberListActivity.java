/*
 * Shows one tribe's members as a paged list, with admins in a header view and ordinary members in
 * the rows, and lets the user search them by keyword through the same adapter. onCreate wires the
 * views and listeners, then starts the first page request. requestTribeMemberList and
 * requestSearchTribeMembers each keep their own request handle, so each mode has at most one
 * request in flight: paging waits for it, and a refresh cancels it. The searchKeyword field
 * decides which mode load-more, the response handlers and the clear button act on. Admin-change
 * events, and kick events for this tribe, trigger a list refresh; onDestroy unregisters from
 * EventBus and cancels both requests.
 */
package com.renvodex.app.tribe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.other.input_filter.TrimAllEnterAndSpaceFilters;
import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.app_dialog.GuideDialogFragmentNew13;
import com.renvodex.app.app_dialog.UserIconCheckDialogFragment;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.renvodex.app.tribe.adapter.TribeMemberListAdapter;
import com.renvodex.app.tribe.controls.TribeMemberListHeaderView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.SearchTribeMembers.SearchTribeMembersNetRequestBean;
import core_lib.domainbean_model.SearchTribeMembers.SearchTribeMembersNetRespondBean;
import core_lib.domainbean_model.Tribememberlist.TribeMemberListNetRequestBean;
import core_lib.domainbean_model.Tribememberlist.TribeMemberListNetRespondBean;
import core_lib.domainbean_model.Tribememberlist.TribeUserInfo;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.KickTribeMemberEvent;
import core_lib.event_bus.SetOrCancelAdminEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.FirstMarkManage;
import core_lib.project_module.LoginManageSingleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 部落成员列表
 */
public class TribeMemberListActivity extends SimpleBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xRecycler_view)
    XRecyclerView xRecyclerView;
    @BindView(R.id.preloading_view)
    PreloadingView preloadingView;

    @BindView(R.id.search_editText)
    EditText searchEditText;
    @BindView(R.id.iv_clear_search_text_field)
    ImageView ivClearSearchTextField;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    @BindView(R.id.empty_view)
    TextView emptyView;

    //数据源-普通列表
    private final TribeMemberListNetRespondBean listDataSource = new TribeMemberListNetRespondBean();
    //数据源-搜索
    private final TribeMemberListNetRespondBean searchResultDataSource = new TribeMemberListNetRespondBean();
    //界面-列表适配器
    private TribeMemberListAdapter listAdapter;
    //界面-头部视图
    private TribeMemberListHeaderView headerView;

    /**
     * Read from the intent in onCreate; sent with both request types and compared against the
     * tribe ID of incoming kick events.
     */
    private String tribeID;
    /**
     * Set from the first admin of a successful list response and passed to member dialogs; it is
     * null until such a response arrives.
     */
    private String tribeOwnerID;
    private TribeUserInfo userInfo;
    /**
     * Read back from the intent as a Serializable; isAdmin compares against it.
     */
    private GlobalConstant.TribeUserTypeEnum userDutyEnum;
    /**
     * Empty means list mode and non-empty means search mode. It is set only by the IME search
     * action when the text has changed, and reset to empty when the field is cleared.
     */
    private String searchKeyword = "";

    /**
     * Both handles start as nil objects rather than null, so isIdle() and cancel() can be called
     * on them before any request has been made, including in onDestroy.
     */
    private INetRequestHandle netRequestHandleForTribeMemberList = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleFotSearchTribeMembers = new NetRequestHandleNilObject();

    /**
     * Throws IllegalArgumentException for a null context, an empty tribe ID or a null duty. The
     * extras are keyed by the IntentExtraKeyEnum constant names, which onCreate uses to read them
     * back.
     */
    public static Intent newIntent(Context context,String tribeID,GlobalConstant.TribeUserTypeEnum userDutyEnum) throws Exception {
        if(context == null ||
                TextUtils.isEmpty(tribeID) ||
                userDutyEnum == null) {
            throw new IllegalArgumentException("入参 context | tribeID | userDutyEnum 为空.");
        }
        Intent intent = new Intent(context,TribeMemberListActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TribeID.name(),tribeID);
        intent.putExtra(IntentExtraKeyEnum.UserDuty.name(),userDutyEnum);
        return intent;
    }

    /**
     * 当前登录用户是否为魔法君或管理员
     */
    private boolean isAdmin() {
        // True only for the Admin and Lord duties; every other duty, and null, gives false.
        return userDutyEnum == GlobalConstant.TribeUserTypeEnum.Admin ||
                userDutyEnum == GlobalConstant.TribeUserTypeEnum.Lord;
    }

    private boolean isLoginUser(TribeUserInfo userInfo) {
        return userInfo.getUserID() == LoginManageSingleton.getInstance.getUserId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because binding looks up the @BindView
        // fields in this layout.
        setContentView(R.layout.activity_tribe_member_list);
        ButterKnife.bind(this);
        tribeID = getIntent().getStringExtra(IntentExtraKeyEnum.TribeID.name());
        userDutyEnum = (GlobalConstant.TribeUserTypeEnum) getIntent().getSerializableExtra(IntentExtraKeyEnum.UserDuty.name());
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Typed text passes through TrimAllEnterAndSpaceFilters before the watcher and the search
        // action see it.
        searchEditText.setFilters(new InputFilter[]{new TrimAllEnterAndSpaceFilters()});
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The analytics event fires on every text change, not only when a search really
                // begins.
                MobclickAgent.onEvent(TribeMemberListActivity.this,"tribeMemberBeginSearch");
                // Clearing the field returns to list mode. The adapter is pointed back at the
                // cached list users, the header gets the cached admins, the footer state is
                // restored from the list data, and the search results are dropped so the next
                // search starts empty. Non-empty text does nothing here, because searching waits
                // for the IME action.
                if(TextUtils.isEmpty(editable.toString())) {
                    searchKeyword = "";
                    headerView.setAdminListHide(false);
                    listAdapter.changeDataSource(listDataSource.getUserList());
                    headerView.bind(listDataSource.getAdminList());
                    xRecyclerView.setLastPageAndNoData(listDataSource.isLastPage(),listDataSource.isNoData());
                    searchResultDataSource.clear();
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action is consumed, and returning true stops its default
                // handling. A keyword equal to the current one is not sent again, so pressing
                // search twice on "ab" issues only one request.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    SimpleSoftKeyboardTools.closeSoftKeyboard(TribeMemberListActivity.this, searchEditText);
                    if (!TextUtils.equals(searchKeyword, searchEditText.getText())) {
                        searchKeyword = searchEditText.getText().toString();
                        // An empty keyword sends nothing here; the text watcher has already
                        // restored the list.
                        if (!TextUtils.isEmpty(searchKeyword)) {
                            //加载搜索结果
                            requestSearchTribeMembers(ListRequestTypeEnum.Refresh, searchKeyword);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        ivClearSearchTextField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(TribeMemberListActivity.this,"tribeMemberCancelSearch");
                // setText("") fires afterTextChanged, which performs the full switch back to list
                // mode; the next two lines repeat part of it.
                searchEditText.setText("");
                searchKeyword = "";
                headerView.setAdminListHide(false);
            }
        });
        headerView = new TribeMemberListHeaderView(this);
        headerView.setOnItemClickListener(new TribeMemberListHeaderView.OnItemClickListener() {
            @Override
            public void onItemClickListener(TribeUserInfo tribeUserInfo) {
                // Tapping the logged-in user's own admin entry does nothing. Any other entry opens
                // a profile dialog that carries tribeOwnerID, which is null until the first list
                // response.
                if(!TextUtils.equals(tribeUserInfo.getUserID(), LoginManageSingleton.getInstance.getUserId())) {
                    UserIconCheckDialogFragment dialogFragment = UserIconCheckDialogFragment.createInstanceForTribe(tribeUserInfo.getUserID(),
                            tribeUserInfo.getAvatar(),
                            tribeUserInfo.getNickName(),
                            tribeUserInfo.getDuty(),
                            tribeOwnerID,
                            tribeID);
                    dialogFragment.show(getFragmentManager(), "");
                }
            }
        });

        xRecyclerView.setEmptyView(emptyView);
        // The adapter starts on the list data source; search mode later swaps its data with
        // changeDataSource, and clearing the search swaps it back.
        listAdapter = new TribeMemberListAdapter(this, listDataSource.getList());
        xRecyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new SimpleRecyclerViewAdapterOld.OnItemClickListener<TribeUserInfo>() {
            @Override
            public void onItemClick(TribeUserInfo tribeUserInfo) {
                // Uses the same own-user check and dialog as the header's admin entries, here for
                // ordinary member rows.
                if(!TextUtils.equals(tribeUserInfo.getUserID(), LoginManageSingleton.getInstance.getUserId())) {
                    UserIconCheckDialogFragment dialogFragment = UserIconCheckDialogFragment.createInstanceForTribe(tribeUserInfo.getUserID(),
                            tribeUserInfo.getAvatar(),
                            tribeUserInfo.getNickName(),
                            tribeUserInfo.getDuty(),
                            tribeOwnerID,
                            tribeID);
                    dialogFragment.show(getFragmentManager(), "");
                }
            }
        });

        xRecyclerView.addHeaderView(headerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh is off and onRefresh is empty, so only load-more, the retry button and
        // bus events start requests.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setFootViewText("正在加载...", "已到最后一页");
        xRecyclerView.setFootViewBackGroundColor(R.color.white);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Paging follows the current mode: a non-empty searchKeyword fetches the next page
                // of search results with that same keyword.
                if(!TextUtils.isEmpty(searchKeyword)) {
                    requestSearchTribeMembers(ListRequestTypeEnum.LoadMore,searchKeyword);
                }else {
                    requestTribeMemberList(ListRequestTypeEnum.LoadMore);
                }
            }
        });

        // The retry button on the preloading error view requests the list again from the current
        // list size.
        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTribeMemberList(ListRequestTypeEnum.LoadMore);
            }
        });

        //首次进入显示加载中
        preloadingView.showLoading();
        //加载第一页数据
        requestTribeMemberList(ListRequestTypeEnum.LoadMore);
        // Registering happens after the first request has started; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void requestTribeMemberList(final ListRequestTypeEnum listRequestTypeEnum) {
        // While a list request is in flight, a LoadMore call is dropped; a Refresh call cancels it
        // and starts again.
        if (!netRequestHandleForTribeMemberList.isIdle()) {
            if (listRequestTypeEnum != ListRequestTypeEnum.Refresh) {
                return;
            }
            netRequestHandleForTribeMemberList.cancel();
        }
        // Refresh asks from offset 0, and LoadMore asks from the number of entries already held.
        // For example, 20 cached entries give offset 20 for the next page.
        int offset = (listRequestTypeEnum == ListRequestTypeEnum.Refresh ? 0 : listDataSource.getList().size());
        final TribeMemberListNetRequestBean netRequestBean = new TribeMemberListNetRequestBean(offset,tribeID);
        // The returned handle replaces the old one, so the next gating check and onDestroy act on
        // this request.
        netRequestHandleForTribeMemberList = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean,
                new IRespondBeanAsyncResponseListener<TribeMemberListNetRespondBean>() {
                    @Override
                    public void onSuccess(TribeMemberListNetRespondBean respondBean) {
                        // The footer's loading state is ended on both success and failure, so
                        // load-more can fire again.
                        xRecyclerView.loadMoreComplete();
                        preloadingView.hide();

                        // The first admin entry is taken as the owner; an empty admin list keeps
                        // the previous value.
                        if(respondBean.getAdminList().size() > 0) {
                            tribeOwnerID = respondBean.getAdminList().get(0).getUserID();
                        }

                        // The page is merged into listDataSource with CacheTools.updateList using
                        // the request bean. The admin list is replaced wholesale, so it always
                        // mirrors the latest response.
                        CacheTools.updateList(netRequestBean, listDataSource, respondBean);
                        listDataSource.getAdminList().clear();
                        listDataSource.getAdminList().addAll(respondBean.getAdminList());
                        listAdapter.notifyDataSetChanged();
                        // The header and footer change only in list mode. During a search the page
                        // is still cached but the search results stay on screen, and the cached
                        // list is shown again when the search is cleared.
                        if (TextUtils.isEmpty(searchKeyword)) {
                            headerView.bind(listDataSource.getAdminList());
                            xRecyclerView.setLastPageAndNoData(respondBean.isLastPage(),
                                    respondBean.isNoData());
                            //用户列表为空时插入一个占位Item
                            if(listDataSource.getUserList().isEmpty()) {
                                listAdapter.add(0,new TribeUserInfo());
                            }
                        }

                        //如果当前用户第一次进入Activity,引导弹窗
                        if(FirstMarkManage.getInstance.isFirstShowTeamMemberList()) {
                            // The flag is cleared before the guide is shown, so a later successful
                            // page does not show the guide again.
                            FirstMarkManage.getInstance.setIsFirstShowTeamMemberList(false);
                            GuideDialogFragmentNew13 guideDialogFragmentNew13 = GuideDialogFragmentNew13.newInstance();
                            guideDialogFragmentNew13.show(getSupportFragmentManager(),"GuideDialogFragmentNew13");
                        }
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        xRecyclerView.loadMoreComplete();
                        // A failed first load turns the loading state into an error view with a
                        // retry button; later failures only show a toast.
                        if (preloadingView.isLoading()) {
                            preloadingView.showError(errorBean.getMsg());
                        } else {
                            Toast.makeText(TribeMemberListActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void requestSearchTribeMembers(final ListRequestTypeEnum listRequestTypeEnum, final String keyword) {
        // A search request in flight blocks paging; a new keyword cancels it and starts over.
        if (!netRequestHandleFotSearchTribeMembers.isIdle()) {
            if (listRequestTypeEnum != ListRequestTypeEnum.Refresh) {
                return;
            }
            netRequestHandleFotSearchTribeMembers.cancel();
        }
        // Same offset rule as the list request, counted on the search results: Refresh gives 0,
        // and LoadMore gives the current result count.
        int offset = (listRequestTypeEnum == ListRequestTypeEnum.Refresh ? 0 : searchResultDataSource.getList().size());
        final SearchTribeMembersNetRequestBean netRequestBean = new SearchTribeMembersNetRequestBean(offset, tribeID, keyword);
        netRequestHandleFotSearchTribeMembers = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean,
                new IRespondBeanAsyncResponseListener<SearchTribeMembersNetRespondBean>() {
                    @Override
                    public void onBegin() {
                        // Only a fresh search shows the blocking progress dialog, and onEnd
                        // dismisses it under the same condition. Paging relies on the footer
                        // instead.
                        if (listRequestTypeEnum == ListRequestTypeEnum.Refresh) {
                            SimpleProgressDialogTools.show(TribeMemberListActivity.this);
                        }
                    }

                    @Override
                    public void onSuccess(SearchTribeMembersNetRespondBean respondBean) {
                        xRecyclerView.loadMoreComplete();
                        // A response for a keyword that is no longer current is dropped after the
                        // footer is reset. For example, a late page for "ab" is ignored once the
                        // user has searched "abc" or cleared the field.
                        if (!TextUtils.equals(keyword, searchKeyword)) {
                            return;
                        }
                        CacheTools.updateList(netRequestBean, searchResultDataSource, respondBean);
                        searchResultDataSource.getAdminList().clear();
                        searchResultDataSource.getAdminList().addAll(respondBean.getAdminList());
                        // The admin section of the header is hidden when no admin matches the
                        // keyword.
                        if (searchResultDataSource.getAdminList().isEmpty()) {
                            headerView.setAdminListHide(true);
                        } else {
                            headerView.setAdminListHide(false);
                        }

                        headerView.bind(searchResultDataSource.getAdminList());
                        // The adapter switches to the search users; the list data source stays
                        // untouched for when the search is cleared.
                        listAdapter.changeDataSource(searchResultDataSource.getUserList());

                        //用户列表为空且有管理员时插入一个占位Item
                        if (searchResultDataSource.getUserList().isEmpty()) {
                            if (!searchResultDataSource.getAdminList().isEmpty()) {
                                listAdapter.add(0, new TribeUserInfo());
                            }
                        }
                        // The footer's last-page and no-data state comes straight from this
                        // response.
                        xRecyclerView.setLastPageAndNoData(respondBean.isLastPage(),
                                respondBean.isNoData());
                        MobclickAgent.onEvent(TribeMemberListActivity.this,"tribeMemberSearchResult");
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        xRecyclerView.loadMoreComplete();
                        Toast.makeText(TribeMemberListActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd() {
                        if (listRequestTypeEnum == ListRequestTypeEnum.Refresh) {
                            SimpleProgressDialogTools.dismiss(TribeMemberListActivity.this);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling both handles stops callbacks that would touch views of a destroyed activity.
        netRequestHandleForTribeMemberList.cancel();
        netRequestHandleFotSearchTribeMembers.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetOrCancelAdminEvent setOrCancelAdminEvent) {
        // Any admin change reloads the list from offset 0, cancelling a list request in flight;
        // this event is not filtered by tribe.
        requestTribeMemberList(ListRequestTypeEnum.Refresh);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickTribeMemberEvent kickTribeMemberEvent) {
        //如果不是本部落的事件就不加载
        if(!TextUtils.equals(kickTribeMemberEvent.getTribeId(),tribeID)) {
            return;
        }
        // Reloads from offset 0, with the same cancel-and-restart behaviour as a Refresh request.
        requestTribeMemberList(ListRequestTypeEnum.Refresh);
    }

    /**
     * newIntent and onCreate use the constant names as the intent extra keys.
     */
    public enum IntentExtraKeyEnum {
        TribeID,
        UserDuty
    }
}
