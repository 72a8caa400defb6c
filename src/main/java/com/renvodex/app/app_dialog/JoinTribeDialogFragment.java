/*
 * Shows a dialog that asks the user to join one tribe and sends the join request when the confirm
 * text is tapped. The tribe id travels through the fragment arguments: newIntent stores it,
 * onCreate reads it back, and requestJoinTribe sends it together with the logged-in user's id. The
 * request handle starts as a NetRequestHandleNilObject rather than null, so isIdle in
 * requestJoinTribe and cancel in onDestroyView always run on a real object. Only a successful join
 * posts two EventBus events and closes the dialog; a failure shows the server message and leaves
 * the dialog open.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

import core_lib.domainbean_model.JoinTribe.JoinTribeNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.TribeUpdateEvent;
import core_lib.event_bus.UserJoinedTribeListChangeEvent;
import core_lib.project_module.LoginManageSingleton;

import org.greenrobot.eventbus.EventBus;

public class JoinTribeDialogFragment extends SimpleDialogFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound view
     * fields are only usable between those two calls.
     */
    Unbinder unbinder;

    /**
     * Handle of the most recent join request; it is replaced each time a request is sent and
     * checked for idleness so that only one join runs at a time.
     */
    private INetRequestHandle netRequestHandleForJoinTribe = new NetRequestHandleNilObject();
    private String tribeId;


    /**
     * Argument keys; name() of the constant is the Bundle key, so newIntent and onCreate must use
     * the same constant.
     */
    private enum IntentExtraKeyEnum {
        TribeId
    }

    /**
     * 新建实例
     *
     * @param tribeId 战队id
     */
    public static JoinTribeDialogFragment newIntent(String tribeId) {
        // The id goes into the arguments Bundle rather than a constructor, because Android
        // restores fragment arguments when it recreates the fragment.
        JoinTribeDialogFragment fragment = new JoinTribeDialogFragment();
        Bundle extras = new Bundle();
        extras.putString(IntentExtraKeyEnum.TribeId.name(), tribeId);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // getArguments is only non-null when the fragment was built through newIntent or given
        // arguments some other way; a missing key leaves tribeId null, and that null is then sent
        // in the request.
        tribeId = bundle.getString(IntentExtraKeyEnum.TribeId.name());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The view returned by the superclass is ignored; only the layout inflated below is shown.
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.dialogfragment_join_tribe, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bound fields are non-null here because onCreateView has already run
        // ButterKnife.bind.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        completeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestJoinTribe();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any join still in flight once the view is gone; cancel happens before unbind,
        // which nulls the view fields.
        netRequestHandleForJoinTribe.cancel();
        unbinder.unbind();
    }

    private void requestJoinTribe() {
        // A second tap while a join is still pending does nothing.
        if (!netRequestHandleForJoinTribe.isIdle()) return;

        JoinTribeNetRequestBean domainBean = new JoinTribeNetRequestBean(tribeId, LoginManageSingleton.getInstance.getUserId());

        netRequestHandleForJoinTribe = AppNetworkEngineSingleton.getInstance.requestDomainBean(domainBean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onBegin() {
                // The progress dialog shown here is dismissed in onEnd, whatever the result.
                SimpleProgressDialogTools.show(getActivity());
            }

            @Override
            public void onSuccess(Tribe respondBean) {

                // Shows a fixed welcome message; closing the dialog is left to onEnd.
                Toast.makeText(getContext(), "欢迎加入站子", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // Shows the error text carried by the ErrorBean.
                Toast.makeText(getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, Tribe respondBean, ErrorBean errorBean) {
                SimpleProgressDialogTools.dismiss(getActivity());
                // Only SUCCESS notifies other screens and closes the dialog; any other result
                // leaves it open, so the user can tap confirm again.
                if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    // Subscribers receive the tribe returned by the server: once as an update to
                    // that tribe, and once as a JOIN change to the user's joined-tribe list.
                    EventBus.getDefault().post(new TribeUpdateEvent(respondBean));
                    EventBus.getDefault().post(new UserJoinedTribeListChangeEvent(UserJoinedTribeListChangeEvent.DataChangeTypeEnum.JOIN, respondBean));
                    dismiss();
                }


            }
        });
    }

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.complete_textView)
    TextView completeTextView;
}
