/*
 * Shows a header with the top guard summary for one tribe above a placeholder list, with
 * pull-to-refresh and a retry button. newIntent packs the tribe into the intent. onCreate reads it
 * back, sets up the title bar, recycler, header and listeners, and then starts the first request
 * under a full-screen loading state. requestBigGuardList sends one request at a time and hands the
 * response to the header view, the only part of the screen that shows fetched data. The pending
 * request is cancelled when the activity finishes.
 */
package com.renvodex.app.HigherUpList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tasks_announcements.PlaceholderAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import core_lib.domainbean_model.BigGuardTopList.BigGuardTopListNetRequestBean;
import core_lib.domainbean_model.BigGuardTopList.BigGuardTopListNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.LoginManageSingleton;

import java.util.ArrayList;
import java.util.List;

public class GuardianMainActivity extends AppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.preloading_view)
    PreloadingView preloadingView;

    /**
     * A nil handle until the first request, so the isIdle check passes the first time; each
     * request replaces it.
     */
    private INetRequestHandle netRequestHandleForBigGuardList = new NetRequestHandleNilObject();

    /**
     * The placeholder adapter gives the recycler a row below the header.
     */
    private PlaceholderAdapter adapter;
    private GuardianMainHeaderView headerView;

    /**
     * Read from the intent in onCreate; requestBigGuardList uses its tribe ID.
     */
    private Tribe tribe;

    public static Intent newIntent(Context context,Tribe tribe)throws Exception{
        // The tribe is required because both the header and the request read it.
        if(context == null || tribe == null){
            throw new SimpleIllegalArgumentException("context || tribeID 参数为空");
        }
        Intent intent = new Intent(context,GuardianMainActivity.class);
        intent.putExtra(IntentExtraKeyEnum.Tribe.name(),tribe);
        return intent;
    }


    /**
     * Names the intent extras; the constant's name is the key, so renaming it changes the key used
     * by both newIntent and onCreate.
     */
    public enum IntentExtraKeyEnum{
        Tribe
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guardian_main);
        ButterKnife.bind(this);

        // The cast assumes newIntent put the extra.
        tribe = (Tribe) getIntent().getSerializableExtra(IntentExtraKeyEnum.Tribe.name());


        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);

        // A single dummy entry gives the placeholder adapter one row to show.
        List<String> list = new ArrayList<>();
        list.add("1");

        adapter = new PlaceholderAdapter(this,list);
        xRecyclerView.setAdapter(adapter);

        xRecyclerView.setPullRefreshEnabled(true);
        // Load-more is off because the request has no paging, and onLoadMore below does nothing.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setFootViewText("正在加载...", "没有更多数据");
        xRecyclerView.setFootViewBackGroundColor(R.color.footview_bg_placeholder_color);


        // The header gets the tribe when it is built and the fetched ranking later through bind.
        headerView = new GuardianMainHeaderView(this,tribe);
        xRecyclerView.addHeaderView(headerView);


        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestBigGuardList(ListRequestTypeEnum.Refresh);
            }

            @Override
            public void onLoadMore() {

            }
        });

        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestBigGuardList(ListRequestTypeEnum.Refresh);
            }
        });

        preloadingView.showLoading();
        // requestBigGuardList does not use its request type, so this first load sends the same
        // request as a refresh.
        requestBigGuardList(ListRequestTypeEnum.LoadMore);
    }


    private void requestBigGuardList(ListRequestTypeEnum requestType){
        // Drops a refresh or retry made while a request is still pending.
        if (!netRequestHandleForBigGuardList.isIdle()) {
            return;
        }

        // The request depends only on the tribe and the logged-in user and has no start index.
        final BigGuardTopListNetRequestBean requestBean = new BigGuardTopListNetRequestBean(tribe.getTribeID(), LoginManageSingleton.getInstance.getUserId());

        netRequestHandleForBigGuardList = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<BigGuardTopListNetRespondBean>() {

            @Override
            public void onBegin() {
                super.onBegin();
            }

            @Override
            public void onSuccess(BigGuardTopListNetRespondBean responseBean) {
                // Both completion calls are made so whichever pull or footer state is running gets
                // reset.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();

                preloadingView.hide();

                headerView.bind(responseBean);

            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();

                // Hides the loading state, then shows the error with its retry button.
                preloadingView.hide();
                preloadingView.showError(errorBean.getMsg());

            }
        });

    }

    @Override
    public void finish() {
        // Cancels the pending request whenever the activity closes through finish, including the
        // title bar's back button.
        super.finish();
        netRequestHandleForBigGuardList.cancel();
    }





}
