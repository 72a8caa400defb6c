/*
 * Shows a tribe's sign-in ranking as a paged pull-to-refresh list, with a description line and an
 * invite button that opens a share dialog. newIntent stores the tribe as a serializable extra.
 * onCreate reads it before anything else, because the cache lookups and requests all key on its
 * tribe ID. The adapter wraps the list inside the cached first-page response. requestSingList
 * fetches pages, and on success the adapter is only notified to redraw. At most one request runs
 * at a time, and finish cancels whatever is pending.
 */
package com.renvodex.app.HigherUpList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.app_dialog.Share3DialogFragment;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.app.DemoCache;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.SignInRankList.SignInRankListNetRequestBean;
import core_lib.domainbean_model.SignInRankList.SignInRankListNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;

public class SignInListActivity extends SimpleBaseActivity{

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.sign_in_title_layout)
    RelativeLayout signInTitleLayout;
    @BindView(R.id.invite_tv)
    TextView inviteTv;
    @BindView(R.id.invite_btn)
    TextView inviteBtn;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.empty_view)
    ImageView emptyView;
    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;
    /**
     * Keys for intent extras; the name of each enum constant is used as the extra key.
     */
    public enum IntentExtraKeyEnum {
        Tribe;
    }
    private SignInListAdapter adapter;
    private Tribe tribe;

    /**
     * Starts as a null-object handle, so isIdle and cancel can be called before any real request
     * exists.
     */
    private INetRequestHandle netRequestHandleForSignInList = new NetRequestHandleNilObject();

    /**
     * Throws SimpleIllegalArgumentException for a null context or tribe before it builds the
     * intent.
     */
    public static Intent newIntent(Context context, Tribe tribe) throws Exception{
        if (context == null || tribe == null) {
            throw new SimpleIllegalArgumentException("context || tribe 参数为空");
        }

        Intent intent = new Intent(context, SignInListActivity.class);
        intent.putExtra(IntentExtraKeyEnum.Tribe.name(), tribe);
        return intent;
    }

    private boolean hasCache() {
        // Offset 0 identifies the first page, so both the cache check and the cache read target
        // the first-page response for this tribe.
        SignInRankListNetRequestBean netRequestBean = new SignInRankListNetRequestBean(0,tribe.getTribeID());
        return Cache.getInstance.hasCache(netRequestBean);
    }

    private SignInRankListNetRespondBean getListDataSourceFromCache() {
        SignInRankListNetRequestBean netRequestBean = new SignInRankListNetRequestBean(0,tribe.getTribeID());
        // The cast requires the entry cached under this request to be a
        // SignInRankListNetRespondBean.
        return (SignInRankListNetRespondBean) Cache.getInstance.getCache(netRequestBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_list);
        ButterKnife.bind(this);
        xRecyclerView.setEmptyView(emptyView);
        // This must run before the cache lookups below, which call tribe.getTribeID().
        tribe = (Tribe) getIntent().getSerializableExtra(IntentExtraKeyEnum.Tribe.name());
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event is recorded before the share dialog is shown.
                MobclickAgent.onEvent(DemoCache.getContext(), "TribeInviteAction");
                Share3DialogFragment.newIntentTribe(DemoCache.getContext(),tribe.getTribeID(),tribe.getTribeName(),tribe.getImg()).show(getSupportFragmentManager(), "TeamShare2DialogFragment");
            }
        });

        xRecyclerView.setEmptyView(emptyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        SignInRankListNetRespondBean listNetRespondBean = getListDataSourceFromCache();
        // The adapter wraps the list object from the cached first-page response, and the callbacks
        // below never pass it new items, only notify it.
        adapter = new SignInListAdapter(this,listNetRespondBean.getList());
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        // The two arguments are the footer texts shown while loading and when there is no more
        // data.
        xRecyclerView.setFootViewText("正在加载","没有更多数据啦~");
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestSingList(ListRequestTypeEnum.Refresh);
            }

            @Override
            public void onLoadMore() {
                requestSingList(ListRequestTypeEnum.LoadMore);
            }
        });
        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSingList(ListRequestTypeEnum.Refresh);
            }
        });

        // With no cache, the loading view covers the screen and a refresh starts. With a cache,
        // the description and paging flags come straight from the cached response and no request
        // is sent.
        if (hasCache() == false) {
            preloadingView.showLoading();
            requestSingList(ListRequestTypeEnum.Refresh);
        } else {
            preloadingView.hide();
            SignInRankListNetRespondBean result = getListDataSourceFromCache();
            inviteTv.setText(result.getDesc());
            xRecyclerView.setLastPageAndNoData(result.isLastPage(), result.isNoData());
        }
    }

    private void requestSingList(ListRequestTypeEnum listRequestTypeEnum) {
        // A call made while a request is still running is dropped, so refresh and load-more never
        // overlap.
        if (netRequestHandleForSignInList.isIdle() == false) {
            return;
        }

        // Refresh requests from offset 0, and load-more uses the current item count as the offset;
        // for example, 20 rows shown gives offset 20.
        SignInRankListNetRequestBean netRequestBean = new SignInRankListNetRequestBean(listRequestTypeEnum == ListRequestTypeEnum.Refresh ? 0 : adapter.getItemCount(), tribe.getTribeID());

        // Keeping the returned handle is what lets the idle check above and the cancel in finish
        // act on this request.
        netRequestHandleForSignInList = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean,new IRespondBeanAsyncResponseListener<SignInRankListNetRespondBean>(){

            @Override
            public void onBegin() {

            }

            @Override
            public void onSuccess(SignInRankListNetRespondBean bean) {
                // Both completions are signalled because either a refresh or a load-more may have
                // started this request.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                preloadingView.hide();
                adapter.notifyDataSetChanged();
                xRecyclerView.setLastPageAndNoData(bean.isLastPage(),bean.isNoData());
                // When the list is empty, both gestures are turned off, and nothing in this class
                // turns them back on.
                if (adapter.getDataSource().isEmpty()) {
                    xRecyclerView.setPullRefreshEnabled(false);
                    xRecyclerView.setLoadingMoreEnabled(false);
                }
                inviteTv.setText(bean.getDesc());
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // A failure during the first full-screen load shows the message in the preloading
                // view, whose refresh button retries. A failure after that only shows a toast.
                if(preloadingView.isLoading()){
                    preloadingView.showError(errorBean.getMsg());
                }else{
                    Toast.makeText(SignInListActivity.this,errorBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }


        });
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels any pending request after the activity finishes; when no request was ever made,
        // this calls the null-object handle.
        netRequestHandleForSignInList.cancel();
    }

}
