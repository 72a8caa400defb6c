/*
 * Screen for creating a new task or announcement in a tribe, or editing an existing one, and
 * submitting it through SubmitRichMediaContentManageSingletonEx. onCreate reads the intent extras,
 * fills the form either from the edited BroadcastModel or with defaults, and wires listeners that
 * keep the title bar's submit button enabled only while the input passes checkSubmitButtonEnabled.
 * Results from the picker and team-list screens arrive through onActivityResult and update
 * receiverIds and the selected images. requestPublishBroadcast collects the form state into
 * submitAnnouncement or submitTask. The shared response listener then drives a progress dialog
 * whose completion callback closes the screen. Sizing of the content field waits for the first
 * window focus, because only then is the scroll view's real height known.
 */
package com.renvodex.app.tasks_announcements;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belriria.share.sina_weibo.SimpleSinaOauth;
import cn.dranovel.other.input_filter.OnlyNumberInputFilter;
import cn.dranovel.other.input_filter.TrimAllEnterAndSpaceFilters;
import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleRequestCodeMaker;
import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.IFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melmenix.CenterAlignImageSpan;
import com.event_bus.ChangeTribeHomepageTabEvent;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.PublishTimedTaskDialogFragment;
import com.renvodex.app.controls.SimpleProgressBarDialog;
import com.renvodex.app.controls.SoftKeyboardAwareRelativeLayout;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.main.TribeHomePageFragment;
import com.renvodex.app.posts.local_image_picker.controls.LocalImagePicker;
import com.renvodex.app.posts.submit_rich_media.SubmitRichMediaContentManageSingletonEx;
import com.renvodex.app.posts.submit_rich_media.controls.RichMediaControlOfText;
import com.renvodex.app.tools.AppLayerTools;
import com.renvodex.app.tools.BQMMLocalPhoto;
import com.renvodex.app.tools.RemoteLocalPhoto;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.ixdetec.bqmmsdk.bean.BQMMGif;
import com.telvolor.SimpleBaseActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.BroadcastGetMsgCount.BroadcastGetMsgCountNetRequestBean;
import core_lib.domainbean_model.BroadcastGetMsgCount.BroadcastGetMsgCountNetRespondBean;
import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.domainbean_model.SubmitBroadcast.ImageModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.BroadcastModelChangeEvent;
import core_lib.event_bus.SubmitBroadcastSuccEvent;
import core_lib.global_data_cache.GlobalConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the form state in fields spread through the class (taskEndTime, delayPublishTime,
 * publishTimeType, receiverIds, sinaToken), all of which requestPublishBroadcast reads when the
 * submit button is pressed.
 */
