/*
 * Shows a team's members, with admins in a header view above a paged list of the other members;
 * pages are fetched over the network using the count already loaded as the offset. A keyword sent
 * with the keyboard's search action switches the list to a separate search data source, and
 * emptying the field shows the stored full list again without a new fetch. The full-list and
 * search requests each keep a handle, so a new call is dropped while its kind of request is in
 * flight, and finish cancels both. Admin changes and member kicks for the same team, received on
 * EventBus between onCreate and onDestroy, reload the list. Tapping any member but the signed-in
 * user opens a dialog with that member, the team id and the owner id.
 */
package com.renvodex.app.team.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.app_dialog.UserIconCheckDialogFragment;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.team.adapter.TeamMemberListAdapter;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.app.chatroom.UserListHeaderView;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.SearchTeamMembers.SearchTeamMembersNetRequestBean;
import core_lib.domainbean_model.SearchTeamMembers.SearchTeamMembersNetRespondBean;
import core_lib.domainbean_model.TeamMemberList.TeamMemberInfo;
import core_lib.domainbean_model.TeamMemberList.TeamMemberListNetRequestBean;
import core_lib.domainbean_model.TeamMemberList.TeamMemberListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.KickIMTeamMemberEvent;
import core_lib.event_bus.SetOrCancelAdminEvent;
import core_lib.project_module.LoginManageSingleton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家族成员列表界面
 */
public class TeamMemberListActivity extends SimpleBaseActivity {

    /**
     * Views are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.search_editText)
    EditText searchEditText;
    @BindView(R.id.iv_clear_search_text_field)
    ImageView ivClearSearchTextField;
    @BindView(R.id.xRecycler_view)
    XRecyclerView xRecyclerView;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    /**
     * Shows the full list's members or the search results, switched with changeDataSource; built
     * in onCreate before any request starts.
     */
    private TeamMemberListAdapter adapter;
    private String teamID;
    //获取id后需要赋值
    private String teamOnwerId = "";
    private List<TeamMemberInfo> tribeList = new ArrayList<>();
    /**
     * Keyword of the last search sent. When it is empty, load-more fetches the full list and
     * full-list responses update the header and footer; otherwise both go to the search results.
     */
    private String searchKeyword = "";
    /**
     * Holds the pages of the full list and its admins. It is kept during a search so that emptying
     * the field can show it again at once.
     */
    private final TeamMemberListNetRespondBean listDataSource = new TeamMemberListNetRespondBean();
    /**
     * Holds pages of search results. It is cleared when the field is emptied, and its size is the
     * offset for the next search page.
     */
    private final TeamMemberListNetRespondBean searchResultDataSource = new TeamMemberListNetRespondBean();
    /**
     * Both handles start as nil objects, so isIdle and cancel work before any real request has
     * been made.
     */
    private INetRequestHandle netRequestHandleForTeamMemberList = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForSearchTeamMembers = new NetRequestHandleNilObject();

    public TeamMemberListActivity() {

    }

    /**
     * 获取所属家族成员列表
     */
    public static Intent newIntent(Context context, String teamID) throws SimpleIllegalArgumentException {
        // A null context or an empty team id throws at once, so the activity is never started
        // without a team.
        if (context == null || TextUtils.isEmpty(teamID)) {
            throw new SimpleIllegalArgumentException("context || teamID 参数为空");
        }
        Intent intent = new Intent(context, TeamMemberListActivity.class);
        // The key is the enum constant's name, the same key onCreate reads back.
        intent.putExtra(IntentExtraKeyEnum.TeamID.name(), teamID);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member_list);

        ButterKnife.bind(this);

