/*
 * Shows a PK topic with two sides, fills it with the GetPKTopicNetRespondBean and Tribe passed as
 * serializable arguments, and submits the side the user taps. createInstanceForTribe stores both
 * objects, onCreateView removes the title and window background, and onViewCreated reads the
 * arguments, fills texts and the progress bar, and wires each side to requestSubmitChoosePkTopic.
 * After a successful submission, the optional listener gets the side, topic id, topic name and
 * button text, and the dialog closes. The back key closes the dialog and also finishes the host
 * activity; onStart sets the dim, and onDestroyView cancels the pending submission and unbinds.
 */
package com.renvodex.app.app_dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.controls.CustomProgressBar;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

import core_lib.domainbean_model.GetPKTopic.GetPKTopicNetRespondBean;
import core_lib.domainbean_model.SubmitChoosePkTopic.SubmitChoosePkTopicNetRequestBean;
import core_lib.domainbean_model.SubmitChoosePkTopic.SubmitChoosePkTopicNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;
import core_lib.toolutils.ToolsForThisProject;

public class PKSelectorDialogFragment extends SimpleDialogFragment {

    @BindView(R.id.pk_topic_textView)
    TextView pkTopicTextView;
    @BindView(R.id.progress_bar)
    CustomProgressBar progressBar;
    @BindView(R.id.assent_member_count_textView)
    TextView assentMemberCountTextView;
    @BindView(R.id.assent_member_count_layout)
    LinearLayout assentMemberCountLayout;
    @BindView(R.id.assent_textView)
    TextView assentTextView;
    @BindView(R.id.assent_description_textView)
    TextView assentDescriptionTextView;
    @BindView(R.id.assent_layout)
    RelativeLayout assentLayout;
    @BindView(R.id.unassent_member_count_textView)
    TextView unassentMemberCountTextView;
    @BindView(R.id.unassent_member_count_layout)
    LinearLayout unassentMemberCountLayout;
    @BindView(R.id.unassent_textView)
    TextView unassentTextView;
    @BindView(R.id.unassent_description_textView)
    TextView unassentDescriptionTextView;
    @BindView(R.id.unassent_layout)
    RelativeLayout unassentLayout;
    @BindView(R.id.assent_member_count_progress_textView)
    TextView assentMemberCountProgressTextView;
    @BindView(R.id.unassent_member_count_progress_textView)
    TextView unassentMemberCountProgressTextView;
    @BindView(R.id.assent_background_imageview)
    ImageView assentBackgroundImageview;
    @BindView(R.id.unassent_background_imageview)
    ImageView unassentBackgroundImageview;
    Unbinder unbinder;

    /**
     * Handle of the submit request; null until the first tap, and non-null from then on, so the
     * null checks matter only before any submission.
     */
    INetRequestHandle netRequestHandleForTimeLineList;

    private GetPKTopicNetRespondBean pkInfo;
    private Tribe tribe;

    /**
     * Optional caller callback; it is checked for null before use, so if it is unset a success
     * only closes the dialog.
     */
    private OnChoosePkTopicButtonClickListener onChoosePkTopicButtonClickListener;


    /**
     * Argument keys; name() of each constant is the Bundle key shared by createInstanceForTribe
     * and onViewCreated.
     */
    private enum IntentExtraKeyEnum {
        PKTopic,
        Tribe,
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The handle is still null if the user never tapped a side.
        if (netRequestHandleForTimeLineList != null) {
            netRequestHandleForTimeLineList.cancel();
        }
        unbinder.unbind();

    }

    /**
     * 新建实例
     */
    public static PKSelectorDialogFragment createInstanceForTribe(GetPKTopicNetRespondBean pkInfo, Tribe tribe) {
        PKSelectorDialogFragment fragment = new PKSelectorDialogFragment();

        Bundle extras = new Bundle();
        // Both values are stored as Serializable and cast back to their types in onViewCreated.
        extras.putSerializable(IntentExtraKeyEnum.PKTopic.name(), pkInfo);
        extras.putSerializable(IntentExtraKeyEnum.Tribe.name(), tribe);
        fragment.setArguments(extras);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content view is set, so the
        // title bar is removed here while the view is still being built.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window background, only the layout's own drawing is visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View rootView = inflater.inflate(R.layout.dialogfragment_pk_selector, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Back is consumed by returning true, and it leaves the host activity as well as the
        // dialog; other keys return false and keep their default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    getActivity().finish();
                    return true;
                }

