/*
 * Lets a user write a new announcement or task for a tribe, or edit an existing broadcast, and
 * submits it through SubmitRichMediaContentManageSingletonEx. Callers build the launch Intent with
 * newIntentForCreate or newIntentForEdit, and onCreate reads those extras to fill the form;
 * editBroadcast being null or not decides between create and edit defaults throughout. Text
 * watchers and radio-button clicks all feed checkSubmitButtonEnabled, which gates the title bar's
 * right button, and that button calls requestPublishBroadcast. Layout sizing waits for
 * onWindowFocusChanged to record the scroll view height, and results from the team list, the image
 * picker and Weibo authorization come back through onActivityResult. The shared submit listener
 * closes the screen on success, and finish resets the submit singleton.
 */
package com.renvodex.app.tasks_announcements;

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
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.IFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melmenix.CenterAlignImageSpan;
import com.event_bus.ChangeTribeHomepageTabEvent;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.PublishTimedTaskDialogFragment;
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

public class SubmitAnnouncementActivity extends SimpleBaseActivity {
    /**
     * Each constant's name() is the Intent extra key, written by the two newIntentFor methods and
     * read back in onCreate, so renaming a constant changes the key on both sides.
     */
    private enum IntentExtraKeyEnum{
        TribeId,
        TribeName,
        EditBroadcast
    }
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tasks_button)
    RadioButton tasksButton;
    @BindView(R.id.announcements_button)
    RadioButton announcementsButton;
    @BindView(R.id.broadcast_type_textView)
    TextView broadcastTypeTextView;
    @BindView(R.id.broadcast_type_group)
    RadioGroup broadcastTypeGroup;
    @BindView(R.id.broadcast_type_layout)
    RelativeLayout broadcastTypeLayout;
    @BindView(R.id.unlimited_number_button)
    RadioButton unlimitedNumberButton;
    @BindView(R.id.custom_number_button)
    RadioButton customNumberButton;
    @BindView(R.id.custom_number_editText)
    EditText customNumberEditText;
    @BindView(R.id.tasks_members_textView)
    TextView tasksMembersTextView;
    @BindView(R.id.tasks_members_group)
    RadioGroup tasksMembersGroup;
    @BindView(R.id.tasks_members_layout)
    RelativeLayout tasksMembersLayout;
    @BindView(R.id.end_time_textView)
    TextView endTimeTextView;
    @BindView(R.id.end_time_layout)
    RelativeLayout endTimeLayout;
    @BindView(R.id.activity_textView)
    TextView activityTextView;
    @BindView(R.id.activity_checkbox)
    CheckBox activityCheckbox;
    @BindView(R.id.activity_layout)
    RelativeLayout activityLayout;
    @BindView(R.id.title_editText)
    EditText titleEditText;
    @BindView(R.id.content_editText)
    RichMediaControlOfText contentEditText;
    @BindView(R.id.timed_publish)
    ImageView timedPublish;
    @BindView(R.id.sync_team_member)
    ImageView syncTeamMember;
    @BindView(R.id.imageView_button)
    ImageView imageViewButton;
    @BindView(R.id.local_image_picker)
    LocalImagePicker localImagePicker;
    @BindView(R.id.sync_sina_weibo)
    CheckBox syncSinaWeibo;
    @BindView(R.id.root_layout)
    SoftKeyboardAwareRelativeLayout rootLayout;
    @BindView(R.id.activity_urgent_task)
    RelativeLayout activityUrgentTask;
    @BindView(R.id.urgent_task)
    TextView urgentTask;
    @BindView(R.id.urgent_task_textView)
    TextView urgentTaskTextView;
    @BindView(R.id.urgent_task_checkbox)
    CheckBox urgentTaskCheckbox;
    @BindView(R.id.user_gender_radioGroup)
    LinearLayout userGenderRadioGroup;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Created with the activity on the UI thread, so the runnables posted to it run on that thread
     * and can touch views.
     */
    private Handler handler = new Handler();

    private String tribeId;
    /**
     * Stays null in edit mode, because newIntentForEdit puts no TribeName extra and getStringExtra
     * returns null for a missing key; it is still passed to both submit calls.
     */
    private String tribeName;
    /**
     * Non-null only when launched through newIntentForEdit; isEditBroadcast and getBroadcastId
     * both depend on this.
     */
    private BroadcastModel editBroadcast;
    /**
     * Holds the Weibo access token only while the sync checkbox is on and authorization succeeded;
     * every uncheck, failure or cancel resets it to empty.
     */
    private String sinaToken = "";
    /**
     * Reassigned in onCreate from the edited model and used there only to pick the syncTeamMember
     * icon; the submitted receiver type is worked out from receiverIds instead.
     */
    private GlobalConstant.BroadcastReceiverTypeEnum broadcastReceiverType = GlobalConstant.BroadcastReceiverTypeEnum.TribeSend;
    /**
     * The two codes come from SimpleRequestCodeMaker with indexes 0 and 1, so onActivityResult can
     * tell these results apart from the image picker's and the Weibo SDK's.
     */
    private final int RequestCodeForBQMMListActivity = SimpleRequestCodeMaker.requestCodeMaker(this, 0);
    private final int RequestCheckTeamListActivity = SimpleRequestCodeMaker.requestCodeMaker(this, 1);
    /**
     * Receiver ids returned by BroadcastTeamListActivity; starts empty even when editing, and a
     * non-empty list makes submission use TeamSend.
     */
    private List<String> receiverIds = new ArrayList<>();

    /**
     * tribeId is required, but tribeName is not checked and may be null.
     */
    public static Intent newIntentForCreate(Context context
            , String tribeId, String tribeName)
            throws SimpleIllegalArgumentException {
        if (context == null || TextUtils.isEmpty(tribeId)) {
            throw new SimpleIllegalArgumentException("入参 context | tribeId 为空.");
        }
        Intent intent = new Intent(context, SubmitAnnouncementActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TribeId.name(), tribeId);
        intent.putExtra(IntentExtraKeyEnum.TribeName.name(), tribeName);
        return intent;
    }

    /**
     * Rejects a model whose isValid returns false, so onCreate can read its fields without further
     * checks; no tribe name is put in this intent.
     */
    public static Intent newIntentForEdit(Context context
            , String tribeId
            , BroadcastModel editBroadcast)
            throws IllegalArgumentException {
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
        Intent intent = new Intent(context, SubmitAnnouncementActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TribeId.name(), tribeId);
        intent.putExtra(IntentExtraKeyEnum.EditBroadcast.name(), editBroadcast);
        return intent;
    }

    private boolean isEditBroadcast() {
        return editBroadcast != null;
    }

    /**
     * Create mode returns an empty id, which is what the submit calls receive for a broadcast that
     * does not exist yet.
     */
    private String getBroadcastId() {
        return editBroadcast != null ? editBroadcast.getId() : "";
    }

    /**
     * Returns epoch milliseconds for the last millisecond of the current day in the default time
     * zone; called at 10:15 it yields 23:59:59.999 of that same day. This is the default task end
     * time.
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
     * Rebuilt on every showDatePicker call, so each opening starts from a fresh picker.
     */
    private TimePickerView pvTime;
    private GlobalConstant.BroadcastTypeEnum broadcastType;
    /**
     * Paired with delayPublishTime: Timing with a date means scheduled, Now with null means
     * immediate; a new broadcast starts as Timing with a null date until the dialog is used.
     */
    private GlobalConstant.SubmitBroadcastTimingTypeEnum publishTimeType;
    private Date delayPublishTime;
    /**
     * Only sent when the broadcast type is Task.
     */
    private Date taskEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the @BindView fields resolve; every
        // later line in onCreate uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_announcement);
        ButterKnife.bind(this);

        tribeId = getIntent().getStringExtra(IntentExtraKeyEnum.TribeId.name());
        tribeName = getIntent().getStringExtra(IntentExtraKeyEnum.TribeName.name());
        editBroadcast = (BroadcastModel) getIntent().getSerializableExtra(IntentExtraKeyEnum.EditBroadcast.name());

        // In create mode the button starts disabled and is enabled only once
        // checkSubmitButtonEnabled sees valid input; edit mode starts enabled because the form is
        // prefilled.
        titleBar.setRightButtonEnabled(isEditBroadcast());
        if (isEditBroadcast()) {
            titleBar.setRightButtonText("完成");
        } else {
            titleBar.setRightButtonIcon(R.drawable.selector_title_bar_right_text_state_color);
        }
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap that arrives too soon, so one click cannot start two
                // submissions.
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                requestPublishBroadcast();
            }
        });
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation only when title, content or image list holds something; an
                // empty form closes at once.
                if (!TextUtils.isEmpty(titleEditText.getText())
                        || !TextUtils.isEmpty(contentEditText.getText())
                        || !localImagePicker.getSelectedImageList().isEmpty()) {
                    // The negative button is the one that confirms leaving; the positive button
                    // has no listener and only dismisses the dialog.
                    new AlertDialog.Builder(SubmitAnnouncementActivity.this)
                            .setTitle("提示")
                            .setMessage("确定要退出 ?")
                            .setPositiveButton("取消", null)
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Before closing, posts an event asking the tribe home page to
                                    // switch to its Broadcast tab.
                                    EventBus.getDefault().post(new ChangeTribeHomepageTabEvent(TribeHomePageFragment.TabIndexEnum.Broadcast));
                                    finish();
                                }
                            }).create().show();
                } else {
                    finish();
                }
            }
        });
        titleBar.setTitle(isEditBroadcast() ? "编辑公告" : "新建公告");
        // The type chooser, member count, end time and activity rows all start hidden; the type
        // group listener below can show the member count and end time rows again.
        broadcastTypeLayout.setVisibility(View.GONE);
        tasksMembersLayout.setVisibility(View.GONE);
        endTimeLayout.setVisibility(View.GONE);
        activityLayout.setVisibility(View.GONE);
        // Keeps broadcastType in step with the checked button; picking the task button shows the
        // task rows and resets the count to unlimited, then the content height is recomputed.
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
        // The group listener is already registered, so checking a button here runs it whenever the
        // checked id changes, which shows the task rows when a task is being edited.
        broadcastType = isEditBroadcast() ? editBroadcast.getType() : GlobalConstant.BroadcastTypeEnum.Announcements;
        if (broadcastType == GlobalConstant.BroadcastTypeEnum.Announcements) {
            announcementsButton.setChecked(true);
        } else if (broadcastType == GlobalConstant.BroadcastTypeEnum.Task) {
            tasksButton.setChecked(true);
        }
        tasksMembersGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.custom_number_button) {
                    customNumberEditText.requestFocus();
                    SimpleSoftKeyboardTools.openSoftKeyboard(SubmitAnnouncementActivity.this, customNumberEditText);
                } else if (checkedId == R.id.unlimited_number_button) {
                    SimpleSoftKeyboardTools.closeSoftKeyboard(SubmitAnnouncementActivity.this, customNumberEditText);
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
        // Runs after the type is selected, so the unlimited reset done by the type listener cannot
        // overwrite a stored count; a stored count of 5 checks the custom button and fills "5",
        // while zero or less keeps unlimited.
        if (isEditBroadcast() && editBroadcast.getTaskMemberCount() > 0) {
            customNumberButton.setChecked(true);
            // Concatenating with "" passes a CharSequence; setText with a bare int would be read
            // as a string resource id.
            customNumberEditText.setText("" + editBroadcast.getTaskMemberCount());
        } else {
            unlimitedNumberButton.setChecked(true);
        }

        // Switching type or count mode changes which fields are required, so these four click
        // listeners re-run validation.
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

        // The digits-only filter together with the limit of 3 in the watcher below keeps the count
        // field short and numeric.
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
                // Passes a limit of 3 to OtherTools.trimOutOfValidString, then puts the cursor at
                // the end of whatever text remains, since the edit may have changed it.
                OtherTools.trimOutOfValidString(s, 3);
                customNumberEditText.setSelection(customNumberEditText.getText().toString().length());
                checkSubmitButtonEnabled();
            }
        });

        // While checked, the end time text has no click listener and cannot open the picker;
        // unchecking attaches onEndTimeBtnClickListener.
        activityCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    endTimeTextView.setOnClickListener(null);
                } else {
                    endTimeTextView.setOnClickListener(onEndTimeBtnClickListener);
                }
            }
        });
        // Checked at start, so the end time row begins without a click listener; the urgent row is
        // hidden, so urgentTaskCheckbox keeps whatever state the layout gives it when submit reads
        // it.
        activityCheckbox.setChecked(true);
        activityUrgentTask.setVisibility(View.GONE);
        // Editing a task keeps its stored end time; every other case defaults to the last
        // millisecond of today.
        taskEndTime = new Date((isEditBroadcast() && editBroadcast.getType() == GlobalConstant.BroadcastTypeEnum.Task) ?
                editBroadcast.getTaskEndTime() : todayLastDate());
        // Shown to minute precision; the seconds and milliseconds of the stored value are not
        // displayed.
        endTimeTextView.setText(DateFormat.format("yyyy/MM/dd HH:mm", taskEndTime));

        titleEditText.setFocusable(true);
        titleEditText.requestFocus();
        // The title is set before the filter and watcher are attached, so the prefilled text is
        // not run through TrimAllEnterAndSpaceFilters and does not trigger validation.
        titleEditText.setText(isEditBroadcast() ? editBroadcast.getTitle() : "");
        titleEditText.setFilters(new InputFilter[]{new TrimAllEnterAndSpaceFilters()});
        titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the count field, with a limit of 40.
                OtherTools.trimOutOfValidString(s, 40);
                titleEditText.setSelection(titleEditText.getText().toString().length());
                checkSubmitButtonEnabled();
            }
        });

        // Filled before textWatcherForContentEdit is attached, so the URL-icon pass and the 2048
        // limit do not run on the initial content.
        contentEditText.setText(isEditBroadcast() ? AppLayerTools.parseBroadcastContent(SubmitAnnouncementActivity.this, editBroadcast.getContent()) : "");
        contentEditText.addTextChangedListener(textWatcherForContentEdit);

        // Editing copies the stored timing mode; delayPublishTime is set only when the model says
        // it is timed, otherwise it stays null.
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
                // The dialog gets the current date and mode, so reopening it shows the earlier
                // choice.
                PublishTimedTaskDialogFragment publishTimedTaskDialogFragment = PublishTimedTaskDialogFragment.newInstance(delayPublishTime, publishTimeType);
                publishTimedTaskDialogFragment.setTimedPublishTaskListener(new PublishTimedTaskDialogFragment.ITimedPublishTaskListener() {
                    @Override
                    public void onTimedPublishTask(Date date) {
                        delayPublishTime = date;
                        // A null date from the dialog means publish now with a gray icon; any date
                        // means timed publishing with the selected icon.
                        if (delayPublishTime == null) {
                            publishTimeType = GlobalConstant.SubmitBroadcastTimingTypeEnum.Now;
                            timedPublish.setImageResource(R.mipmap.icon_timed_task_gray);
                        } else {
                            publishTimeType = GlobalConstant.SubmitBroadcastTimingTypeEnum.Timing;
                            timedPublish.setImageResource(R.mipmap.icon_timed_task_selected);
                        }
                    }
                });
                publishTimedTaskDialogFragment.show(getSupportFragmentManager(), "PublishTimedTaskDialogFragment");
            }
        });

        if (isEditBroadcast()) {
            broadcastReceiverType = editBroadcast.getBroadcastReceiverType();
        } else {
            broadcastReceiverType = GlobalConstant.BroadcastReceiverTypeEnum.TribeSend;
        }
        // Only TribeSend shows the plain icon; any other stored receiver type shows the selected
        // one.
        if (broadcastReceiverType == GlobalConstant.BroadcastReceiverTypeEnum.TribeSend) {
            syncTeamMember.setImageResource(R.mipmap.icon_submit_task_a_btn);
        } else {
            syncTeamMember.setImageResource(R.mipmap.icon_submit_task_a_btn_selected);
        }
        syncTeamMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Passes the current receiverIds so the list can show the earlier choice; an
                    // exception from newIntent is reported as a toast instead of crashing.
                    Intent intent = BroadcastTeamListActivity.newIntent(SubmitAnnouncementActivity.this, tribeId, receiverIds);
                    startActivityForResult(intent, RequestCheckTeamListActivity);
                } catch (Exception e) {
                    Toast.makeText(SubmitAnnouncementActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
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
            public void onImagePickerChanged(ArrayList<LocalPhoto> localPhoto) {
                // Adding or removing images changes the space below the content field, so its
                // height is recomputed and the add-image icon swaps between empty and selected.
                adjustContentEditTextHeight();
                imageViewButton.setImageResource(localImagePicker.getSelectedImageList().isEmpty() ? R.mipmap.icon_submit_task_add_image_btn : R.mipmap.icon_submit_task_add_image_selected);
            }
        });

        syncSinaWeibo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking clears the token so a stale one is never sent.
                if (!isChecked) {
                    sinaToken = "";
                    return;
                }
                // Without the Weibo app the box is unchecked again, which re-enters this listener
                // with false and clears the token.
                if (!OtherTools.hasSinaWeiboApp()) {
                    syncSinaWeibo.setChecked(false);
                    Toast.makeText(SubmitAnnouncementActivity.this, "请安装微博", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A progress dialog spans onBegin to onEnd; success stores the token, while
                // failure and cancel clear it and uncheck the box. The flow completes through the
                // SimpleSinaOauth.onActivityResult call at the end of onActivityResult.
                SimpleSinaOauth.getInstance.oauth(SubmitAnnouncementActivity.this, new SimpleSinaOauth.SinaOauthAsyncResponseListener() {
                    @Override
                    public void onBegin() {
                        SimpleProgressDialogTools.show(SubmitAnnouncementActivity.this);
                    }

                    @Override
                    public void onSuccess(Oauth2AccessToken accessToken) {
                        sinaToken = accessToken.getToken();
                        Toast.makeText(SubmitAnnouncementActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String errorInfo) {
                        sinaToken = "";
                        Toast.makeText(SubmitAnnouncementActivity.this, "授权失败, " + errorInfo, Toast.LENGTH_SHORT).show();
                        syncSinaWeibo.setChecked(false);
                    }

                    @Override
                    public void onCancel() {
                        sinaToken = "";
                        Toast.makeText(SubmitAnnouncementActivity.this, "放弃授权", Toast.LENGTH_SHORT).show();
                        syncSinaWeibo.setChecked(false);
                    }

                    @Override
                    public void onEnd() {
                        SimpleProgressDialogTools.dismiss(SubmitAnnouncementActivity.this);
                    }
                });
            }
        });

        rootLayout.setOnSoftKeyboardToggleListener(new SoftKeyboardAwareRelativeLayout.OnSoftKeyboardToggleListener() {
            @Override
            public void onSoftKeyboardToggleChange(boolean shown) {
                // Stored before recomputing, because adjustContentEditTextHeight reads this flag.
                isSoftKeyboardShown = shown;
                adjustContentEditTextHeight();
            }
        });

        // Deferred by 100 ms instead of called directly; onResume posts the same runnable, so on
        // first start the keyboard is requested twice.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleSoftKeyboardTools.openSoftKeyboard(SubmitAnnouncementActivity.this, titleEditText);
            }
        }, 100);
    }

    /**
     * Written only by the root layout's keyboard toggle listener.
     */
    private boolean isSoftKeyboardShown;
    /**
     * Sets a minimum height on the content field so it fills the empty space when neither the
     * keyboard nor selected images take room.
     */
    private void adjustContentEditTextHeight() {
        // Returns until onWindowFocusChanged has recorded scrollViewOriginalHeight; before that
        // the height is 0 and the subtraction below would go negative.
        if (!isAdjustActivityViewsSize) {
            return;
        }
        if (isSoftKeyboardShown) {
            contentEditText.setMinHeight(0);
        } else {
            if (localImagePicker.getSelectedImageList().isEmpty()) {
                int bottomViewsHeight = 0;
                // Tasks reserve the value SimpleDensity.dpToPx returns for 28 + 30 + 30 for the
                // rows below; announcements reserve nothing.
                if (broadcastType != GlobalConstant.BroadcastTypeEnum.Announcements) {
                    bottomViewsHeight += SimpleDensity.dpToPx(28 + 30 + 30);
                }
                // Example: a recorded height of 1200, a content top of 300 and a reserved 264 for
                // a task give a minimum of 636; an announcement gives 900.
                contentEditText.setMinHeight(scrollViewOriginalHeight - (contentEditText.getTop() + bottomViewsHeight));
            } else {
                // With images selected the picker takes the space below, so no minimum is forced.
                contentEditText.setMinHeight(0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleSoftKeyboardTools.openSoftKeyboard(SubmitAnnouncementActivity.this, titleEditText);
            }
        }, 100);
    }

    /**
     * Flips to true once, on the first window focus, and never back.
     */
    private boolean isAdjustActivityViewsSize = false;
    private int scrollViewOriginalHeight = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on the first focus gain; later focus changes do not remeasure or reload the
        // edited images, which would replace the user's current picks.
        if (hasFocus && !isAdjustActivityViewsSize) {
            isAdjustActivityViewsSize = true;
            // The scroll view is laid out by the time the window first gains focus, so getHeight
            // returns its real size here.
            scrollViewOriginalHeight = scrollView.getHeight();
            List<LocalPhoto> localPhotoList = new ArrayList<>();
            if (editBroadcast != null) {
                // Each stored image is wrapped as a RemoteLocalPhoto so the picker can list it
                // next to local photos; create mode passes an empty list.
                for (ImageModel imageModel : editBroadcast.getImages()) {
                    localPhotoList.add(new RemoteLocalPhoto(imageModel));
                }
            }
            localImagePicker.setSelectedImageList(localPhotoList);
        }
    }

    private void checkSubmitButtonEnabled() {
        // The title needs a measured length of at least 2 and the content at least 4, both
        // measured by the same OtherTools method.
        boolean isTitleEditTextOk = OtherTools.getTextLengthOfChineseIsOneAndEnglishIsHalf(titleEditText.getText()) >= 2 ? true : false;
        boolean isContentEditTextOk = OtherTools.getTextLengthOfChineseIsOneAndEnglishIsHalf(contentEditText.getText()) >= 4 ? true : false;
        if (broadcastType == GlobalConstant.BroadcastTypeEnum.Task) {
            // A task with a custom count also needs a non-empty count field; a value such as "0"
            // passes here and is rejected later in requestPublishBroadcast.
            if (customNumberButton.isChecked()) {
                boolean isCustomNumberEditTextOk = !TextUtils.isEmpty(customNumberEditText.getText());
                titleBar.setRightButtonEnabled(isTitleEditTextOk && isContentEditTextOk && isCustomNumberEditTextOk);
            } else {
                titleBar.setRightButtonEnabled(isTitleEditTextOk && isContentEditTextOk);
            }
        } else {
            titleBar.setRightButtonEnabled(isTitleEditTextOk && isContentEditTextOk);
        }
    }

    private void showDatePicker() {
        Calendar.getInstance();
        // The range runs from the current moment to the last day of December of next year (month
        // index 11 is December), so an end time in the past cannot be picked; in year Y the latest
        // choice is in December of Y+1.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(startDate.get(Calendar.YEAR) + 1, 11, 31);
        // Picking a time updates taskEndTime and its label; the type array shows year, month, day,
        // hour and minute wheels and hides seconds.
        pvTime = new TimePickerBuilder(SubmitAnnouncementActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                taskEndTime = date;
                endTimeTextView.setText(DateFormat.format("yyyy/MM/dd HH:mm", date));
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setContentTextSize(15)//滚轮文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setDividerColor(Color.BLACK)//分隔线颜色
                .setBgColor(0xfff7f7f8)//滚轮背景颜色
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();
        // Reachable only through onEndTimeBtnClickListener, which is attached only while
        // activityCheckbox is unchecked.
        pvTime.show();
    }

    /**
     * Records the shape of each content edit in the first two callbacks so afterTextChanged can
     * put the cursor back after replacing the text.
     */
    private TextWatcher textWatcherForContentEdit = new TextWatcher() {
        private boolean delete;
        private int mCursor;
        private String mBefore;
        private int editTextStart;
        private int editTextCount;
        private int editTextBefore;

        // With the framework's argument order, the second and third numbers here are the removed
        // and added lengths, so delete is true when more characters are removed than inserted.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            // 文字变短时视为删除
            delete = before > count;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Start offset and inserted length, used below to place the cursor.
            editTextStart = start;
            editTextCount = count;
            editTextBefore = before;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Limit 2048, then cursor to the end and validation re-run, as the title does.
            OtherTools.trimOutOfValidString(s, 2048);
            contentEditText.setSelection(contentEditText.getText().toString().length());
            checkSubmitButtonEnabled();

            // Detached so the setText below does not re-enter this watcher; without that, every
            // pass would trigger another one. It is re-added at the end.
            contentEditText.removeTextChangedListener(this);
            // The parsed list holds start and end offsets of URLs; a null result leaves the text
            // untouched.
            List<Pair<Integer, Integer>> urlCoordinate = AppLayerTools.parseUrlCoordinate(s.toString());
            if (urlCoordinate != null) {
                SpannableString spannableString = new SpannableString(s.toString());
                for (Pair<Integer, Integer> item : urlCoordinate) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_web_pag_link);
                    // A drawable needs bounds before an image span can measure it; the intrinsic
                    // size is used for each URL.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    spannableString.setSpan(new CenterAlignImageSpan(drawable), item.first, item.second, 1);
                }
                // Replacing the whole text moves the cursor, which is why the cursor is restored
                // right after.
                contentEditText.setText(spannableString);
            }

            int selectionStart;
            try {
                // Example: pasting 4 characters at offset 10 leaves the cursor at 14, while
                // deleting 3 characters at offset 10 leaves it at 10. The catch covers a position
                // beyond the end after the 2048 trim.
                selectionStart = delete ? editTextStart : editTextStart + editTextCount;
                contentEditText.setSelection(selectionStart);
            } catch (Exception e) {
                e.printStackTrace();
            }
            contentEditText.addTextChangedListener(this);

        }
    };

    /**
     * Attached to the end time text only while activityCheckbox is unchecked.
     */
    private View.OnClickListener onEndTimeBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDatePicker();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCodeForBQMMListActivity) {
            // A cancelled result or missing data leaves the image list unchanged.
            if (resultCode != RESULT_OK || data == null) {
                return;
            }
            final BQMMGif bqmmGifModel = (BQMMGif) data.getSerializableExtra("gif_model");
            final BQMMLocalPhoto bqmmLocalPhoto = new BQMMLocalPhoto(bqmmGifModel);
            // Uses the cached thumbnail file if it already exists; otherwise downloads the GIF
            // thumbnail to that same path and adds the image only after the download succeeds,
            // with a toast on failure.
            if (new File(bqmmLocalPhoto.getThumbnail()).exists()) {
                localImagePicker.addImage(bqmmLocalPhoto);
            } else {
                AppNetworkEngineSingleton.getInstance.requestFileDownload(bqmmGifModel.getGif_thumb()
                        , new File(bqmmLocalPhoto.getThumbnail())
                        , new IFileAsyncHttpResponseListener() {
                            @Override
                            public void onBegin() {
                                SimpleProgressDialogTools.show(SubmitAnnouncementActivity.this);
                            }

                            @Override
                            public void onProgress(long currentSize, long totalSize) {
                            }

                            @Override
                            public void onSuccess(File file, String url) {
                                localImagePicker.addImage(bqmmLocalPhoto);
                            }

                            @Override
                            public void onFailure(ErrorBean errorBean) {
                                Toast.makeText(SubmitAnnouncementActivity.this, "保存GIF图失败.", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onEnd() {
                                SimpleProgressDialogTools.dismiss(SubmitAnnouncementActivity.this);
                            }
                        }
                );
            }
        } else if (requestCode == RequestCheckTeamListActivity) {
            // Only an OK result replaces the list; cancelling keeps the earlier choice, and an OK
            // result without ids clears it.
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> receiverIdList = data.getStringArrayListExtra("ids");
                receiverIds.clear();
                if (receiverIdList != null) {
                    receiverIds.addAll(receiverIdList);
                }
            }

            // The icon follows receiverIds after every return from the team list, including a
            // cancel.
            if (!receiverIds.isEmpty()) {
                syncTeamMember.setImageResource(R.mipmap.icon_submit_task_a_btn_selected);
            } else {
                syncTeamMember.setImageResource(R.mipmap.icon_submit_task_a_btn);
            }
        } else {
            // Any other code goes to the image picker first; only results it does not claim reach
            // the Weibo helper, which finishes the authorization started by the sync checkbox.
            if (localImagePicker.onActivityResult_2(requestCode, resultCode, data)) { //如果已经处理就直接返回.
                return;
            }
            SimpleSinaOauth.getInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shared by both submit paths, so announcements and tasks end the same way.
     */
    private SubmitRichMediaContentManageSingletonEx.SubmitRichMediaContentAsyncResponseListener<BroadcastModel> submitRichMediaContentAsyncResponseListener = new SubmitRichMediaContentManageSingletonEx.SubmitRichMediaContentAsyncResponseListener<BroadcastModel>() {
        @Override
        public void onBegin() {
            SimpleProgressDialogTools.show(SubmitAnnouncementActivity.this);
            // Disabled while the request runs so no second submission starts; onEnd turns it back
            // on only after a failure.
            titleBar.setRightButtonEnabled(false);
        }

        @Override
        public void onProgressUpdate(float currentSpeed) {
        }

        @Override
        public void onSuccess(BroadcastModel model) {
            Toast.makeText(SubmitAnnouncementActivity.this, "\n 已发送成功 \n", Toast.LENGTH_SHORT).show();
            // Announces the type and title of the new broadcast; closing the screen is left to
            // onEnd.
            EventBus.getDefault().post(new SubmitBroadcastSuccEvent(broadcastType, titleEditText.getText().toString()));
        }

        @Override
        public void onFailure(ErrorBean errorBean) {
            Toast.makeText(SubmitAnnouncementActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onEnd(NetRequestResultEnum netRequestResultEnum, BroadcastModel model, ErrorBean errorBean) {
            SimpleProgressDialogTools.dismiss(SubmitAnnouncementActivity.this);
            // On success, edit mode also posts an UPDATE change event carrying the returned model,
            // then the screen closes; any other result leaves the screen open with the button
            // enabled for a retry.
            if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                if (isEditBroadcast()) {
                    EventBus.getDefault().post(new BroadcastModelChangeEvent(GlobalConstant.DataChangeTypeEnum.UPDATE, model));
                }
                SubmitAnnouncementActivity.this.finish();
            } else {
                titleBar.setRightButtonEnabled(true);
            }
        }
    };

    private void requestPublishBroadcast() {
        // Picks the submit call by broadcastType; any other type submits nothing.
        if (broadcastType == GlobalConstant.BroadcastTypeEnum.Announcements) {
            // Receiver type is TeamSend when receiverIds has entries, otherwise TribeSend; the
            // Weibo flag is 1 and the token is sent only while the box is checked. Announcements
            // carry no member limit or end time.
            SubmitRichMediaContentManageSingletonEx.getInstance.submitAnnouncement(getBroadcastId()
                    , tribeId
                    , tribeName
                    , titleEditText.getText().toString()
                    , contentEditText.getText().toString()
                    , delayPublishTime
                    , localImagePicker.getSelectedImageList()
                    , (receiverIds.size() > 0 ? GlobalConstant.BroadcastReceiverTypeEnum.TeamSend : GlobalConstant.BroadcastReceiverTypeEnum.TribeSend)
                    , syncSinaWeibo.isChecked() ? 1 : 0
                    , syncSinaWeibo.isChecked() ? sinaToken : ""
                    , urgentTaskCheckbox.isChecked() ? 1 : 0
                    , receiverIds
                    , submitRichMediaContentAsyncResponseListener
            );
        } else if (broadcastType == GlobalConstant.BroadcastTypeEnum.Task) {
            // -1 is sent for an unlimited count. A custom "12" parses to 12; "", "0" or "000"
            // reach the catch, show a toast and return without submitting.
            int taskNumberLimit = -1;
            if (customNumberButton.isChecked()) {
                try {
                    taskNumberLimit = Integer.parseInt(customNumberEditText.getText().toString());
                    if (taskNumberLimit <= 0) {
                        throw new NumberFormatException();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "请输入合法的人数", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            SubmitRichMediaContentManageSingletonEx.getInstance.submitTask(getBroadcastId()
                    , tribeId
                    , tribeName
                    , titleEditText.getText().toString()
                    , contentEditText.getText().toString()
                    , taskNumberLimit
                    , taskEndTime
                    , delayPublishTime
                    , localImagePicker.getSelectedImageList()
                    , (receiverIds.size() > 0 ? GlobalConstant.BroadcastReceiverTypeEnum.TeamSend : GlobalConstant.BroadcastReceiverTypeEnum.TribeSend)
                    , syncSinaWeibo.isChecked() ? 1 : 0
                    , syncSinaWeibo.isChecked() ? sinaToken : ""
                    , urgentTaskCheckbox.isChecked() ? 1 : 0
                    , receiverIds
                    , submitRichMediaContentAsyncResponseListener
            );
        }
    }

    @Override
    public void finish() {
        // The progress dialog helper is told first, then the activity finishes, then the submit
        // singleton is reset, so this reset runs on each exit that calls finish, including the one
        // from onEnd.
        SimpleProgressDialogTools.finish(this);
        super.finish();
        SubmitRichMediaContentManageSingletonEx.getInstance.reset();
    }
}
