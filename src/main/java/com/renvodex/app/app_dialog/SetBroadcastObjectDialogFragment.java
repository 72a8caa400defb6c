/*
 * Shows a dialog where the user picks who receives a broadcast in a tribe, and lists that tribe's
 * teams in pages loaded from the network. newIntent packs the tribe id and the starting receiver
 * type into the arguments, and onCreate reads them back. onViewCreated sets up the list, buttons
 * and radio group, then requests the first page. Scrolling to the end requests the next page, with
 * the current row count as the offset. One shared request handle allows only one request at a time
 * and is cancelled when the view is destroyed; the complete button reports the current receiver
 * type to the listener.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.tasks_announcements.SetBroadcastTeamObjectAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

import core_lib.domainbean_model.GetTeamListFromTribe.GetTeamListFromTribeNetRequestBean;
import core_lib.domainbean_model.GetTeamListFromTribe.GetTeamListFromTribeNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

public class SetBroadcastObjectDialogFragment extends SimpleDialogFragment {

    /**
     * Each constant's name() is the Bundle key, so renaming a constant changes the key that
     * newIntent writes and onCreate reads.
     */
    public enum IntentExtraKeyEnum {
        TribeId,            // String    唯一必须参数
        BroadcastReceiverType,    // Object(serial) 唯一必须参数, 接受者类型.
    }

    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.broadcast_all_members_radioButton)
    RadioButton broadcastAllMembersRadioButton;
    @BindView(R.id.broadcast_team_members_radioButton)
    RadioButton broadcastTeamMembersRadioButton;
    @BindView(R.id.broadcast_radioGroup)
    RadioGroup broadcastRadioGroup;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.complete_button)
    TextView completeButton;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    /**
     * Starts empty. The adapter is built over this object's list, so keep this same instance;
     * assigning a new one would leave the adapter showing the old list.
     */
    private GetTeamListFromTribeNetRespondBean dataSource = new GetTeamListFromTribeNetRespondBean();
    private SetBroadcastTeamObjectAdapter adapter;
    /**
     * Starts as a nil handle so the field is never null, and isIdle() and cancel() can be called
     * before any request has been made.
     */
    private INetRequestHandle netRequestHandleForGetTeamListFromTribe = new NetRequestHandleNilObject();

    public interface OnSelectBroadcastReceiverTypeListener {
        void onSelectBroadcastReceiverType(GlobalConstant.BroadcastReceiverTypeEnum broadcastReceiverTypeEnum);
    }

    private String tribeId;
    /**
     * The selection that is finally reported. It is seeded from the arguments, set to TribeSend
     * when the all-members radio is checked, and sent to the listener by the complete button.
     */
    private GlobalConstant.BroadcastReceiverTypeEnum broadcastReceiverTypeEnum;

    private OnSelectBroadcastReceiverTypeListener onSelectBroadcastReceiverTypeListener;

    public void setOnSelectBroadcastReceiverTypeListener(OnSelectBroadcastReceiverTypeListener onSelectBroadcastReceiverTypeListener) {
        this.onSelectBroadcastReceiverTypeListener = onSelectBroadcastReceiverTypeListener;
    }

    /**
     * Throws IllegalArgumentException when tribeId is null or empty or the type is null. The tribe
     * id is stored with putSerializable, and onCreate can still read it with getString because the
     * stored value is a String.
     */
    public static SetBroadcastObjectDialogFragment newIntent(String tribeId, GlobalConstant.BroadcastReceiverTypeEnum broadcastReceiverTypeEnum) throws IllegalArgumentException {
        if (TextUtils.isEmpty(tribeId) || broadcastReceiverTypeEnum == null) {
            throw new IllegalArgumentException("入参 tribeId | broadcastReceiverTypeEnum 为空.");
        }
        SetBroadcastObjectDialogFragment setBroadcastObjectDialogFragment = new SetBroadcastObjectDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExtraKeyEnum.TribeId.name(), tribeId);
        bundle.putSerializable(IntentExtraKeyEnum.BroadcastReceiverType.name(), broadcastReceiverTypeEnum);
        setBroadcastObjectDialogFragment.setArguments(bundle);
        return setBroadcastObjectDialogFragment;
    }

    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newIntent.
        tribeId = getArguments().getString(IntentExtraKeyEnum.TribeId.name());
        broadcastReceiverTypeEnum = (GlobalConstant.BroadcastReceiverTypeEnum) getArguments().getSerializable(IntentExtraKeyEnum.BroadcastReceiverType.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialogfragment_set_broadcast_object, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(SetBroadcastObjectDialogFragment.this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the first request, because requestGetTeamListFromTribe
        // reads adapter.getItemCount() for load-more offsets.
        adapter = new SetBroadcastTeamObjectAdapter(getActivity(), dataSource.getList());
        xRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh is off. The first page comes from the Refresh call at the end of this
        // method, and later pages come from load-more.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setFootViewText("正在加载...", "已到最后一页");
        xRecyclerView.setFootViewBackGroundColor(android.R.color.white);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                requestGetTeamListFromTribe(ListRequestTypeEnum.LoadMore);
            }
        });


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBroadcastObjectDialogFragment.this.dismiss();
            }
        });


        // The radio is checked before the change listener below is installed, so this initial
        // check does not run that listener.
        if (broadcastReceiverTypeEnum == GlobalConstant.BroadcastReceiverTypeEnum.TribeSend) {
            broadcastAllMembersRadioButton.setChecked(true);
        } else if (broadcastReceiverTypeEnum == GlobalConstant.BroadcastReceiverTypeEnum.TeamSend) {

        }


        broadcastRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the all-members id is handled here: it hides the team list and sets the
                // type to TribeSend. Any other checked id leaves the stored type unchanged.
                if (checkedId == R.id.broadcast_all_members_radioButton) {
                    xRecyclerView.setVisibility(View.GONE);
                    broadcastReceiverTypeEnum = GlobalConstant.BroadcastReceiverTypeEnum.TribeSend;
                }
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives whatever value broadcastReceiverTypeEnum holds when the
                // button is pressed, after the dismiss call.
                SetBroadcastObjectDialogFragment.this.dismiss();
                if (onSelectBroadcastReceiverTypeListener != null) {
                    onSelectBroadcastReceiverTypeListener.onSelectBroadcastReceiverType(broadcastReceiverTypeEnum);
                }
            }
        });


        // The initial load uses skip 0.
        requestGetTeamListFromTribe(ListRequestTypeEnum.Refresh);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before the bindings are cleared, because the request callbacks use
        // xRecyclerView, which unbind() sets to null.
        netRequestHandleForGetTeamListFromTribe.cancel();
        unbinder.unbind();
    }


    private void requestGetTeamListFromTribe(ListRequestTypeEnum listRequestTypeEnum) {
        // Allows at most one request at a time. A load-more that arrives while a request is
        // running is dropped, not queued.
        if (!netRequestHandleForGetTeamListFromTribe.isIdle()) {
            return;
        }
        // Refresh always uses 0. LoadMore uses the adapter's item count; for example, 20 items
        // shown gives skip 20.
        int skip = listRequestTypeEnum == ListRequestTypeEnum.Refresh ? 0 : adapter.getItemCount();


        final GetTeamListFromTribeNetRequestBean netRequestBean = new GetTeamListFromTribeNetRequestBean(skip, tribeId, LoginManageSingleton.getInstance.getUserId());
        // The new handle replaces the field, so later isIdle() checks and the cancel in
        // onDestroyView apply to this request.
        netRequestHandleForGetTeamListFromTribe = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<GetTeamListFromTribeNetRespondBean>() {
            @Override
            public void onSuccess(GetTeamListFromTribeNetRespondBean respondBean) {
                // Both completes are called whichever kind of request this was, so the header and
                // footer loading states are reset.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();

                // Merges the response into dataSource, with the request bean (which carries its
                // skip) passed along. The adapter is then told to redraw.
                CacheTools.updateList(netRequestBean, dataSource, respondBean);
                adapter.notifyDataSetChanged();
                // The response's last-page and no-data flags decide the footer state that
                // setFootViewText configured.
                xRecyclerView.setLastPageAndNoData(respondBean.isLastPage(), respondBean.isNoData());
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // On failure dataSource is left unchanged and the error message is shown as a
                // short toast.
                Toast.makeText(getActivity(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