public class SubmitTaskActivity extends SimpleBaseActivity {
    private static final String TAG = "SubmitTaskActivity";

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.root_layout)
    SoftKeyboardAwareRelativeLayout rootLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.broadcast_type_layout)
    RelativeLayout broadcastTypeLayout;
    @BindView(R.id.broadcast_type_textView)
    TextView broadcastTypeTextView;
    @BindView(R.id.announcements_button)
    RadioButton announcementsButton;
    @BindView(R.id.tasks_button)
    RadioButton tasksButton;
    @BindView(R.id.broadcast_type_group)
    RadioGroup broadcastTypeGroup;
    @BindView(R.id.tasks_members_layout)
    RelativeLayout tasksMembersLayout;
    @BindView(R.id.tasks_members_textView)
    TextView tasksMembersTextView;
    @BindView(R.id.custom_number_button)
    RadioButton customNumberButton;
    @BindView(R.id.custom_number_editText)
    EditText customNumberEditText;
    @BindView(R.id.unlimited_number_button)
    RadioButton unlimitedNumberButton;
    @BindView(R.id.tasks_members_group)
    RadioGroup tasksMembersGroup;
    @BindView(R.id.end_time_layout)
    RelativeLayout endTimeLayout;
    @BindView(R.id.end_time_textView)
    TextView endTimeTextView;
    @BindView(R.id.timed_publish)
    ImageView timedPublish;
    @BindView(R.id.sync_team_member)
    ImageView syncTeamMember;
    @BindView(R.id.title_editText)
    EditText titleEditText;
    @BindView(R.id.content_editText)
    RichMediaControlOfText contentEditText;
    @BindView(R.id.user_gender_radioGroup)
    LinearLayout userGenderRadioGroup;
    @BindView(R.id.imageView_button)
    ImageView imageViewButton;
    @BindView(R.id.local_image_picker)
    LocalImagePicker localImagePicker;
    @BindView(R.id.sync_sina_weibo)
    CheckBox syncSinaWeibo;
    @BindView(R.id.urgent_task)
    TextView urgentTask;
    @BindView(R.id.urgent_task_textView)
    TextView urgentTaskTextView;
    @BindView(R.id.urgent_task_checkbox)
    CheckBox urgentTaskCheckbox;

    @BindView(R.id.activity_layout)
    RelativeLayout activityLayout;
    @BindView(R.id.activity_textView)
    TextView activityTextView;
    @BindView(R.id.activity_checkbox)
    CheckBox activityCheckbox;
    @BindView(R.id.activity_urgent_task)
    RelativeLayout activityUrgentTask;

    /**
     * The constant names are used as the intent extra keys via name(), so renaming a constant
     * changes the key that onCreate reads back.
     */
    private enum IntentExtraKeyEnum {
        TribeId,
        TribeName,
        EditBroadcast,
    }

    /**
     * Comes from the intent in onCreate; it is also passed to the team-list screen and parsed as
     * an int for the message-count request.
     */
    private String tribeId;
    /**
     * Only newIntentForCreate stores this extra, so in edit mode getStringExtra returns null and
     * null is forwarded to the submit calls.
     */
    private String tribeName;

    /**
     * Requires a context and a non-empty tribeId and throws otherwise; tribeName is not checked
     * and may be null. No EditBroadcast extra is added, so the activity starts in create mode.
     */
    public static Intent newIntentForCreate(Context context, String tribeId, String tribeName) throws SimpleIllegalArgumentException {
        if (context == null || TextUtils.isEmpty(tribeId)) {
            throw new SimpleIllegalArgumentException("入参 context | tribeId 为空.");
        }
        Intent intent = new Intent(context, SubmitTaskActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TribeId.name(), tribeId);
        intent.putExtra(IntentExtraKeyEnum.TribeName.name(), tribeName);
        return intent;
    }

    /**
     * Each argument is checked in turn and the first failure throws with its own message; the
     * model must also pass isValid. It is stored as a Serializable extra, and its presence is what
     * switches onCreate into edit mode.
     */
    public static Intent newIntentForEdit(Context context, String tribeId, BroadcastModel editBroadcast) throws IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException("入参 context 为空.");
        }
        if (TextUtils.isEmpty(tribeId)) {
            throw new IllegalArgumentException("入参 tribeId 为空.");
        }
        if (editBroadcast == null) {
            throw new IllegalArgumentException("入参 editBroadcast 为空.");
        }
        if (!editBroadcast.isValid()) {
            throw new IllegalArgumentException("入参 editBroadcast 无效(丢失关键字段).");
        }
        Intent intent = new Intent(context, SubmitTaskActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TribeId.name(), tribeId);
        intent.putExtra(IntentExtraKeyEnum.EditBroadcast.name(), editBroadcast);
        return intent;
    }

    /**
     * Null means create mode. After a successful submit it is replaced with the server's model,
     * and isEditBroadcast and getBroadcastId read that replaced value.
     */
    private BroadcastModel editBroadcast;

    private boolean isEditBroadcast() {
        return editBroadcast != null;
    }

    /**
     * Forwarded as the first argument of both submit calls; returns an empty string when no
     * broadcast is being edited.
     */
    private String getBroadcastId() {
        return editBroadcast != null ? editBroadcast.getId() : "";
    }

    /**
     * Returns the last millisecond of the current day in the default time zone. For example, a
     * call at 09:15 on some day yields 23:59:59.999 of that same day. It is the default task end
     * time for new tasks.
     */
    private static long todayLastDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime().getTime();
    }

    /**
     * Set from the radio group listener and read by the submit, validation, height and analytics
     * code; it decides which submit call and which validation rule apply.
     */
    private GlobalConstant.BroadcastTypeEnum broadcastType; //广播类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_task);
        ButterKnife.bind(this);
        tribeId = getIntent().getStringExtra(IntentExtraKeyEnum.TribeId.name());
        tribeName = getIntent().getStringExtra(IntentExtraKeyEnum.TribeName.name());
        // Cast straight from the Serializable extra; a null extra leaves the activity in create
        // mode.
        editBroadcast = (BroadcastModel) getIntent().getSerializableExtra(IntentExtraKeyEnum.EditBroadcast.name());

        // In edit mode the loaded data is assumed submittable, so the button starts enabled; in
        // create mode it stays disabled until checkSubmitButtonEnabled approves the input.
        titleBar.setRightButtonEnabled(isEditBroadcast());
        if (isEditBroadcast()) {
            titleBar.setRightButtonText("完成");
        } else {
            titleBar.setRightButtonIcon(R.drawable.selector_title_bar_right_text_state_color);
        }
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that come too close together, so one press does not submit twice.
                // The analytics event name depends on the current broadcast type.
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                MobclickAgent.onEvent(SubmitTaskActivity.this,
                        broadcastType == GlobalConstant.BroadcastTypeEnum.Announcements ? "CompleAnnouncementsButton" : "CompleTaskButton");
                requestPublishBroadcast();
            }
        });
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes at once when title, content and images are all empty; otherwise the user
                // must confirm, and confirming also posts an event that switches the tribe home
                // page to its task tab.
                if (TextUtils.isEmpty(titleEditText.getText())
                        && TextUtils.isEmpty(contentEditText.getText())
                        && localImagePicker.getSelectedImageList().isEmpty()) {
                    finish();
                    return;
                }
                // The positive slot carries the cancel label and does nothing, while the negative
                // slot carries the confirm label and leaves.
                AlertDialog.Builder builder = new AlertDialog.Builder(SubmitTaskActivity.this)
                        .setTitle("提示")
                        .setMessage("确定要退出 ?")
                        .setPositiveButton("取消", null)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EventBus.getDefault().post(new ChangeTribeHomepageTabEvent(TribeHomePageFragment.TabIndexEnum.TASK));
                                finish();
                            }
                        });
                builder.create().show();
            }
        });

        titleBar.setTitle(isEditBroadcast() ? "编辑活动" : "新建活动");
        // The type selector is hidden, so the type cannot be changed on screen and stays the one
        // chosen just below.
        broadcastTypeLayout.setVisibility(View.GONE);
        // Registered before the type is checked below, so the initial setChecked runs this
        // listener and sets up the member and end-time sections. Switching to Task also resets the
        // member choice to unlimited.
        broadcastTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.announcements_button) {
                    broadcastType = GlobalConstant.BroadcastTypeEnum.Announcements;
                    tasksMembersLayout.setVisibility(View.GONE);
                    endTimeLayout.setVisibility(View.GONE);
                } else {
                    broadcastType = GlobalConstant.BroadcastTypeEnum.Task;
                    tasksMembersLayout.setVisibility(View.VISIBLE);
                    endTimeLayout.setVisibility(View.VISIBLE);
                    unlimitedNumberButton.setChecked(true);
                }
                adjustContentEditTextHeight();
            }
        });
        // New broadcasts default to Task; edits keep the stored type. A type that is neither value
        // checks no button and leaves the listener unrun.
        broadcastType = isEditBroadcast() ? editBroadcast.getType() : GlobalConstant.BroadcastTypeEnum.Task;
        if (broadcastType == GlobalConstant.BroadcastTypeEnum.Announcements) {
            announcementsButton.setChecked(true);
        } else if (broadcastType == GlobalConstant.BroadcastTypeEnum.Task) {
            tasksButton.setChecked(true);
        }

        // Works with the focus listener below: choosing a custom count focuses the number field
        // and opens the keyboard, and focusing the field selects the custom option, so the two
        // stay in step.
        tasksMembersGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.custom_number_button) {
                    customNumberEditText.requestFocus();
                    SimpleSoftKeyboardTools.openSoftKeyboard(SubmitTaskActivity.this, customNumberEditText);
                } else if (checkedId == R.id.unlimited_number_button) {
                    SimpleSoftKeyboardTools.closeSoftKeyboard(SubmitTaskActivity.this, customNumberEditText);
                    customNumberEditText.clearFocus();
                }
            }
        });
        customNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    customNumberButton.setChecked(true);
                }
            }
        });
        // A stored member count above zero is shown as a custom number; any other value, including
        // the -1 used for the whole tribe, selects unlimited.
        if (isEditBroadcast()
                && editBroadcast.getTaskMemberCount() > 0) {
            customNumberButton.setChecked(true);
            customNumberEditText.setText("" + editBroadcast.getTaskMemberCount());
        } else {
            unlimitedNumberButton.setChecked(true);
        }
        announcementsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSubmitButtonEnabled();
            }
        });
        tasksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSubmitButtonEnabled();
            }
        });
        customNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSubmitButtonEnabled();
            }
        });
        unlimitedNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSubmitButtonEnabled();
            }
        });
        // Only digits get through the filter, and the watcher applies a limit of 3 and moves the
        // cursor to the end before rerunning validation.
        customNumberEditText.setFilters(new InputFilter[]{new OnlyNumberInputFilter()});
        customNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                OtherTools.trimOutOfValidString(s, 3);
                customNumberEditText.setSelection(customNumberEditText.getText().toString().length());
                checkSubmitButtonEnabled();
            }
        });
        // Swaps the end-time click handler: while checked the end-time text cannot open the date
        // picker, and while unchecked it can. Rapid repeat toggles are ignored, leaving the
        // handler as it was.
        activityCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                if (isChecked) {
                    endTimeTextView.setOnClickListener(null);
                } else {
                    endTimeTextView.setOnClickListener(onEndTimeBtnClickListener);
                }
            }
        });
        // Both boxes start unchecked. A CompoundButton calls its listener only when the state
        // actually changes.
        activityCheckbox.setChecked(false);
        urgentTaskCheckbox.setChecked(false);
        // Checking the urgent box asks the server how many messages were sent today; unchecking
        // does nothing.
        urgentTaskCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    requestGetMsgCount();
                }
            }
        });
        // When editing a Task, the stored end time is used; otherwise the end of today from
        // todayLastDate is used, and the same value is shown formatted as year/month/day
        // hour:minute.
        taskEndTime = new Date(isEditBroadcast()
                && editBroadcast.getType() == GlobalConstant.BroadcastTypeEnum.Task
                ? editBroadcast.getTaskEndTime() : todayLastDate());
        endTimeTextView.setText(DateFormat.format("yyyy/MM/dd HH:mm", taskEndTime));

        titleEditText.setFocusable(true);
        titleEditText.requestFocus();
        titleEditText.setText(isEditBroadcast() ? editBroadcast.getTitle() : "");
        // Title input passes through TrimAllEnterAndSpaceFilters, and the watcher below applies a
        // limit of 40, keeps the cursor at the end and revalidates.
        titleEditText.setFilters(new InputFilter[]{
                new TrimAllEnterAndSpaceFilters(),
        });
        titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                OtherTools.trimOutOfValidString(s, 40);
                titleEditText.setSelection(titleEditText.getText().toString().length());
                checkSubmitButtonEnabled();
            }
        });

        // Edited content is run through AppLayerTools.parseBroadcastContent before display; the
        // content watcher is attached afterwards, so this initial setText does not trigger it.
        contentEditText.setText(isEditBroadcast() ? AppLayerTools.parseBroadcastContent(this, editBroadcast.getContent()) : "");
        contentEditText.addTextChangedListener(textWatcherForContentEdit);

        // In edit mode the timing icon, delay time and timing type come from the model. A new
        // broadcast starts with the gray icon, no delay time and the Timing type.
        if (isEditBroadcast()) {
            timedPublish.setImageResource(editBroadcast.isTimingPublish() ? R.mipmap.icon_timed_task_selected : R.mipmap.icon_timed_task_gray);
            if (editBroadcast.isTimingPublish()) {
                delayPublishTime = new Date(editBroadcast.getDelayPublishTime());
            }
            publishTimeType = editBroadcast.getPublishTimeType();
        } else {
            timedPublish.setImageResource(R.mipmap.icon_timed_task_gray);
            publishTimeType = GlobalConstant.SubmitBroadcastTimingTypeEnum.Timing;
        }

        timedPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded with the current delay and type. A null date from it means
                // publish now with the gray icon; any date means timed publish with the selected
                // icon.
                PublishTimedTaskDialogFragment fragment = PublishTimedTaskDialogFragment.newInstance(delayPublishTime, publishTimeType);
                fragment.setTimedPublishTaskListener(new PublishTimedTaskDialogFragment.ITimedPublishTaskListener() {
                    @Override
                    public void onTimedPublishTask(Date date) {
                        delayPublishTime = date;
                        if (delayPublishTime == null) {
                            publishTimeType = GlobalConstant.SubmitBroadcastTimingTypeEnum.Now;
                            timedPublish.setImageResource(R.mipmap.icon_timed_task_gray);
                        } else {
                            publishTimeType = GlobalConstant.SubmitBroadcastTimingTypeEnum.Timing;
                            timedPublish.setImageResource(R.mipmap.icon_timed_task_selected);
                        }
                    }
                });
                fragment.show(getSupportFragmentManager(), "PublishTimedTaskDialogFragment");
            }
        });
        // Records the stored receiver type in edit mode; the submit calls work out the receiver
        // type again from receiverIds.
        if (isEditBroadcast()) {
            broadcastReceiverType = editBroadcast.getBroadcastReceiverType();
        } else {
            broadcastReceiverType = GlobalConstant.BroadcastReceiverTypeEnum.TribeSend;
        }
        syncTeamMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Passes the current receiverIds so the team list can show the existing
                    // selection; the result comes back under RequestCheckTeamListActivity. A
                    // failure to build the intent is shown as a toast.
                    Intent intent = BroadcastTeamListActivity.newIntent(SubmitTaskActivity.this, tribeId, receiverIds);
                    startActivityForResult(intent, RequestCheckTeamListActivity);
                } catch (Exception e) {
                    Toast.makeText(SubmitTaskActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        imageViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localImagePicker.gotoLocalPhotoPickerActivity();
            }
        });
        localImagePicker.setOnImagePickerChangeListener(new LocalImagePicker.OnImagePickerChangeListener() {
            @Override
            public void onImagePickerChanged(ArrayList<LocalPhoto> result) {
                // Any change to the image selection resizes the content field and switches the
                // add-image icon between its empty and selected states.
                adjustContentEditTextHeight();
                imageViewButton.setImageResource(localImagePicker.getSelectedImageList().isEmpty() ? R.mipmap.icon_submit_task_add_image_btn : R.mipmap.icon_submit_task_add_image_selected);
            }
        });
        syncSinaWeibo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking always clears the token, so a stale token is never sent; the submit
                // calls also send an empty token while the box is unchecked.
                if (!isChecked) {
                    sinaToken = "";
                    return;
                }
                // Sync needs the Sina Weibo app; without it the box is unchecked again and a toast
                // asks the user to install it.
                if (!OtherTools.hasSinaWeiboApp()) { //判断是否安装了新浪微博
                    syncSinaWeibo.setChecked(false);
                    Toast.makeText(SubmitTaskActivity.this, "请安装微博", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A progress dialog covers the OAuth flow from onBegin to onEnd. Success stores
                // the token. Failure or cancel unchecks the box, which calls this listener again
                // with false and clears the token a second time.
                SimpleSinaOauth.getInstance.oauth(SubmitTaskActivity.this, new SimpleSinaOauth.SinaOauthAsyncResponseListener() {
                    @Override
                    public void onBegin() {
                        SimpleProgressDialogTools.show(SubmitTaskActivity.this);
                    }

                    @Override
                    public void onSuccess(Oauth2AccessToken accessToken) {
                        sinaToken = accessToken.getToken();
                        Toast.makeText(SubmitTaskActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String err) {
                        sinaToken = "";
                        Toast.makeText(SubmitTaskActivity.this, "授权失败, " + err, Toast.LENGTH_SHORT).show();
                        syncSinaWeibo.setChecked(false);
                    }

                    @Override
                    public void onCancel() {
                        sinaToken = "";
                        Toast.makeText(SubmitTaskActivity.this, "放弃授权", Toast.LENGTH_SHORT).show();
                        syncSinaWeibo.setChecked(false);
                    }

                    @Override
                    public void onEnd() {
                        SimpleProgressDialogTools.dismiss(SubmitTaskActivity.this);
                    }
                });
            }
        });

        // Keyboard visibility feeds adjustContentEditTextHeight, so the content field drops its
        // minimum height while typing and fills the free space otherwise.
        rootLayout.setOnSoftKeyboardToggleListener(new SoftKeyboardAwareRelativeLayout.OnSoftKeyboardToggleListener() {
            @Override
            public void onSoftKeyboardToggleChange(boolean shown) {
                isSoftKeyboardShown = shown;
                adjustContentEditTextHeight();
            }
        });
        // 延时100毫秒后打开软键盘
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleSoftKeyboardTools.openSoftKeyboard(SubmitTaskActivity.this, titleEditText);
            }
        }, 100);
    }

    /**
     * Does nothing until onWindowFocusChanged has recorded the scroll view height. With the
     * keyboard shown or images selected, the minimum height is 0 and the field wraps its text.
     * Otherwise the field is stretched to the bottom of the original scroll area, minus 88dp
     * unless the type is Announcements. For example, with a 1600px scroll view, a field top of
     * 400px and 88dp = 264px on a density-3 screen, the minimum is 1600 - 400 - 264 = 936px.
     */
    private void adjustContentEditTextHeight() {
        if (!isAdjustActivityViewsSize) {
            return;
        }
        if (isSoftKeyboardShown) {
            contentEditText.setMinHeight(0);
        } else if (localImagePicker.getSelectedImageList().isEmpty()) {
            int childBottomHeight = 0;
            if (broadcastType != GlobalConstant.BroadcastTypeEnum.Announcements) {
                childBottomHeight = SimpleDensity.dpToPx(88.0F);
            }
            contentEditText.setMinHeight(scrollViewOriginalHeight - contentEditText.getTop() - childBottomHeight);
        } else {
            contentEditText.setMinHeight(0);
        }
    }

    /**
     * Opens the title keyboard again each time the screen resumes, using the same 100 ms delayed
     * post on the shared handler as onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 延时100毫秒后打开软键盘
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleSoftKeyboardTools.openSoftKeyboard(SubmitTaskActivity.this, titleEditText);
            }
        }, 100);
    }

    /**
     * Flipped once, on the first window focus; until then adjustContentEditTextHeight is a no-op.
     */
    private boolean isAdjustActivityViewsSize = false;
    /**
     * Height of the scroll view captured at first focus, before the keyboard changes it; the basis
     * for the content field's minimum height.
     */
    private int scrollViewOriginalHeight = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Layout heights are only valid once the window is shown, so the measurement and the
        // initial image list are done here on the first focus rather than in onCreate.
        if (hasFocus) {
            //content editText留下的高度
            if (!isAdjustActivityViewsSize) {
                isAdjustActivityViewsSize = true;
                scrollViewOriginalHeight = scrollView.getHeight();
                List<LocalPhoto> selectedList = new ArrayList<LocalPhoto>();
                // 把远程图转成本地图
                if (editBroadcast != null) {
                    // Each remote image of the edited broadcast is wrapped as a RemoteLocalPhoto,
                    // so the picker can show and submit it next to newly picked local photos. In
                    // create mode the picker gets an empty list.
                    for (ImageModel imageModel : editBroadcast.getImages()) {
                        selectedList.add(new RemoteLocalPhoto(imageModel));
                    }
                }
                localImagePicker.setSelectedImageList(selectedList);
            }
        }
    }

    /**
     * Uses OtherTools.getTextLengthOfChineseIsOneAndEnglishIsHalf as the length measure. The title
     * needs a length of at least 2 and the content at least 4. A Task with a custom member count
     * also needs a non-empty count field.
     */
    private void checkSubmitButtonEnabled() {
        boolean isTitleInputLegal = OtherTools.getTextLengthOfChineseIsOneAndEnglishIsHalf(titleEditText.getText()) >= 2;
        boolean isContentInputLegal = OtherTools.getTextLengthOfChineseIsOneAndEnglishIsHalf(contentEditText.getText()) >= 4;
        if (broadcastType == GlobalConstant.BroadcastTypeEnum.Task) {

            if (customNumberButton.isChecked()) {
                boolean isCustomNumberInputLegal = !TextUtils.isEmpty(customNumberEditText.getText());
                titleBar.setRightButtonEnabled(isTitleInputLegal && isContentInputLegal && isCustomNumberInputLegal);
            } else {
                titleBar.setRightButtonEnabled(isTitleInputLegal && isContentInputLegal);
            }

        } else {
            titleBar.setRightButtonEnabled(isTitleInputLegal && isContentInputLegal);
        }
    }

    /**
     * Set from todayLastDate or the edited model in onCreate and overwritten by the date picker;
     * sent only with tasks.
     */
    private Date taskEndTime;
    private Date delayPublishTime; //延时发布时间
    /**
     * Changed by the timing dialog callback: Now when the dialog returns no date, Timing when it
     * returns one.
     */
    private GlobalConstant.SubmitBroadcastTimingTypeEnum publishTimeType;

    /**
     * Both codes come from SimpleRequestCodeMaker and are compared first in onActivityResult,
     * before the picker and OAuth handlers get the result.
     */
    private final int RequestCodeForBQMMListActivity = SimpleRequestCodeMaker.requestCodeMaker(this, 0);
    private final int RequestCheckTeamListActivity = SimpleRequestCodeMaker.requestCodeMaker(this, 1);

    /**
     * Content watcher that caps the text, revalidates, turns URL ranges into link-icon spans and
     * puts the cursor back after the edit. It detaches itself while it rewrites the text.
     */
    private TextWatcher textWatcherForContentEdit = new TextWatcher() {
        private int editTextStart;
        private int editTextCount;
        private int editTextBefore;
        private boolean delete;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // A deletion is any change that removes more characters than it adds; replacing 5
            // characters with 2 counts as a deletion.
            delete = count > after;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The position and length of the latest change are kept for afterTextChanged to
            // restore the cursor.
            editTextStart = start;
            editTextCount = count;
            editTextBefore = before;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Caps the content with a limit of 2048 before the URL spans are built, so the span
            // positions are found in the capped text.
            OtherTools.trimOutOfValidString(s, 2048);
            contentEditText.setSelection(contentEditText.getText().toString().length());
            checkSubmitButtonEnabled();

            // setText below would call this watcher again and loop, so it is removed until the end
            // of the method.
            contentEditText.removeTextChangedListener(this);
            // Each pair gives the start and end offsets used for one span. A null result leaves
            // the text as it is and skips the rebuild.
            List<Pair<Integer, Integer>> urlCoordinate = AppLayerTools.parseUrlCoordinate(s.toString());
            if (urlCoordinate != null) {
                final SpannableString ss = new SpannableString(s.toString());
                for (Pair<Integer, Integer> pair : urlCoordinate) {
                    Drawable d = getResources().getDrawable(R.mipmap.icon_web_pag_link);
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    CenterAlignImageSpan span = new CenterAlignImageSpan(d);
                    final int start = pair.first;
                    final int end = pair.second;
                    // The icon span covers the whole range, so that part of the text is drawn as
                    // the centered link icon.
                    ss.setSpan(span, start, end, 1);
                }
                contentEditText.setText(ss);
            }
            // After an insert the cursor goes past the inserted text; after a deletion it stays at
            // the change start. For example, typing 3 characters at offset 10 gives 13, and a
            // deletion at offset 10 gives 10.
            int setSelection = editTextStart + (delete ? 0 : editTextCount);
            // The position can be past the end once the text has been capped, and setSelection
            // throws in that case, so the error is caught and logged and the cursor stays where it
            // is.
            try {
                contentEditText.setSelection(setSelection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Attached again only after the rewrite and cursor move, so later user edits are
            // handled once more.
            contentEditText.addTextChangedListener(this);
        }

    };

    private TimePickerView pvTime;
    /**
     * Attached to the end-time text only while the activity checkbox is unchecked.
     */
    private View.OnClickListener onEndTimeBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDatePicker();
        }
    };

    /**
     * Builds a new picker on each call. Year, month, day, hour and minute are shown, seconds are
     * not, and the range runs from now to December 31 of the following year. The chosen date
     * replaces taskEndTime and the shown text.
     */
    private void showDatePicker() {
        final Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Only the date part is set, so the end bound keeps the current time of day on that
        // December 31.
        endDate.set(startDate.get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                taskEndTime = date;
                endTimeTextView.setText(DateFormat.format("yyyy/MM/dd HH:mm", date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setContentTextSize(15)
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setBgColor(0XFFF7F7F8)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        pvTime.show();
    }

    /**
     * Results are routed in a fixed order: the GIF picker code, then the team list code, then the
     * image picker, which reports whether it handled the result, and anything left goes to the
     * Sina OAuth helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCodeForBQMMListActivity) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                BQMMGif bqmmGif = (BQMMGif) data.getSerializableExtra("gif_model");
                final BQMMLocalPhoto localPhoto = new BQMMLocalPhoto(bqmmGif);
                // A GIF whose thumbnail file already exists is added at once. Otherwise the
                // thumbnail is first downloaded to that path behind a progress dialog, and the
                // image is added only if the download succeeds.
                boolean isExists = new File(localPhoto.getThumbnail()).exists();
                if (isExists) {
                    localImagePicker.addImage(localPhoto);
                } else {
                    //异步下载GIF缩略图
                    AppNetworkEngineSingleton.getInstance.requestFileDownload(bqmmGif.getGif_thumb(), new File(localPhoto.getThumbnail()), new IFileAsyncHttpResponseListener() {
                        @Override
                        public void onBegin() {
                            SimpleProgressDialogTools.show(SubmitTaskActivity.this);
                        }

                        @Override
                        public void onProgress(long currentSize, long totalSize) {

                        }

                        @Override
                        public void onSuccess(File file, String url) {
                            localImagePicker.addImage(localPhoto);
                        }

                        @Override
                        public void onFailure(ErrorBean err) {
                            Toast.makeText(SubmitTaskActivity.this, "保存GIF图失败.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onEnd() {
                            SimpleProgressDialogTools.dismiss(SubmitTaskActivity.this);
                        }
                    });
                }
            }
        } else if (requestCode == RequestCheckTeamListActivity) {
            // Only an OK result with data replaces the selection; a missing "ids" list leaves
            // receiverIds empty. A cancelled result keeps the earlier selection.
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> ids = data.getStringArrayListExtra("ids");
                receiverIds.clear();
                if (ids != null) {
                    receiverIds.addAll(ids);
                }
            }
            // The team icon shows selected whenever any receiver id is held, including after a
            // cancelled team-list screen that kept an earlier selection.
            if (!receiverIds.isEmpty()) {
                syncTeamMember.setImageResource(R.mipmap.icon_submit_task_a_btn_selected);
            } else {
                syncTeamMember.setImageResource(R.mipmap.icon_submit_task_a_btn);
            }
        } else if (localImagePicker.onActivityResult_2(requestCode, resultCode, data)) {
            return;
        } else {
            SimpleSinaOauth.getInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shared by both submit calls. onBegin opens the progress dialog, onSuccess stores the model
     * and posts the success event, and onEnd completes or dismisses the dialog.
     */
    private SubmitRichMediaContentManageSingletonEx.SubmitRichMediaContentAsyncResponseListener<BroadcastModel> submitRichMediaContentAsyncResponseListener = new SubmitRichMediaContentManageSingletonEx.SubmitRichMediaContentAsyncResponseListener<BroadcastModel>() {
        @Override
        public void onBegin() {
            startLoadingProgressBar();
        }

        @Override
        public void onSuccess(BroadcastModel succObj) {
            // From here on isEditBroadcast and getBroadcastId report this returned model.
            editBroadcast = succObj;
            EventBus.getDefault().post(new SubmitBroadcastSuccEvent(broadcastType, titleEditText.getText().toString()));
        }

        @Override
        public void onFailure(ErrorBean err) {
            Toast.makeText(SubmitTaskActivity.this, err.getMsg(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProgressUpdate(float progress) {
        }

        // On success the dialog completes with a push message, and its completion callback then
        // finishes the activity. On any other result the dialog is dismissed and the submit button
        // is enabled again so the user can retry.
        @Override
        public void onEnd(NetRequestResultEnum resultEnum, BroadcastModel succObj, ErrorBean err) {
            if (resultEnum == NetRequestResultEnum.SUCCESS) {
                // A member count of -1 is shown as the whole tribe, and any other value as that
                // number of people; for example 5 becomes 5 followed by the people label.
                String countStr = succObj.getTaskMemberCount() == -1 ? "站子内全部成员" : succObj.getTaskMemberCount() + "人";
                completeLoadingProgressBar("该活动正在推送给" + countStr);
            } else {
                dismissLoadingProgressBar();
                titleBar.setRightButtonEnabled(true);
            }
        }
    };

    //开始加载进度条
    private void startLoadingProgressBar() {
        // Any dialog left from an earlier submit is dismissed first, so only one is ever shown.
        if (progressBarDialog != null) {
            progressBarDialog.dismiss();
        }
        progressBarDialog = SimpleProgressBarDialog.show(SubmitTaskActivity.this);
        // Runs when the dialog's completion animation ends. When an edited broadcast is held, an
        // UPDATE change event carries it to other screens before the activity finishes.
        progressBarDialog.setLoadingCompleteCallback(new SimpleProgressBarDialog.ILoadingCompleteCallback() {
            @Override
            public void onLoadingComplete() {
                if (isEditBroadcast()) { //编辑
                    EventBus.getDefault().post(new BroadcastModelChangeEvent(GlobalConstant.DataChangeTypeEnum.UPDATE, editBroadcast));
                }
                finish();
            }
        });
        progressBarDialog.startLoading();
    }

    /**
     * Does nothing if no dialog has been started.
     */
    private void completeLoadingProgressBar(String msg) {
        if (progressBarDialog != null) {
            progressBarDialog.completeLoading(msg);
        }
    }

    private void dismissLoadingProgressBar() {
        if (progressBarDialog != null) {
            progressBarDialog.dismiss();
        }
    }

    //软键盘是否显示
    private boolean isSoftKeyboardShown = false;

    //提交任务/公告
    private void requestPublishBroadcast() {
        // Both branches send the same form data, but only tasks add the member count and end time.
        // The receiver type is TeamSend when any team ids were chosen, else TribeSend. The sync
        // and urgent flags are sent as 1 or 0.
        if (broadcastType == GlobalConstant.BroadcastTypeEnum.Announcements) {
            SubmitRichMediaContentManageSingletonEx.getInstance.submitAnnouncement(
                    getBroadcastId(),
                    tribeId,
                    tribeName,
                    titleEditText.getText().toString(),
                    contentEditText.getText().toString(),
                    delayPublishTime,
                    localImagePicker.getSelectedImageList(),
                    receiverIds.size() > 0 ? GlobalConstant.BroadcastReceiverTypeEnum.TeamSend : GlobalConstant.BroadcastReceiverTypeEnum.TribeSend,
                    syncSinaWeibo.isChecked() ? 1 : 0,
                    syncSinaWeibo.isChecked() ? sinaToken : "",
                    urgentTaskCheckbox.isChecked() ? 1 : 0,
                    receiverIds,
                    submitRichMediaContentAsyncResponseListener);
        } else if (broadcastType == GlobalConstant.BroadcastTypeEnum.Task) {
            // Unlimited is sent as -1. A custom count must parse as an int above zero; "0" or an
            // empty field shows a toast and cancels the submit before any request is made.
            int customNumber = -1;
            if (customNumberButton.isChecked()) {
                try {
                    customNumber = Integer.parseInt(customNumberEditText.getText().toString());
                    if (customNumber <= 0) {
                        throw new NumberFormatException();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(SubmitTaskActivity.this, "请输入合法的人数", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            SubmitRichMediaContentManageSingletonEx.getInstance.submitTask(
                    getBroadcastId(),
                    tribeId,
                    tribeName,
                    titleEditText.getText().toString(),
                    contentEditText.getText().toString(),
                    customNumber,
                    taskEndTime,
                    delayPublishTime,
                    localImagePicker.getSelectedImageList(),
                    receiverIds.size() > 0 ? GlobalConstant.BroadcastReceiverTypeEnum.TeamSend : GlobalConstant.BroadcastReceiverTypeEnum.TribeSend,
                    syncSinaWeibo.isChecked() ? 1 : 0,
                    syncSinaWeibo.isChecked() ? sinaToken : "",
                    urgentTaskCheckbox.isChecked() ? 1 : 0,
                    receiverIds,
                    submitRichMediaContentAsyncResponseListener
            );
        }
    }

    /**
     * Created by startLoadingProgressBar and reused by the complete and dismiss helpers.
     */
    private SimpleProgressBarDialog progressBarDialog;

    /**
     * Created on the thread that builds the activity, so the delayed keyboard posts run on that
     * thread.
     */
    private Handler handler = new Handler();

    /**
     * Set by the OAuth callback and cleared whenever sync is turned off or authorization fails.
     */
    private String sinaToken = "";
    private GlobalConstant.BroadcastReceiverTypeEnum broadcastReceiverType = GlobalConstant.BroadcastReceiverTypeEnum.TribeSend;
    /**
     * Filled from the team-list result; a non-empty list makes submits TeamSend and sends these
     * ids.
     */
    private List<String> receiverIds = new ArrayList<>();

    //获取短信发送次数
    private INetRequestHandle netRequestHandleForGetMsgCount = new NetRequestHandleNilObject();

    /**
     * While an earlier request is still running, new calls are ignored. tribeId must parse as a
     * decimal int, or parseInt throws. At 3 or more messages today, the urgent option is turned
     * off and locked. Its listener is removed first, so nothing reacts to that change.
     */
    private void requestGetMsgCount() {
        if (!netRequestHandleForGetMsgCount.isIdle()) {
            return;
        }
        BroadcastGetMsgCountNetRequestBean requestBean = new BroadcastGetMsgCountNetRequestBean(Integer.parseInt(tribeId));
        netRequestHandleForGetMsgCount = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<BroadcastGetMsgCountNetRespondBean>() {
            @Override
            public void onSuccess(BroadcastGetMsgCountNetRespondBean responseBean) {
                if (responseBean.getMsgCount() >= 3) {
                    urgentTaskTextView.setText("今日发短信的次数已达到上限");
                    urgentTaskCheckbox.setOnCheckedChangeListener(null);
                    urgentTaskCheckbox.setChecked(false);
                    urgentTaskCheckbox.setEnabled(false);
                }
                EventBus.getDefault().post(new SubmitBroadcastSuccEvent(broadcastType, titleEditText.getText().toString()));
            }

            @Override
            public void onFailure(ErrorBean err) {
                Toast.makeText(SubmitTaskActivity.this, err.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish() {
        // Any progress dialog opened through SimpleProgressDialogTools is cleared before the
        // activity finishes, and the submit singleton is reset afterwards so the next screen
        // starts from a clean state.
        SimpleProgressDialogTools.finish(this);
        super.finish();
        SubmitRichMediaContentManageSingletonEx.getInstance.reset();
    }
}