        // Null if the activity was started without newIntent; the requests below then carry a null
        // team id.
        teamID = getIntent().getStringExtra(IntentExtraKeyEnum.TeamID.name()) ;

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TeamMemberListActivity.this.finish();
            }
        });
        titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the title scrolls the list back to its top.
                xRecyclerView.smoothScrollToPosition(0);
            }
        });

        //初始化filter
        searchEditText.setFilters(new InputFilter[]{
                new TrimAllEnterAndSpaceFilters()
        });

        //搜索事件和数据回退事件
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text becomes empty, by deleting or by the clear button, the header,
                // adapter and footer go back to the stored full list with no network call, and the
                // admin section is shown again.
                if (TextUtils.isEmpty(s.toString())) {//搜索内容清空时回退数据
                    searchKeyword = "";
                    headerView.setAdminListHide(false);
                    headerView.bind(listDataSource.getAdminList());
                    adapter.changeDataSource(listDataSource.getUserList());
                    xRecyclerView.setLastPageAndNoData(listDataSource.isLastPage(), listDataSource.isNoData());
                    searchResultDataSource.clear();
                }
                // The begin-search event is logged after every text change, including the change
                // that empties the field.
                MobclickAgent.onEvent(TeamMemberListActivity.this,"teamMemberBeginSearch");
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//3
                    SimpleSoftKeyboardTools.closeSoftKeyboard(TeamMemberListActivity.this, searchEditText);
                    // Sending the same keyword twice fetches only once: after "ab" is sent, a
                    // second "ab" does nothing. An empty send stores the empty keyword and starts
                    // no search.
                    if (!TextUtils.equals(searchKeyword, searchEditText.getText())) {
                        searchKeyword = searchEditText.getText().toString();
                        if (!TextUtils.isEmpty(searchKeyword)) {
                            requestSearchTeamMembers(ListRequestTypeEnum.Refresh, searchKeyword);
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
                MobclickAgent.onEvent(TeamMemberListActivity.this,"teamMemberCancelSearch");
                // Setting empty text fires afterTextChanged, which restores the full list; the
                // keyword is also reset here directly.
                searchEditText.setText("");
                searchKeyword = "";
            }
        });

        // The header must exist before the first response or text change reaches it. It is built
        // here, ahead of the first request at the end of onCreate.
        headerView = new UserListHeaderView(this);
        headerView.setOnItemClickListener(new UserListHeaderView.OnItemClickListener() {
            @Override
            public void onItemClickListener(TeamMemberInfo item) {
                // Tapping your own entry does nothing; the adapter's listener below does the same
                // check.
                if (TextUtils.equals(item.getUserID(), LoginManageSingleton.getInstance.getUserId())) {
                    return;
                }
                UserIconCheckDialogFragment.createInstanceForTeam(item.getUserID(), item.getAvatar(), item.getNickName(), item.getDuty(), item, teamID, teamOnwerId).show(getFragmentManager(), "");
            }
        });


        // The adapter starts on listDataSource.getList(); later calls switch it to user lists with
        // changeDataSource.
        adapter = new TeamMemberListAdapter(this, listDataSource.getList());
        xRecyclerView.setAdapter(adapter);
        //空列表视图
        xRecyclerView.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new SimpleRecyclerViewAdapterOld.OnItemClickListener<TeamMemberInfo>() {
            @Override
            public void onItemClick(TeamMemberInfo item) {
                if (TextUtils.equals(item.getUserID(), LoginManageSingleton.getInstance.getUserId())) {
                    return;
                }

                UserIconCheckDialogFragment.createInstanceForTeam(item.getUserID(), item.getAvatar(), item.getNickName(), item.getDuty(), item, teamID, teamOnwerId).show(getFragmentManager(), "");
            }
        });

        xRecyclerView.addHeaderView(headerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);

        // Pull-to-refresh is off, so new pages come only from the load-more footer at the bottom
        // of the list.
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
                // While a keyword is active, reaching the bottom pages the search; otherwise it
                // pages the full list.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    requestSearchTeamMembers(ListRequestTypeEnum.LoadMore, searchKeyword);
                } else {
                    requestTeamMemberList(ListRequestTypeEnum.LoadMore);
                }
            }
        });

        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry uses LoadMore, whose offset is the current list size, so it resumes where
                // loading stopped.
                requestTeamMemberList(ListRequestTypeEnum.LoadMore);
            }
        });

        // The first load uses LoadMore on an empty list, so its offset is 0, the same as a
        // refresh.
        preloadingView.showLoading();
        requestTeamMemberList(ListRequestTypeEnum.LoadMore);
        // Registered after the first request starts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private UserListHeaderView headerView;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelling here stops pending responses from updating the views of a finishing activity.
        netRequestHandleForTeamMemberList.cancel();
        netRequestHandleForSearchTeamMembers.cancel();
    }

    private void requestTeamMemberList(ListRequestTypeEnum listRequestType) {
        // A call made while a request is in flight is dropped, not queued; for example, a kick
        // event that arrives during a page load does not trigger a reload.
        if (!netRequestHandleForTeamMemberList.isIdle()) {
            return;
        }

        // The offset is 0 for Refresh and the loaded count otherwise; with 40 members loaded, the
        // next page asks from offset 40.
        final TeamMemberListNetRequestBean netRequestBean = new TeamMemberListNetRequestBean(
                (listRequestType == ListRequestTypeEnum.Refresh) ? 0
                        : listDataSource.getList().size(),
                teamID);
        netRequestHandleForTeamMemberList = AppNetworkEngineSingleton.getInstance.requestDomainBean(
                netRequestBean, new IRespondBeanAsyncResponseListener<TeamMemberListNetRespondBean>() {
                    @Override
                    public void onSuccess(TeamMemberListNetRespondBean responds) {
                        // Ends the footer's loading state for every response, whichever page was
                        // asked for.
                        xRecyclerView.loadMoreComplete();
                        preloadingView.hide();
                        if (responds.getAdminList().size() > 0 ) {
                            // If a response has no admins, the owner id from an earlier response
                            // is kept.
                            teamOnwerId = responds.getAdminList().get(0).getUserID() ; //管理列表的第一个为群主
                        }

                        CacheTools.updateList(netRequestBean, listDataSource, responds);
                        // The admin list is replaced with this response's admins, not added to as
                        // the member pages are.
                        listDataSource.getAdminList().clear();
                        listDataSource.getAdminList().addAll(responds.getAdminList());
                        adapter.notifyDataSetChanged();

                        // During a search, the response is stored but the header and footer stay
                        // on the search results.
                        if (TextUtils.isEmpty(searchKeyword)) {
                            headerView.bind(listDataSource.getAdminList());

                            xRecyclerView.setLastPageAndNoData(responds.isLastPage(), responds.isNoData());

                            if (listDataSource.getUserList().isEmpty()) {
                                // When there are no regular members, an empty TeamMemberInfo is
                                // put at adapter position 0.
                                adapter.add(0, new TeamMemberInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorBean error) {
                        xRecyclerView.loadMoreComplete();
                        // A failure on the first load shows the error, with its retry button, in
                        // the loading view; later failures show only a toast.
                        if (preloadingView.isLoading()) {
                            preloadingView.showError(error.getMsg());
                        } else {
                            Toast.makeText(TeamMemberListActivity.this, error.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void requestSearchTeamMembers(final ListRequestTypeEnum listRequestTypeEnum, String keyword) {
        // Same in-flight rule as the full list, using the search request's own handle.
        if (!netRequestHandleForSearchTeamMembers.isIdle()) {
            return;
        }

        // Refresh starts the results at offset 0; LoadMore continues from the number of results
        // already held.
        final SearchTeamMembersNetRequestBean netRequestBean = new SearchTeamMembersNetRequestBean(
                (listRequestTypeEnum == ListRequestTypeEnum.Refresh) ? 0
                        : searchResultDataSource.getList().size(),
                teamID,
                keyword);
        netRequestHandleForSearchTeamMembers = AppNetworkEngineSingleton.getInstance.requestDomainBean(
                netRequestBean, new IRespondBeanAsyncResponseListener<SearchTeamMembersNetRespondBean>() {
                    @Override
                    public void onBegin() {
                        // The progress dialog is shown only for a new search, not for later pages;
                        // onEnd dismisses it under the same condition.
                        if (listRequestTypeEnum == ListRequestTypeEnum.Refresh)
                            SimpleProgressDialogTools.show(TeamMemberListActivity.this);
                    }

                    @Override
                    public void onSuccess(SearchTeamMembersNetRespondBean responds) {
                        xRecyclerView.loadMoreComplete();

                        CacheTools.updateList(netRequestBean, searchResultDataSource, responds);

                        searchResultDataSource.getAdminList().clear();
                        searchResultDataSource.getAdminList().addAll(responds.getAdminList());

                        // The admin section is hidden when no admins match the keyword.
                        if (searchResultDataSource.getAdminList().isEmpty()) {
                            headerView.setAdminListHide(true);
                        } else {
                            headerView.setAdminListHide(false);
                        }

                        headerView.bind(searchResultDataSource.getAdminList());

                        // The adapter switches to the search results.
                        adapter.changeDataSource(searchResultDataSource.getUserList());

                        if (searchResultDataSource.getUserList().isEmpty()
                                && !searchResultDataSource.getAdminList().isEmpty()) {
                            // The empty row is added only when the results have admins but no
                            // other members.
                            adapter.add(0, new TeamMemberInfo());
                        }

                        xRecyclerView.setLastPageAndNoData(responds.isLastPage(), responds.isNoData());
                        MobclickAgent.onEvent(TeamMemberListActivity.this,"teamMemberSearchResult");

                    }

                    @Override
                    public void onEnd() {
                        if (listRequestTypeEnum == ListRequestTypeEnum.Refresh)
                            SimpleProgressDialogTools.dismiss(TeamMemberListActivity.this);
                    }

                    @Override
                    public void onFailure(ErrorBean error) {
                        xRecyclerView.loadMoreComplete();
                        Toast.makeText(TeamMemberListActivity.this, error.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetOrCancelAdminEvent event) {
        // Events for other teams are ignored. A matching event reloads the full list from offset
        // 0, even if a search is shown.
        if (!TextUtils.equals(event.getTeamId(), teamID)) {
            return;
        }
        requestTeamMemberList(ListRequestTypeEnum.Refresh);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickIMTeamMemberEvent event) {
        if (!TextUtils.equals(event.getTeamId(), teamID)) {
            return;
        }
        requestTeamMemberList(ListRequestTypeEnum.Refresh);
    }

    /**
     * 用于给列表添加item间的间距
     */
    public class CommunityContentListItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap added below each item after the first.
         */
        private int space;

        public CommunityContentListItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //不是第一个的格子都设一个底部的间距
            if (parent.getChildLayoutPosition(view) > 0) {

                // Only the bottom edge gets the gap: position 0 gets none, and positions 1 onward
                // each get space.
                outRect.bottom = space;
            }
        }
    }

    /**
     * Constant names serve as intent extra keys.
     */
    public enum IntentExtraKeyEnum{
        TeamID
    }

}
