/*
 * Shows the teams of one tribe as a paged, checkable list and hands the checked team ids back to
 * the caller. newIntent packs the tribe id and any earlier selection, and onCreate reads them,
 * wires the list, title bar and search cancel button, then starts the first Refresh request.
 * requestGetTeamListFromTribe fetches pages by offset and merges each one into dataSource through
 * CacheTools.updateList. As teams from the earlier selection appear on loaded pages, it checks
 * them. The right title button returns the checked rows as an "ids" string list extra with
 * RESULT_OK, and onDestroy cancels any request still pending.
 */
package com.renvodex.app.tasks_announcements;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.app_dialog.SetBroadcastObjectDialogFragment;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.GetTeamListFromTribe.GetTeamListFromTribeNetRequestBean;
import core_lib.domainbean_model.GetTeamListFromTribe.GetTeamListFromTribeNetRespondBean;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.LoginManageSingleton;

import java.util.ArrayList;
import java.util.List;

public class BroadcastTeamListActivity extends SimpleBaseActivity {
    /**
     * Holds the teams loaded so far. Its list is given to the adapter in onCreate and given back
     * to it when the search is cancelled.
     */
    private GetTeamListFromTribeNetRespondBean dataSource = new GetTeamListFromTribeNetRespondBean();
    /**
     * Team ids chosen on an earlier visit that have not yet matched a loaded team. Each entry is
     * removed as soon as it is matched.
     */
    private List<String> userSelectedTeamIdListForLastTime = new ArrayList<>();
    private BroadcastTeamListAdapter adapter;

    public enum IntentExtraKeyEnum
    {
        TribeId,
        UserSelectedTeamIdList,//用户已经选择了的teamId
    }

    /**
     * Throws SimpleIllegalArgumentException when context is null or tribeId is null or empty. A
     * null selection just leaves out the UserSelectedTeamIdList extra, which onCreate tests with
     * hasExtra.
     */
    public static Intent newIntent(Context context, String tribeId, List<String> selectedTeamIdList) throws Exception
    {
        if(context == null || TextUtils.isEmpty(tribeId))
            throw new SimpleIllegalArgumentException("context | tribeId 参数为空.");
        Intent intent = new Intent(context, BroadcastTeamListActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TribeId.name(), tribeId);
        if (selectedTeamIdList != null)
            intent.putExtra(IntentExtraKeyEnum.UserSelectedTeamIdList.name(), new ArrayList<>(selectedTeamIdList));
        return intent;
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.search_btn_layout)
    RelativeLayout searchBtnLayout;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.empty_imageView)
    ImageView emptyImageView;
    @BindView(R.id.search_textEditText)
    EditText searchTextEditText;
    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;

    /**
     * 群的id
     */
    private String tribeId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_team_list);
        ButterKnife.bind(this);
        // The key comes from another enum's TribeId constant, but name() gives the same string
        // "TribeId" that newIntent writes with this class's enum.
        tribeId = getIntent().getStringExtra(SetBroadcastObjectDialogFragment.IntentExtraKeyEnum.TribeId.name());
        if(getIntent().hasExtra(IntentExtraKeyEnum.UserSelectedTeamIdList.name()))
        {
            userSelectedTeamIdListForLastTime.addAll(getIntent().getStringArrayListExtra(IntentExtraKeyEnum.UserSelectedTeamIdList.name()));
        }

        xRecyclerView.setEmptyView(emptyImageView);
        adapter = new BroadcastTeamListAdapter(this, dataSource.getList());
        xRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh is off. A full reload only comes from the preloading view's refresh
        // button, while reaching the list end asks for the next page.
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
                requestGetTeamListFromTribe(ListRequestTypeEnum.LoadMore);
            }
        });

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only rows that are already loaded are scanned. Earlier ids still waiting in
                // userSelectedTeamIdListForLastTime are therefore not returned.
                ArrayList<String> ids = new ArrayList<>();
                if(adapter.getDataSource() != null)
                {
                    for(TeamModel item : adapter.getDataSource())
                    {
                        if(item.isChecked())
                        {
                            ids.add(item.getTeamID());
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("ids", ids);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchTextEditText.setText("");
                // Gives the adapter back the full loaded list once the search text is cleared.
                adapter.changeDataSource(dataSource.getList());
                adapter.notifyDataSetChanged();
            }
        });
        searchTextEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editext) {
            }
        });

        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestGetTeamListFromTribe(ListRequestTypeEnum.Refresh);
            }
        });
        preloadingView.showLoading();
        requestGetTeamListFromTribe(ListRequestTypeEnum.Refresh);
    }

    /**
     * Starts as a nil handle so the field is never null for isIdle and cancel. Each request
     * replaces it with that request's handle.
     */
    private INetRequestHandle netRequestHandleForGetTeamListFromTribe = new NetRequestHandleNilObject();
    private void requestGetTeamListFromTribe(final ListRequestTypeEnum requestType)
    {
        // If a request is still in flight, this call does nothing, so repeated load-more events do
        // not send overlapping requests for the same offset.
        if(!netRequestHandleForGetTeamListFromTribe.isIdle())
            return;

        // The offset is the number of rows already shown. For example, with 20 teams loaded a
        // LoadMore asks from 20, while Refresh always asks from 0.
        int next = 0;
        if(requestType == ListRequestTypeEnum.Refresh)
            next = 0;
        else
            next = adapter.getItemCount();

        final GetTeamListFromTribeNetRequestBean netRequestBean = new GetTeamListFromTribeNetRequestBean(next, tribeId, LoginManageSingleton.getInstance.getUserId());

        netRequestHandleForGetTeamListFromTribe = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<GetTeamListFromTribeNetRespondBean>() {
            @Override
            public void onSuccess(GetTeamListFromTribeNetRespondBean netRespondBean) {
                preloadingView.hide();
                // Both list states are ended because the same callback serves Refresh and
                // LoadMore.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();

                /**
                 * 更新列表
                 */
                CacheTools.updateList(netRequestBean, dataSource, netRespondBean);

                //如果用户之前已经选择了team，则先选中
                if(!userSelectedTeamIdListForLastTime.isEmpty())
                {
                    // Walks the whole merged list, not just the new page. remove returns true only
                    // for an id still pending, so each earlier id checks one team once. For
                    // example, with pending ids A, B and C and a first page holding A and C, both
                    // get checked and only B waits for later pages.
                    List<TeamModel> teamModelList = dataSource.getList();
                    for(TeamModel item : teamModelList)
                    {
                        if(userSelectedTeamIdListForLastTime.remove(item.getTeamID()))
                        {
                            item.setChecked(true);
                        }
                    }
                    // Once the last page has arrived, ids that never matched a loaded team are
                    // dropped.
                    if(netRespondBean.isLastPage())
                        userSelectedTeamIdListForLastTime.clear();
                }
                adapter.notifyDataSetChanged();
                xRecyclerView.setLastPageAndNoData(netRespondBean.isLastPage(), netRespondBean.isNoData());
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // On failure the rows already loaded stay unchanged and only the error message is
                // shown.
                preloadingView.hide();
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                Toast.makeText(BroadcastTeamListActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending list request when the activity goes away, since its callbacks use
        // this activity's views.
        netRequestHandleForGetTeamListFromTribe.cancel();
    }

}
