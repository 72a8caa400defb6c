/*
 * Shows the member list of one tribe in a list that supports pull-to-refresh and load-more, and
 * opens a member dialog when a row is tapped. The tribe ID arrives in the launching intent built
 * by newIntent, and onCreate wires the views and then issues the first refresh. Every list load
 * goes through requestTribeMemberList, which keeps one request handle at a time. It replaces the
 * rows on refresh, appends them on load-more, and records the owner ID that the member dialog
 * needs.
 */
package com.renvodex.app.tribe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleDensity;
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
import com.renvodex.app.tribe.adapter.TribeUserListAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.app.chatroom.UserListHeaderView;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.TeamMemberList.TeamMemberInfo;
import core_lib.domainbean_model.Tribememberlist.TribeMemberListNetRequestBean;
import core_lib.domainbean_model.Tribememberlist.TribeMemberListNetRespondBean;
import core_lib.domainbean_model.Tribememberlist.TribeUserInfo;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//新社区 用户列表

public class TribeUserListActivity extends SimpleBaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xRecycler_view)
    XRecyclerView xRecyclerView;
    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;

    private TribeUserListAdapter adapter;
    /**
     * Backing list handed to the adapter at creation; later pages reach the adapter through
     * changeDataSource and appendDataSourceAtEnd, never by writing to this field.
     */
    private List<TribeUserInfo> tribeList = new ArrayList<TribeUserInfo>();
    private UserListHeaderView headerView;

    /**
     * Constant names serve as intent extra keys, so newIntent and onCreate must use the same
     * constant to write and read the tribe ID.
     */
    public enum IntentExtraKeyEnum {
        TribeID,
    }

    private String tribeID;
    /**
     * Stays null until a refresh returns a non-empty admin list, so a row tapped before then
     * passes null to the member dialog.
     */
    private String tribeOwnerID;
    private GlobalConstant.TribeUserTypeEnum tribeUserTypeEnum;

    /**
     * Rejects a null context, or a null or empty tribe ID, with SimpleIllegalArgumentException, so
     * an activity launched through this method always has a non-empty tribe ID.
     */
    public static Intent newIntent(Context context, String tribeID) throws SimpleIllegalArgumentException {
        if (context == null || TextUtils.isEmpty(tribeID)) {
            throw new SimpleIllegalArgumentException("context || tribeID 参数为空");
        }
        Intent intent = new Intent(context, TribeUserListActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TribeID.name(), tribeID);
        return intent;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_user_list);
        // Binding has to run before the listeners below touch titleBar, xRecyclerView or
        // preloadingView, which are null until then.
        ButterKnife.bind(this);
        tribeID = getIntent().getStringExtra(IntentExtraKeyEnum.TribeID.name());
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Tapping the title scrolls the list back to its first position.
        titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRecyclerView.smoothScrollToPosition(0);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        // Gives each row except the one at layout position 0 a bottom gap of 10 dp converted to
        // pixels.
        xRecyclerView.addItemDecoration(new CommunityContentListItemDecoration(SimpleDensity.dpToPx(10.0F)));
        headerView = new UserListHeaderView(this);
        xRecyclerView.addHeaderView(headerView);
        headerView.setOnItemClickListener(new UserListHeaderView.OnItemClickListener() {
            @Override
            public void onItemClickListener(TeamMemberInfo item) {

            }
        });
        adapter = new TribeUserListAdapter(this, tribeList);
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SimpleRecyclerViewAdapterOld.OnItemClickListener<TribeUserInfo>() {
            @Override
            public void onItemClick(TribeUserInfo item) {
                // Opens the member dialog with the tapped user's details plus the tribe and owner
                // IDs; tribeOwnerID can still be null here if no refresh has filled it.
                UserIconCheckDialogFragment.createInstanceForTribe(item.getUserID(), item.getAvatar(), item.getNickName(), item.getDuty(), tribeOwnerID, tribeID).show(getFragmentManager(), "");
            }
        });
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setFootViewText("正在加载", "没有更多数据啦~");
        // A pull-down reloads from offset 0; reaching the end asks for the rows after those
        // already held.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestTribeMemberList(ListRequestTypeEnum.Refresh);
            }

            @Override
            public void onLoadMore() {
                requestTribeMemberList(ListRequestTypeEnum.LoadMore);
            }
        });
        // The retry button in the error state runs a full refresh again.
        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTribeMemberList(ListRequestTypeEnum.Refresh);
            }
        });
        // Initial load; as a refresh it starts at offset 0 and can also fill tribeOwnerID.
        requestTribeMemberList(ListRequestTypeEnum.Refresh);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the list request still in flight when the activity stops.
        netRequestHandleForTribeMemberList.cancel();
    }

    /**
     * Starts as a nil-object handle, so onStop and the idle check have something to call before
     * any request is made; each request replaces it with the engine's handle.
     */
    private INetRequestHandle netRequestHandleForTribeMemberList = new NetRequestHandleNilObject();

    /**
     * Builds a request whose offset depends on direction, sends it through the shared network
     * engine and keeps the returned handle; the callbacks then update the owner ID, the rows and
     * the loading views.
     */
    private void requestTribeMemberList(final ListRequestTypeEnum direction) {
        // A call that arrives while the stored request is still busy returns at once, so a refresh
        // during a load-more, or the reverse, is dropped and not queued.
        if (!netRequestHandleForTribeMemberList.isIdle()) {
            return;
        }
        // A refresh asks from offset 0; a load-more uses the adapter's current row count, so
        // holding 20 rows gives offset 20.
        TribeMemberListNetRequestBean tribeMemberListNetRequestBean = new TribeMemberListNetRequestBean(direction == ListRequestTypeEnum.Refresh ? 0 : adapter.getItemCount(), tribeID
        );
        netRequestHandleForTribeMemberList = AppNetworkEngineSingleton.getInstance.requestDomainBean(tribeMemberListNetRequestBean, new IRespondBeanAsyncResponseListener<TribeMemberListNetRespondBean>() {
            @Override
            public void onSuccess(TribeMemberListNetRespondBean respondBean) {
                preloadingView.hide();
                // The owner is the first admin entry (the lord); adminList comes only with a
                // refresh page, so a load-more page keeps the value.
                if (direction == ListRequestTypeEnum.Refresh && respondBean.getAdminList().size() > 0) {
                    tribeOwnerID = respondBean.getAdminList().get(0).getUserID();
                }
                // Sorts only the page just received, in place; on load-more those rows are sorted
                // among themselves and appended, not merged into the order of earlier pages.
                Collections.sort(respondBean.getUserList());
                if (direction == ListRequestTypeEnum.LoadMore) {
                    adapter.appendDataSourceAtEnd(respondBean.getUserList());
                } else {
                    adapter.changeDataSource(respondBean.getUserList());
                }
                // Both data-source setters are followed by an explicit full redraw of the list.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // While the preloading view reports it is loading, the error message replaces it
                // and shows the retry button; otherwise a short toast is used.
                if (preloadingView.isLoading()) {
                    preloadingView.showError(errorBean.getMsg());
                } else {
                    Toast.makeText(TribeUserListActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onEnd() {
                // Both the refresh and load-more indicators are reset whatever the direction,
                // ending whichever one started this request.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    public class CommunityContentListItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public CommunityContentListItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            int itemPosition = parent.getChildLayoutPosition(view);

            // Position 0 gets no offset; every later child gets space pixels below it, so rows at
            // positions 1 and 2 each have that gap underneath.
            if (itemPosition > 0) {
                outRect.bottom = space;
            }
        }
    }
}