                return false;
            }
        });

        // Arguments are read here, not in onCreate; pkInfo must be non-null, because every line
        // below dereferences it.
        Bundle bundle = getArguments();
        pkInfo = (GetPKTopicNetRespondBean) bundle.getSerializable(IntentExtraKeyEnum.PKTopic.name());
        tribe = (Tribe) bundle.getSerializable(IntentExtraKeyEnum.Tribe.name());

        pkTopicTextView.setText(pkInfo.getTopicName());
        // The bar's maximum is the total of both sides and its progress is the agree count: 30
        // agree and 10 against give max 40 and progress 30.
        progressBar.setMax(pkInfo.getAgreeJoinCount() + pkInfo.getAgainstJoinCount());
        progressBar.setProgress(pkInfo.getAgreeJoinCount());


        assentTextView.setText(pkInfo.getAgreeBtn());
        unassentTextView.setText(pkInfo.getAgainstBtn());

        assentDescriptionTextView.setText(pkInfo.getAgree());
        unassentDescriptionTextView.setText(pkInfo.getAgainst());

        // The large counts are formatted by formatThousandWithinADecimal, while the progress
        // labels below show the raw count followed by a fixed suffix.
        assentMemberCountTextView.setText(ToolsForThisProject.formatThousandWithinADecimal(pkInfo.getAgreeJoinCount()));
        unassentMemberCountTextView.setText(ToolsForThisProject.formatThousandWithinADecimal(pkInfo.getAgainstJoinCount()));

        assentMemberCountProgressTextView.setText(pkInfo.getAgreeJoinCount() + "成员");
        unassentMemberCountProgressTextView.setText(pkInfo.getAgainstJoinCount() + "成员");


        assentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each side passes its own enum value together with the button text it shows, and
                // the listener later receives that text as chooseText.
                requestSubmitChoosePkTopic(GlobalConstant.PKTopicAssentTypeEnum.Assent, pkInfo.getAgreeBtn());
            }
        });

        unassentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSubmitChoosePkTopic(GlobalConstant.PKTopicAssentTypeEnum.UNAssent, pkInfo.getAgainstBtn());
            }
        });
    }

    private void requestSubmitChoosePkTopic(final GlobalConstant.PKTopicAssentTypeEnum joinType, final String chooseText) {
        // A choice already being submitted is not sent again.
        if (netRequestHandleForTimeLineList != null && !netRequestHandleForTimeLineList.isIdle()) {
            return;
        }
        // Holds a non-null handle while requestDomainBean runs; the handle it returns then
        // replaces this one.
        netRequestHandleForTimeLineList = new NetRequestHandleNilObject();
        // The request carries the topic, tribe and chat room ids taken from pkInfo, the logged-in
        // user's id, and the chosen side.
        SubmitChoosePkTopicNetRequestBean domainBean = new SubmitChoosePkTopicNetRequestBean(pkInfo.getTopicID(), pkInfo.getTribeID(), pkInfo.getChatRoomID(), LoginManageSingleton.getInstance.getUserId(), joinType);

        netRequestHandleForTimeLineList = AppNetworkEngineSingleton.getInstance.requestDomainBean(domainBean, new IRespondBeanAsyncResponseListener<SubmitChoosePkTopicNetRespondBean>() {
            // Failure and end are ignored: the dialog stays open with no message, and the user can
            // tap a side again once the handle is idle.
            @Override
            public void onFailure(ErrorBean errorBean) {

            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, SubmitChoosePkTopicNetRespondBean respondBean, ErrorBean errorBean) {

            }

            @Override
            public void onSuccess(SubmitChoosePkTopicNetRespondBean respondBean) {
                if (onChoosePkTopicButtonClickListener != null) {
                    // The topic name is taken from the displayed text view, trimmed, not from
                    // pkInfo.
                    onChoosePkTopicButtonClickListener.onChoosePkTopicButtonClick(joinType,pkInfo.getTopicID(),pkTopicTextView.getText().toString().trim(),chooseText);
                }
                dismiss();
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attributes are changed in onStart because the dialog window exists by then; a dimAmount
        // of 0.80 dims the content behind to 80%, where 1 is fully dark.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.80f;
        window.setAttributes(windowParams);
    }

    /**
     * This must be set before a submission succeeds; otherwise the choice is sent but not reported
     * to the caller.
     */
    public void setOnChoosePkTopicButtonClickListener(PKSelectorDialogFragment.OnChoosePkTopicButtonClickListener onChoosePkTopicButtonClickListener) {
        this.onChoosePkTopicButtonClickListener = onChoosePkTopicButtonClickListener;
    }

    /**
     * Receives the submitted side, the topic id, the shown topic name and the chosen button text,
     * after the server accepts the choice and before the dialog closes.
     */
    public interface OnChoosePkTopicButtonClickListener {
        public void onChoosePkTopicButtonClick(GlobalConstant.PKTopicAssentTypeEnum joinType,String topicID, String topicName,String chooseText);


    }
}
