/*
 * Runs a three-step dialog for writing a PK topic: first the topic text, then the assent side's
 * title and description, then the unassent side's, and finally sends all five trimmed fields in
 * one network request. The field completeProgressEnum holds the current step.
 * updateCreatePKTopicCompleteProgress writes that field and changes which edit texts are visible
 * and how the top bar and button look, and the send and left buttons read it to move forward or
 * back. onCreateView binds the views and reads the IDs from the arguments bundle before
 * onViewCreated wires the listeners. onStop cancels any running request and the pending keyboard
 * runnable, and onDestroyView releases the bindings.
 */
package com.renvodex.app.app_dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

import core_lib.domainbean_model.CreatePKTopic.CreatePKTopicNetRequestBean;
import core_lib.domainbean_model.CreatePKTopic.CreatePKTopicNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.LoginManageSingleton;

/**
 * 创建PK话题dialog
 */
public class CreatePKTopicDialogFragment extends SimpleDialogFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and unbound in onDestroyView, so it must exist
     * before the view is destroyed.
     */
    Unbinder unbinder;
    /**
     * Read from the arguments in onCreateView and passed unchanged, with chatRoomID, into the
     * create request.
     */
    private String tribeID;
    private String chatRoomID;
    private Tribe tribe;
    @BindView(R.id.pk_topic_editText)
    EditText pkTopicEditText;
    @BindView(R.id.assent_editText)
    EditText assentEditText;
    @BindView(R.id.unassent_editText)
    EditText unassentEditText;
    @BindView(R.id.send_pk_topic_button)
    TextView sendPkTopicButton;
    @BindView(R.id.assent_description_editText)
    EditText assentDescriptionEditText;
    @BindView(R.id.unassent_description_editText)
    EditText unassentDescriptionEditText;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.left_button)
    ImageView leftButton;
    @BindView(R.id.top_bar_layout)
    LinearLayout topBarLayout;
    @BindView(R.id.title_textView)
    TextView titleTextView;

    /**
     * Bundle keys. Each constant's name() is the key string, so createInstanceForTribe and
     * onCreateView must use the same constant for a value to come back.
     */
    private enum IntentExtraKeyEnum {
        TribeID, ChatRoomID, Tribe
    }

    /**
     * The runnable is posted here in onViewCreated and removed in onStop, so the keyboard is not
     * opened after the dialog stops.
     */
    private Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Targets the topic field because every new view starts on, or is restored to, a step
            // that is shown through updateCreatePKTopicCompleteProgress.
            SimpleSoftKeyboardTools.openSoftKeyboard(getActivity(), pkTopicEditText);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; a second call throws IllegalStateException from the
        // binding's unbind.
        unbinder.unbind();
    }

    /**
     * Creates the dialog with its arguments bundle; onCreateView calls getArguments() on it, so
     * instances must be made here rather than with the bare constructor.
     */
    public static CreatePKTopicDialogFragment createInstanceForTribe(String tribeID, String chatRoomID, Tribe teibe) {
        CreatePKTopicDialogFragment creatPKHintDialogFragment = new CreatePKTopicDialogFragment();
        Bundle args = new Bundle();
        args.putString(IntentExtraKeyEnum.TribeID.name(), tribeID);
        args.putString(IntentExtraKeyEnum.ChatRoomID.name(), chatRoomID);
        args.putSerializable(IntentExtraKeyEnum.Tribe.name(), teibe);
        creatPKHintDialogFragment.setArguments(args);
        return creatPKHintDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title and makes the window background transparent, so only the layout's own
        // shaped backgrounds show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.dialogfragment_create_pk_topic, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A null ID passed to the factory comes back as null here and goes into the request bean
        // as it is.
        tribeID = getArguments().getString(IntentExtraKeyEnum.TribeID.name());
        chatRoomID = getArguments().getString(IntentExtraKeyEnum.ChatRoomID.name());
        tribe = (Tribe) getArguments().getSerializable(IntentExtraKeyEnum.Tribe.name());
        return view;
    }

    /**
     * Steps of the form. The send button moves PkTopic to Assent to UnAssent, and the left button
     * moves back one step.
     */
    private enum CompleteProgressEnum {
        PkTopic, Assent, UnAssent
    }

    ;
    /**
     * Starts at PkTopic. onViewCreated re-applies whatever step this holds, so a recreated view
     * shows the same step.
     */
    private CompleteProgressEnum completeProgressEnum = CompleteProgressEnum.PkTopic;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The back key dismisses the dialog, finishes the host activity and consumes the event;
        // every other key returns false and is handled as usual.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //表示按返回键时的操作
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //对话框消失
                    CreatePKTopicDialogFragment.this.dismiss();
                    getActivity().finish();
                    return true;
                }
                //默认返回 false
                return false;
            }
        });

        // Applies the styling of the current step before any click can change it.
        updateCreatePKTopicCompleteProgress(completeProgressEnum);
        sendPkTopicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: starting at PkTopic, two clicks reach UnAssent and the third click
                // validates and sends. Because validation runs only at the last step, empty fields
                // are allowed until then.
                switch (completeProgressEnum) {
                    case PkTopic:
                        updateCreatePKTopicCompleteProgress(CompleteProgressEnum.Assent);
                        break;
                    case Assent:
                        updateCreatePKTopicCompleteProgress(CompleteProgressEnum.UnAssent);
                        break;
                    case UnAssent:
                        // Hides the keyboard before either the toast or the progress dialog
                        // appears.
                        SimpleSoftKeyboardTools.closeSoftKeyboard(getActivity(), unassentEditText);
                        // Every field is trimmed before the check, so a field of only spaces
                        // counts as empty and blocks the request, just like a blank one.
                        if (TextUtils.isEmpty(pkTopicEditText.getText().toString().trim())
                                || TextUtils.isEmpty(assentDescriptionEditText.getText().toString().trim())
                                || TextUtils.isEmpty(unassentDescriptionEditText.getText().toString().trim())
                                || TextUtils.isEmpty(assentEditText.getText().toString().trim())
                                || TextUtils.isEmpty(unassentEditText.getText().toString().trim())) {
                            Toast.makeText(getActivity(), "请补充完整在发送吧~", Toast.LENGTH_SHORT).show();
                        } else {
                            requestCreatePKTopic();
                        }
                        break;
                }
            }
        });

        // Steps back one stage. PkTopic has no case, so clicking there does nothing.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (completeProgressEnum) {
                    case Assent:
                        updateCreatePKTopicCompleteProgress(CompleteProgressEnum.PkTopic);
                        break;
                    case UnAssent:
                        updateCreatePKTopicCompleteProgress(CompleteProgressEnum.Assent);
                        break;
                }
            }
        });

        // Dismisses only the dialog; unlike the back key, it leaves the host activity running.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatePKTopicDialogFragment.this.dismiss();
            }
        });

        //打开键盘
        handler.postDelayed(runnable, 100);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then. The attributes are read,
        // edited and written back with setAttributes so the new dim takes effect.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog背景的暗度
        params.dimAmount = 0.8f;
        window.setAttributes(params);
    }

    /**
     * Receives the trimmed topic text after a successful create request.
     */
    public interface OnSendButtonClickListener {
        void onSendButtonClick(String content);
    }

    /**
     * Optional. While it is null, a successful request only dismisses the dialog.
     */
    private OnSendButtonClickListener onSendButtonClickListener;

    public void setOnSendButtonClickListener(OnSendButtonClickListener onSendButtonClickListener) {
        this.onSendButtonClickListener = onSendButtonClickListener;
    }

    /**
     * Starts as a nil-object handle so onStop can call cancel() without a null check even if no
     * request was ever sent.
     */
    private INetRequestHandle createPKTopicNetRequestHandle = new NetRequestHandleNilObject();

    /**
     * Builds the request from the IDs, the logged-in user ID and five trimmed fields in this
     * order: topic, assent description, assent, unassent description, unassent. The returned
     * handle replaces the field, so onStop cancels the latest request.
     */
    private void requestCreatePKTopic() {
        CreatePKTopicNetRequestBean netRequestBean = new CreatePKTopicNetRequestBean(tribeID, chatRoomID, LoginManageSingleton.getInstance.getUserId(), pkTopicEditText.getText().toString().trim(), assentDescriptionEditText.getText().toString().trim(), assentEditText.getText().toString().trim(), unassentDescriptionEditText.getText().toString().trim(), unassentEditText.getText().toString().trim());
        createPKTopicNetRequestHandle = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<CreatePKTopicNetRespondBean>() {

            @Override
            public void onBegin() {
                // The progress dialog shown here is hidden in onEnd.
                SimpleProgressDialogTools.show(getActivity());
            }

            @Override
            public void onSuccess(CreatePKTopicNetRespondBean respondBean) {
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // Only shows the error message; dismissing the dialog is left to onEnd.
                Toast.makeText(getActivity(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum resultEnum, CreatePKTopicNetRespondBean respondBean, ErrorBean errorBean) {
                // Hides progress, notifies the listener only on SUCCESS, and dismisses the dialog
                // for every result.
                SimpleProgressDialogTools.dismiss(getActivity());
                if (resultEnum == NetRequestResultEnum.SUCCESS) {
                    if (onSendButtonClickListener != null) {
                        onSendButtonClickListener.onSendButtonClick(pkTopicEditText.getText().toString().trim());
                    }
                }
                CreatePKTopicDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here stops request callbacks and the delayed keyboard opening from running
        // against a dialog that is no longer visible.
        createPKTopicNetRequestHandle.cancel();
        handler.removeCallbacks(runnable);
    }

    /**
     * 更新创建pk话题进度状态
     */
    private void updateCreatePKTopicCompleteProgress(CompleteProgressEnum completeProgressEnum) {
        // Stored first so the send and left click handlers see the new step on their next click.
        this.completeProgressEnum = completeProgressEnum;
        switch (completeProgressEnum) {
            // Each case sets the visibility of all five edit texts, so the previous step's fields
            // are hidden no matter which direction the step changed.
            case PkTopic:
                titleTextView.setText("设置PK话题");
                topBarLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_create_pk_topic_dialog_top_bg_black));
                pkTopicEditText.setVisibility(View.VISIBLE);
                assentEditText.setVisibility(View.GONE);
                assentDescriptionEditText.setVisibility(View.GONE);
                unassentEditText.setVisibility(View.GONE);
                unassentDescriptionEditText.setVisibility(View.GONE);
                sendPkTopicButton.setBackgroundResource(R.drawable.shape_create_pk_topic_dialog_bottom_bg_green);
                sendPkTopicButton.setTextColor(Color.parseColor("#000000"));
                break;
            // Shows both assent fields and gives the left button the back icon, since a previous
            // step now exists.
            case Assent:
                titleTextView.setText("设置正方观点");
                topBarLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_create_pk_topic_dialog_top_bg_pink));
                leftButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_small_back));
                pkTopicEditText.setVisibility(View.GONE);
                assentEditText.setVisibility(View.VISIBLE);
                assentDescriptionEditText.setVisibility(View.VISIBLE);
                unassentEditText.setVisibility(View.GONE);
                unassentDescriptionEditText.setVisibility(View.GONE);
                sendPkTopicButton.setBackgroundResource(R.drawable.shape_create_pk_topic_dialog_bottom_black);
                sendPkTopicButton.setTextColor(Color.parseColor("#FF4ECA"));
                break;
            // Shows both unassent fields; the send click at this step is the one that validates
            // and submits.
            case UnAssent:
                titleTextView.setText("设置反方观点");
                topBarLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_create_pk_topic_dialog_top_bg_blue));
                leftButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_small_back));
                pkTopicEditText.setVisibility(View.GONE);
                assentEditText.setVisibility(View.GONE);
                assentDescriptionEditText.setVisibility(View.GONE);
                unassentEditText.setVisibility(View.VISIBLE);
                unassentDescriptionEditText.setVisibility(View.VISIBLE);
                sendPkTopicButton.setBackgroundResource(R.drawable.shape_create_pk_topic_dialog_bottom_black);
                sendPkTopicButton.setTextColor(Color.parseColor("#0808EF"));
                break;
        }
    }
}
