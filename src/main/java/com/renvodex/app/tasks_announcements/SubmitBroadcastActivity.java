/*
 * Runs the screen that creates a new tribe broadcast or edits an existing one, where a broadcast
 * is either an announcement or a task. The static factories build the launch intent, and onCreate
 * reads its extras, binds the views and fills them from the edited model when there is one.
 * Listeners keep a set of fields in step with the UI: broadcastType, taskEndTime,
 * delayPublishTime, publishTimeType, broadcastReceiverType and sinaToken. After each relevant edit
 * they re-run checkSubmitButtonEnabled. The title bar's right button sends those fields to
 * SubmitRichMediaContentManageSingletonEx, and the shared response listener posts EventBus events
 * and closes the screen on success. Layout-dependent work waits for the first window focus, and
 * finish resets the singleton.
 */
package com.renvodex.app.tasks_announcements;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.renvodex.app.app_dialog.AddHyperlinkDialogFragment;
import com.renvodex.app.app_dialog.PublishTimedTaskDialogFragment;
import com.renvodex.app.app_dialog.SetBroadcastObjectDialogFragment;
import com.renvodex.app.bqmm.BQMMListActivity;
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
import core_lib.global_data_cache.GlobalConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Mode is decided once in onCreate: a non-null EditBroadcast extra means edit mode, otherwise
 * create mode.
 */
public class SubmitBroadcastActivity extends SimpleBaseActivity {

  private String tribeId;
  private String tribeName;
  private BroadcastModel editBroadcast; // 编辑状态 待编辑的广播 | 新建状态 此字段值为空
  private GlobalConstant.BroadcastTypeEnum broadcastType; // 广播分类

  /**
   * Each constant's name() is used as an intent extra key, both by the factories when writing and
   * by onCreate when reading.
   */
  private enum IntentExtraKeyEnum {
    TribeId,
    TribeName,
    EditBroadcast
  }

  /**
   * Builds a create-mode intent. Only context and tribeId are checked; tribeName is stored as
   * given. No EditBroadcast extra is written, so onCreate leaves editBroadcast null.
   */
  public static Intent newIntentForCreate(Context context,
      String tribeId,
      String tribeName) throws SimpleIllegalArgumentException{
    if(context == null || TextUtils.isEmpty(tribeId)){
      throw  new SimpleIllegalArgumentException("入参 context | tribeId | tribeName 为空.");
    }
    Intent intent = new Intent(context, SubmitBroadcastActivity.class);
    intent.putExtra(IntentExtraKeyEnum.TribeId.name(), tribeId);
    intent.putExtra(IntentExtraKeyEnum.TribeName.name(), tribeName);
    return intent;
  }

  /**
   * Builds an edit-mode intent after rejecting a null context, an empty tribeId, a null model or a
   * model whose isValid() is false. No TribeName extra is written, so onCreate reads null for
   * tribeName in this mode.
   */
  public static Intent newIntentForEdit(Context context,
      String tribeId,
      BroadcastModel editBroadcast) throws IllegalArgumentException{
    if(context == null){
      throw  new IllegalArgumentException("入参 context 为空.");
    }
    if(TextUtils.isEmpty(tribeId)){
      throw  new IllegalArgumentException("入参 tribeId 为空.");
    }
    if(editBroadcast == null){
      throw  new IllegalArgumentException("入参 editBroadcast 为空.");
    }
    if(editBroadcast.isValid() == false){
      throw  new IllegalArgumentException("入参 editBroadcast 无效(丢失关键字段).");
    }
    Intent intent = new Intent(context, SubmitBroadcastActivity.class);
    intent.putExtra(IntentExtraKeyEnum.TribeId.name(), tribeId);
    // Stored as a Serializable extra because onCreate reads it back with getSerializableExtra and
    // casts it to BroadcastModel.
    intent.putExtra(IntentExtraKeyEnum.EditBroadcast.name(), editBroadcast);
    return intent;
  }

  /**
   * Edit mode depends only on whether editBroadcast was read from the intent.
   */
  private boolean isEditBroadcast(){
    return this.editBroadcast != null;
  }

  private String getBroadcastId(){
    // In create mode an empty id is what reaches submitAnnouncement and submitTask.
    return this.editBroadcast != null ? this.editBroadcast.getId() : "";
  }

  // 今天最后一毫秒 (23:59:59.999) 的时间戳
  private static long todayLastDate(){
    // Uses the current date in the default time zone. For example, called at 10:15 it returns
    // today at 23:59:59.999.
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, 23);
    calendar.set(Calendar.MINUTE, 59);
    calendar.set(Calendar.SECOND, 59);
    calendar.set(Calendar.MILLISECOND, 999);
    return calendar.getTime().getTime();
  }

  /**
   * These views are filled by ButterKnife.bind in onCreate and are null before that call.
   */
  @BindView(R.id.root_layout)         SoftKeyboardAwareRelativeLayout   rootLayout         ;
  @BindView(R.id.scrollView)          ScrollView                        scrollView         ;
  @BindView(R.id.title_bar)           TitleBar                          titleBar           ;
  @BindView(R.id.broadcast_type_layout) RelativeLayout                  broadcastTypeLayout;
  @BindView(R.id.broadcast_type_textView)   TextView                    broadcastTypeTextView;
  @BindView(R.id.broadcast_type_group)     RadioGroup broadcastTypeGroup;
  @BindView(R.id.announcements_button)   RadioButton   announcementsButton;
  @BindView(R.id.tasks_button)           RadioButton   tasksButton;
  @BindView(R.id.tasks_members_layout)   RelativeLayout tasksMembersLayout;
  @BindView(R.id.tasks_members_textView) TextView       tasksMembersTextView;
  @BindView(R.id.tasks_members_group)    RadioGroup     tasksMembersGroup;
  @BindView(R.id.custom_number_button)   RadioButton     customNumberButton;
  @BindView(R.id.custom_number_editText) EditText         customNumberEditText;
  @BindView(R.id.unlimited_number_button) RadioButton     unlimitedNumberButton;
  @BindView(R.id.end_time_layout)        RelativeLayout endTimeLayout;
  @BindView(R.id.end_time_textView)      TextView endTimeTextView;
  @BindView(R.id.activity_checkbox)      CheckBox activityCheckbox;
  @BindView(R.id.title_editText)         EditText titleEditText;
  @BindView(R.id.content_editText)         RichMediaControlOfText contentEditText;
  @BindView(R.id.local_image_picker)         LocalImagePicker localImagePicker;
  @BindView(R.id.timed_publish)         TextView timedPublish;
  @BindView(R.id.all_members)         TextView allMembers;
  @BindView(R.id.input_panel_layout)         LinearLayout inputPanelLayout;
  @BindView(R.id.imageView_button)         ImageView imageViewButton;
  @BindView(R.id.gif_button)         ImageView gifButton;
  @BindView(R.id.hyperlink_button)         ImageView hyperlinkButton;
  @BindView(R.id.sync_sina_weibo)         CheckBox syncSinaWeibo;


  /**
   * 开启同步到新浪微博按钮 会启动授权流程
   * 此处为授权的access_token的值
   * */
  private String sinaToken = "";

  /**
   * 布置任务的对象类型 | 新建时默认选择整个圈子
   * */
  private GlobalConstant.BroadcastReceiverTypeEnum broadcastReceiverType = GlobalConstant.BroadcastReceiverTypeEnum.TribeSend;

  @BindView(R.id.user_gender_radioGroup)    LinearLayout userGenderRadioGroup;

  /**
   * Task deadline sent only by submitTask. It starts as the edited task's end time or the end of
   * today, and the date picker replaces it.
   */
  private Date taskEndTime;
  /**
   * Null means no delayed publish time. It is filled from the edited model or from the
   * timed-publish dialog, and both submit calls send it.
   */
  private Date delayPublishTime;
  /**
   * Passed to PublishTimedTaskDialogFragment so the dialog opens with the current choice; the
   * dialog callback then sets it to Now or Timing.
   */
  private GlobalConstant.SubmitBroadcastTimingTypeEnum publishTimeType;


  /**
   * onActivityResult routes results by this code: GIF results match it, and every other code goes
   * first to the image picker and then to the Sina OAuth handler.
   */
  private final int RequestCodeForBQMMListActivity = SimpleRequestCodeMaker.requestCodeMaker(this, 0);

  /**
   * Watches the rich content box. It trims the text against onlyTextLengthMax, moves the caret to
   * the end and re-checks the submit button. It then rebuilds the text so that every URL range
   * found by AppLayerTools.parseUrlCoordinate is drawn as a link icon.
   */
  private TextWatcher textWatcherForContentEdit = new TextWatcher() {
    int onlyTextLengthMax = 2048;
    private String mBefore;// 当前改变前的字符串
    private int mCursor;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int i2) {
      mBefore = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Trimming runs before the span rebuild, so the rebuild works on the limited text.
      OtherTools.trimOutOfValidString(s, onlyTextLengthMax);
      contentEditText.setSelection(contentEditText.getText().toString().length());
      checkSubmitButtonEnabled();
      // setText below fires afterTextChanged again, so the watcher detaches itself first; without
      // this it would re-enter without end. It is re-attached at the end of the method.
      contentEditText.removeTextChangedListener(this);
      List<Pair<Integer, Integer>> pairList = AppLayerTools.parseUrlCoordinate(s.toString());
      if(pairList != null){
        // The SpannableString is built from toString(), so earlier spans are dropped and only the
        // URL ranges found now get icons. When parseUrlCoordinate returns null, the text is left
        // unchanged.
        SpannableString spannableString = new SpannableString(s.toString());
        for(Pair pair : pairList){
          Drawable drawable= getResources().getDrawable(R.mipmap.icon_web_pag_link);
          drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
          spannableString.setSpan(new CenterAlignImageSpan(drawable), (Integer) pair.first, (Integer) pair.second,  1);
        }
        contentEditText.setText(spannableString);
      }
      // setText resets the selection, so the caret is put back at the end after the rebuild.
      contentEditText.setSelection(contentEditText.getText().length());
      contentEditText.addTextChangedListener(this);
    }
  };


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_submit_broadcast);
    ButterKnife.bind(this);
    this.tribeId = this.getIntent().getStringExtra(IntentExtraKeyEnum.TribeId.name());
    this.tribeName = this.getIntent().getStringExtra(IntentExtraKeyEnum.TribeName.name());
    // Null in create mode, since newIntentForCreate writes no such extra.
    this.editBroadcast = (BroadcastModel) this.getIntent().getSerializableExtra(IntentExtraKeyEnum.EditBroadcast.name());

    // In create mode the button starts disabled until checkSubmitButtonEnabled sees long enough
    // input. In edit mode it starts enabled, and the prefilled fields below are set before their
    // watchers are attached.
    titleBar.setRightButtonEnabled(isEditBroadcast());
    titleBar.setRightButtonText(isEditBroadcast()? "完成":"发表");
    titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SubmitBroadcastActivity.this.requestPublishBroadcast();
      }
    });
    titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With an empty title, empty content and no images the screen closes at once. Otherwise
        // the dialog's negative button, labelled 确定, posts the tab change and closes, while the
        // positive button, labelled 取消, only dismisses the dialog.
        if(TextUtils.isEmpty(titleEditText.getText()) && TextUtils.isEmpty(contentEditText.getText()) && localImagePicker.getSelectedImageList().isEmpty()){
          SubmitBroadcastActivity.this.finish();
          return;
        }
        new AlertDialog.Builder(SubmitBroadcastActivity.this)
            .setTitle("提示")
            .setMessage("确定要退出 ?")
            .setPositiveButton("取消", null)
            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post(new ChangeTribeHomepageTabEvent(TribeHomePageFragment.TabIndexEnum.RoomList));
                SubmitBroadcastActivity.this.finish();
              }
            })
            .create()
            .show();
      }
    });
    titleBar.setTitle(isEditBroadcast()? "编辑" : "新建");

    // Registered before the initial setChecked calls below so that loading the type also sets
    // which layouts are visible. Choosing task also forces the unlimited-count option, and
    // adjustContentEditTextHeight does nothing until the first window focus has passed.
    broadcastTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if(i == R.id.announcements_button){
          broadcastType = GlobalConstant.BroadcastTypeEnum.Announcements;
          tasksMembersLayout.setVisibility(View.GONE);
          endTimeLayout.setVisibility(View.GONE);
        }else{
          broadcastType = GlobalConstant.BroadcastTypeEnum.Task;
          tasksMembersLayout.setVisibility(View.VISIBLE);
          endTimeLayout.setVisibility(View.VISIBLE);
          unlimitedNumberButton.setChecked(true);
        }
        adjustContentEditTextHeight();
      }
    });

    // A new broadcast defaults to Task; in edit mode the model's type is used.
    this.broadcastType = isEditBroadcast()? editBroadcast.getType() : GlobalConstant.BroadcastTypeEnum.Task;
    if(broadcastType == GlobalConstant.BroadcastTypeEnum.Announcements){
      announcementsButton.setChecked(true);
    }else if(broadcastType == GlobalConstant.BroadcastTypeEnum.Task){
      tasksButton.setChecked(true);
    }
    // Choosing the custom count focuses its field and opens the keyboard; choosing unlimited
    // closes the keyboard and drops focus from that field.
    tasksMembersGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if(i == R.id.custom_number_button){
          customNumberEditText.requestFocus();
          SimpleSoftKeyboardTools.openSoftKeyboard(SubmitBroadcastActivity.this, customNumberEditText);
        }else if(i == R.id.unlimited_number_button){
          SimpleSoftKeyboardTools.closeSoftKeyboard(SubmitBroadcastActivity.this, customNumberEditText);
          customNumberEditText.clearFocus();
        }
      }
    });
    // Focusing the count field selects the custom option, so tapping the field alone is enough to
    // switch to a custom count.
    customNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
          customNumberButton.setChecked(true);
        }
      }
    });
    // A positive stored count means a custom count; zero or less, including the -1 sent for
    // unlimited, selects unlimited. This runs after the task button's listener has already checked
    // unlimited, so here it overrides that choice.
    if(isEditBroadcast() && editBroadcast.getTaskMemberCount() > 0){
      customNumberButton.setChecked(true);
      customNumberEditText.setText("" + editBroadcast.getTaskMemberCount());
    }
    else{
      unlimitedNumberButton.setChecked(true);
    }

    // These four click listeners re-check the submit button, because the task type and the
    // custom-count option change which fields are required.
    announcementsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        checkSubmitButtonEnabled();
      }
    });
    tasksButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        checkSubmitButtonEnabled();
      }
    });
    customNumberButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        checkSubmitButtonEnabled();
      }
    });
    unlimitedNumberButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        checkSubmitButtonEnabled();
      }
    });

    // The input filter admits only digits, and the watcher trims the text with a limit of 3 and
    // then re-checks the submit button.
    customNumberEditText.setFilters(new InputFilter[]{new OnlyNumberInputFilter()});
    customNumberEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        OtherTools.trimOutOfValidString(editable, 3);
        customNumberEditText.setSelection(customNumberEditText.getText().toString().length());
        checkSubmitButtonEnabled();
      }
    });

    // The end-time label opens the date picker only while this box is unchecked; checking it
    // removes the click listener.
    activityCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(b){
          endTimeTextView.setOnClickListener(null);
        }
        else{
          endTimeTextView.setOnClickListener(onEndTimeBtnClickListener);
        }
      }
    });
    // Checked at start and after the listener is set, so the end-time picker starts out disabled.
    activityCheckbox.setChecked(true);

    // Only an edited task carries a usable end time; a new broadcast or an edited announcement
    // gets the end of today. For example, today at 23:59:59.999 is shown as yyyy/MM/dd 23:59.
    taskEndTime = new Date((isEditBroadcast() && editBroadcast.getType() == GlobalConstant.BroadcastTypeEnum.Task) ? editBroadcast.getTaskEndTime() : todayLastDate());
    endTimeTextView.setText(DateFormat.format("yyyy/MM/dd HH:mm", taskEndTime));

    // The initial title is set before the filter and watcher are attached, so it is neither
    // filtered nor trimmed to 40 and does not re-run the button check.
    titleEditText.setText(isEditBroadcast()? editBroadcast.getTitle() : "");
    titleEditText.setFilters(new InputFilter[]{new TrimAllEnterAndSpaceFilters()});
    titleEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        OtherTools.trimOutOfValidString(editable, 40);
        titleEditText.setSelection(titleEditText.getText().toString().length());
        checkSubmitButtonEnabled();
      }
    });

    // The stored content goes through AppLayerTools.parseBroadcastContent and is set before
    // textWatcherForContentEdit is attached, so the load does not trigger trimming or the span
    // rebuild.
    contentEditText.setText(isEditBroadcast()? AppLayerTools.parseBroadcastContent(SubmitBroadcastActivity.this, editBroadcast.getContent()) : "");
    contentEditText.addTextChangedListener(textWatcherForContentEdit);

    // In edit mode the timing comes from the model, and delayPublishTime is filled only when
    // isTimingPublish() is true. A new broadcast starts with publishTimeType Timing and a null
    // delayPublishTime.
    if(isEditBroadcast()){
      timedPublish.setBackgroundResource(editBroadcast.isTimingPublish()?R.mipmap.icon_timed_task_selected : R.mipmap.icon_timed_task_gray);
      if(editBroadcast.isTimingPublish()){
        this.delayPublishTime = new Date(editBroadcast.getDelayPublishTime());
      }
      this.publishTimeType = editBroadcast.getPublishTimeType();
    }
    else{
      timedPublish.setBackgroundResource(R.mipmap.icon_timed_task_gray);
      publishTimeType = GlobalConstant.SubmitBroadcastTimingTypeEnum.Timing;
    }


    timedPublish.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog receives the current values. Its callback treats a null date as publish now
        // and shows the gray icon, and any date as timed publishing with the selected icon.
        PublishTimedTaskDialogFragment dialogFragment = PublishTimedTaskDialogFragment.newInstance(delayPublishTime, publishTimeType);
        dialogFragment.setTimedPublishTaskListener(new PublishTimedTaskDialogFragment.ITimedPublishTaskListener() {
          @Override
          public void onTimedPublishTask(Date selectScheduleDate) {
            delayPublishTime = selectScheduleDate;
            if(delayPublishTime == null){
              publishTimeType = GlobalConstant.SubmitBroadcastTimingTypeEnum.Now;
              timedPublish.setBackgroundResource(R.mipmap.icon_timed_task_gray);
            }else{
              publishTimeType = GlobalConstant.SubmitBroadcastTimingTypeEnum.Timing;
              timedPublish.setBackgroundResource(R.mipmap.icon_timed_task_selected);
            }
          }
        });
        dialogFragment.show(getSupportFragmentManager(),"PublishTimedTaskDialogFragment");
      }
    });


    // The receiver type comes from the edited model; a new broadcast uses TribeSend, matching the
    // field's initial value.
    if(isEditBroadcast()){
      broadcastReceiverType = this.editBroadcast.getBroadcastReceiverType();
    }
    else{
      broadcastReceiverType = GlobalConstant.BroadcastReceiverTypeEnum.TribeSend;
    }
    if(broadcastReceiverType == GlobalConstant.BroadcastReceiverTypeEnum.TribeSend){
      allMembers.setBackgroundResource(R.mipmap.icon_all_members_selected);
    }
    else{
      // 定制发送暂用同一图片
      allMembers.setBackgroundResource(R.mipmap.icon_all_members_selected);
    }

    allMembers.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog gets the tribe and the current receiver type, and its callback stores the new
        // type, which requestPublishBroadcast passes to both submit calls.
        SetBroadcastObjectDialogFragment dialogFragment = SetBroadcastObjectDialogFragment.newIntent(tribeId, broadcastReceiverType);
        dialogFragment.setOnSelectBroadcastReceiverTypeListener(new SetBroadcastObjectDialogFragment.OnSelectBroadcastReceiverTypeListener() {
          @Override
          public void onSelectBroadcastReceiverType(GlobalConstant.BroadcastReceiverTypeEnum brte) {
            SubmitBroadcastActivity.this.broadcastReceiverType = brte;
            if(brte == GlobalConstant.BroadcastReceiverTypeEnum.TribeSend){
              allMembers.setBackgroundResource(R.mipmap.icon_all_members_selected);
            }
            else{
              // 定制发送暂用同一图片
              allMembers.setBackgroundResource(R.mipmap.icon_all_members_selected);
            }
          }
        });
        dialogFragment.show(getSupportFragmentManager(),"SetBroadcastObjectDialogFragment");
      }
    });

    imageViewButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The picker starts its own activity, and the result comes back through onActivityResult_2
        // in the non-GIF branch of onActivityResult.
        localImagePicker.gotoLocalPhotoPickerActivity();
      }
    });
    // The content box's minimum height depends on whether images are selected, so each change in
    // the picker recomputes it.
    localImagePicker.setOnImagePickerChangeListener(new LocalImagePicker.OnImagePickerChangeListener() {
      @Override
      public void onImagePickerChanged(ArrayList<LocalPhoto> selectedImages) {
        adjustContentEditTextHeight();
      }
    });

    gifButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A GIF is offered only while the picker reports room for another image; otherwise a toast
        // is shown and no activity starts.
        if(localImagePicker.isCanInsertNewImage()){
          Intent intent = BQMMListActivity.newIntent(SubmitBroadcastActivity.this);
          SubmitBroadcastActivity.this.startActivityForResult(intent, RequestCodeForBQMMListActivity);
        }
        else{
          Toast.makeText(SubmitBroadcastActivity.this, "只能添加9张图片呦", Toast.LENGTH_SHORT).show();
        }
      }
    });
    hyperlinkButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AddHyperlinkDialogFragment dialogFragment = AddHyperlinkDialogFragment.newIntent();
        dialogFragment.setAddHyperlinkListener(new AddHyperlinkDialogFragment.IAddHyperlinkListener() {
          @Override
          public void onAddHyperlink(String url) {
            // The URL is wrapped by packageUrl, and the whole wrapped string is covered by one
            // link-icon span. Inserting it fires the content watcher, which rebuilds spans for
            // every URL range it finds.
            String urlPackage = GlobalConstant.AppCustomUrlMarkEnum.packageUrl(url);
            SpannableString spannableString = new SpannableString(urlPackage);
            Drawable drawable= getResources().getDrawable(R.mipmap.icon_web_pag_link);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spannableString.setSpan(new CenterAlignImageSpan(drawable), 0, urlPackage.length(),  1);
            int cursorPosition = contentEditText.getSelectionStart();
            Editable editable = contentEditText.getText();
            // A caret inside the text inserts there. A caret at the end (equal to the length) or a
            // negative selection appends, so both place the link at the end.
            if (cursorPosition >= 0 && cursorPosition < editable.length()) {
              editable.insert(cursorPosition, spannableString);
            } else {
              editable.append(spannableString);
            }
          }
        });
        dialogFragment.show(getSupportFragmentManager(), "AddHyperlinkDialogFragment");
      }
    });
    // Unchecking clears the token. Checking requires the Weibo app, then runs OAuth. Failure or
    // cancel unchecks the box, which re-enters this listener with false and clears the token
    // again; only onSuccess keeps a token.
    syncSinaWeibo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(!b){
          SubmitBroadcastActivity.this.sinaToken = "";
          return;
        }

        if(!OtherTools.hasSinaWeiboApp()){
          syncSinaWeibo.setChecked(false);
          Toast.makeText(SubmitBroadcastActivity.this, "请安装微博", Toast.LENGTH_SHORT).show();
          return;
        }
        SimpleSinaOauth.getInstance.oauth(SubmitBroadcastActivity.this, new SimpleSinaOauth.SinaOauthAsyncResponseListener() {
          @Override
          public void onBegin() {
            SimpleProgressDialogTools.show(SubmitBroadcastActivity.this);
          }

          @Override
          public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
            SubmitBroadcastActivity.this.sinaToken = oauth2AccessToken.getToken();
            Toast.makeText(SubmitBroadcastActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onFailure(String reason) {
            SubmitBroadcastActivity.this.sinaToken = "";
            Toast.makeText(SubmitBroadcastActivity.this, "授权失败, " + reason, Toast.LENGTH_SHORT).show();
            syncSinaWeibo.setChecked(false);
          }

          @Override
          public void onCancel() {
            SubmitBroadcastActivity.this.sinaToken = "";
            Toast.makeText(SubmitBroadcastActivity.this, "放弃授权", Toast.LENGTH_SHORT).show();
            syncSinaWeibo.setChecked(false);
          }

          @Override
          public void onEnd() {
            SimpleProgressDialogTools.dismiss(SubmitBroadcastActivity.this);
          }
        });
      }
    });

    // Records the keyboard state that adjustContentEditTextHeight reads, then recomputes the
    // height.
    rootLayout.setOnSoftKeyboardToggleListener(new SoftKeyboardAwareRelativeLayout.OnSoftKeyboardToggleListener() {
      @Override
      public void onSoftKeyboardToggleChange(boolean shown) {
        isSoftKeyboardShown = shown;
        adjustContentEditTextHeight();
      }
    });
  }

  /**
   * Shared by both submit calls. onSuccess switches the tribe homepage to the tab matching the
   * broadcast type, and onFailure shows the server message. onEnd hides the progress dialog and,
   * only for a SUCCESS result, posts an UPDATE event when editing and then closes the screen.
   */
  private SubmitRichMediaContentManageSingletonEx.SubmitRichMediaContentAsyncResponseListener<BroadcastModel> submitRichMediaContentAsyncResponseListener = new SubmitRichMediaContentManageSingletonEx.SubmitRichMediaContentAsyncResponseListener<BroadcastModel>() {
    @Override
    public void onBegin() {
      SimpleProgressDialogTools.show(SubmitBroadcastActivity.this);
    }

    @Override
    public void onSuccess(BroadcastModel broadcastModel) {
      if(broadcastType == GlobalConstant.BroadcastTypeEnum.Announcements){
        EventBus.getDefault().post(new ChangeTribeHomepageTabEvent(TribeHomePageFragment.TabIndexEnum.Broadcast));
      } else if(broadcastType == GlobalConstant.BroadcastTypeEnum.Task){
        EventBus.getDefault().post(new ChangeTribeHomepageTabEvent(TribeHomePageFragment.TabIndexEnum.TASK));
      }
    }

    @Override
    public void onFailure(ErrorBean errorBean) {
      Toast.makeText(SubmitBroadcastActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgressUpdate(float overalProgress) {

    }

    @Override
    public void onEnd(NetRequestResultEnum netRequestResultEnum, BroadcastModel inParamModel, ErrorBean errorBean) {
      SimpleProgressDialogTools.dismiss(SubmitBroadcastActivity.this);
      // Any other result leaves the screen open with the user's input, so the form can be
      // submitted again.
      if(netRequestResultEnum == NetRequestResultEnum.SUCCESS){
        if(isEditBroadcast()){
          EventBus.getDefault().post(new BroadcastModelChangeEvent(GlobalConstant.DataChangeTypeEnum.UPDATE, inParamModel));
        }
        SubmitBroadcastActivity.this.finish();
      }
    }
  };

  /**
   * Kept as a field so activityCheckbox can attach and detach this same listener on the end-time
   * label.
   */
  private View.OnClickListener onEndTimeBtnClickListener = new View.OnClickListener(){

    @Override
    public void onClick(View v) {
      showDatePicker();
    }
  };
  /**
   * Set on the first focused window, guarding the one-time setup below; until then
   * adjustContentEditTextHeight returns at once.
   */
  private boolean isAdjustActivityViewsSize = false;
  private int scrollViewOriginalHeight = 0;
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if(hasFocus && !isAdjustActivityViewsSize){
      isAdjustActivityViewsSize = true;
      // The scroll view has a measured height only after layout, which is why the baseline is
      // taken here and not in onCreate; it is kept as the reference for later height sums.
      scrollViewOriginalHeight = scrollView.getHeight();

      List<LocalPhoto> localPhotoList = new ArrayList<>();
      if(editBroadcast != null){
        // The edited broadcast's images are wrapped as RemoteLocalPhoto so the picker can hold
        // them next to local photos; in create mode an empty list is set.
        for(ImageModel imageModel : editBroadcast.getImages()){
          RemoteLocalPhoto localPhoto = new RemoteLocalPhoto(imageModel);
          localPhotoList.add(localPhoto);
        }
      }
      localImagePicker.setSelectedImageList(localPhotoList);
    }
  }

  /**
   * Sets the content box's minimum height. It is 0 while the keyboard is shown or images are
   * selected; otherwise it fills the scroll view's original height below the box's top, less 88dp
   * for tasks. Example: height 1200px, top 300px, task type at 2x density (176px) gives 724px, and
   * an announcement gives 900px.
   */
  private void adjustContentEditTextHeight(){
    if(!isAdjustActivityViewsSize){
      return;
    }

    /**
     * 计算输入框余下高度 当键盘弹出时设置为0
     * */
    if(isSoftKeyboardShown){
      contentEditText.setMinHeight(0);
    }
    else{
      if(localImagePicker.getSelectedImageList().isEmpty() == false){
        contentEditText.setMinHeight(0);
      }
      else{
        int contentEditTextTop = contentEditText.getTop();
        int contentEditHeightHint;
        if(broadcastType != GlobalConstant.BroadcastTypeEnum.Announcements){
          contentEditHeightHint = SimpleDensity.dpToPx(88.0F);
        }
        else{
          contentEditHeightHint = 0;
        }
        contentEditText.setMinHeight(scrollViewOriginalHeight - contentEditTextTop - contentEditHeightHint);

      }
    }
  }

  private boolean isSoftKeyboardShown;

  /**
   * The title must measure at least 2 and the content at least 4 by
   * OtherTools.getTextLengthOfChineseIsOneAndEnglishIsHalf. A task with a custom count also needs
   * a non-empty count field. Only emptiness is checked here; the positive-number check happens in
   * requestPublishBroadcast.
   */
  private void checkSubmitButtonEnabled() {

    boolean titleLengthOk = OtherTools.getTextLengthOfChineseIsOneAndEnglishIsHalf(titleEditText.getText()) >= 2.0? true : false;

    boolean contentLengthOk = OtherTools.getTextLengthOfChineseIsOneAndEnglishIsHalf(contentEditText.getText()) >= 4.0? true : false;
    if(broadcastType == GlobalConstant.BroadcastTypeEnum.Task){
      if(customNumberButton.isChecked()){
        boolean hasTribeMemberNumber = !TextUtils.isEmpty(customNumberEditText.getText());
        titleBar.setRightButtonEnabled((titleLengthOk && contentLengthOk && hasTribeMemberNumber)? true : false);
      }
      else{
        titleBar.setRightButtonEnabled((titleLengthOk && contentLengthOk)? true : false);
      }
    }
    else{
      titleBar.setRightButtonEnabled((titleLengthOk && contentLengthOk)? true : false);
    }
  }

  private TimePickerView pvTime;
  /**
   * Opens a picker for year, month, day, hour and minute without seconds, bounded from now to
   * December 31 of next year. Choosing a time replaces taskEndTime and its label.
   */
  private void showDatePicker() {
    Calendar defaultStartDate = Calendar.getInstance();
    Calendar minDate = Calendar.getInstance();
    Calendar maxDate = Calendar.getInstance();
    // Calendar months count from zero, so 11 is December. The time of day stays that of now: from
    // any day in year Y, the upper bound is Y+1-12-31 at the current clock time.
    maxDate.set(minDate.get(Calendar.YEAR) + 1, 11, 31);
    pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        taskEndTime = date;
        endTimeTextView.setText(DateFormat.format("yyyy/MM/dd HH:mm", taskEndTime));
      }
    })
        .setType(new boolean[]{true, true, true, true, true, false})
        .setCancelText("取消")
        .setSubmitText("确定")
        .setTitleSize(20)
        .setContentTextSize(15)
        .setOutSideCancelable(false)
        .isCyclic(true)
        .setTitleColor(0xff000000)
        .setSubmitColor(0xff000000)
        .setCancelColor(0xff000000)
        .setTitleBgColor(0xffFFFFFF)
        .setDividerColor(0xff000000)
        .setBgColor(0xffF7F7F8)
        .setRangDate(minDate, maxDate)
        .setLabel("年","月","日","时","分","秒")
        .isCenterLabel(false)
        .isDialog(true)
        .build();

    pvTime.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if(requestCode == RequestCodeForBQMMListActivity) {
      if (resultCode == Activity.RESULT_OK && data != null) {
        // The GIF model is read from the result under the key gif_model.
        BQMMGif bqmmGif = (BQMMGif) data.getSerializableExtra("gif_model");
        final BQMMLocalPhoto localPhoto = new BQMMLocalPhoto(bqmmGif);
        // The thumbnail path is checked locally and, when the file is missing, also used as the
        // download destination. The photo is added to the picker only after the file exists or the
        // download succeeds.
        File file = new File(localPhoto.getThumbnail());
        if(file.exists()){
          localImagePicker.addImage(localPhoto);
        }
        else{
          AppNetworkEngineSingleton.getInstance.requestFileDownload(bqmmGif.getGif_thumb(), file, new IFileAsyncHttpResponseListener() {
            @Override
            public void onBegin() {
              SimpleProgressDialogTools.show(SubmitBroadcastActivity.this);
            }

            @Override
            public void onSuccess(File file, String s) {
              localImagePicker.addImage(localPhoto);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
              Toast.makeText(SubmitBroadcastActivity.this, "保存GIF图失败.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd() {
              SimpleProgressDialogTools.dismiss(SubmitBroadcastActivity.this);
            }

            @Override
            public void onProgress(long itemTotal, long itemDone) {

            }
          });
        }
      }
    }
    else{
      // Results the picker consumes stop here; everything else goes to the Sina OAuth callback.
      if(this.localImagePicker.onActivityResult_2(requestCode,resultCode,data)){
        return;
      }
      //新浪微博 认证回调
      SimpleSinaOauth.getInstance.onActivityResult(requestCode,resultCode,data);
    }
  }

  /**
   * Validates the member count, then sends the form as an announcement or a task. For a task with
   * a custom count, "12" sends 12, while an empty field, "0" or unparsable text shows a toast and
   * sends nothing. Unlimited sends -1.
   */
  private void requestPublishBroadcast() {
    // -1 为不限人数
    int taskMemberCount = -1;
    if(broadcastType != GlobalConstant.BroadcastTypeEnum.Announcements){
      if(broadcastType == GlobalConstant.BroadcastTypeEnum.Task){
        if(customNumberButton.isChecked()){
          try{
            int userNumber = Integer.parseInt(customNumberEditText.getText().toString());
            if(userNumber <= 0){
              throw new NumberFormatException();
            }
            taskMemberCount = userNumber;
          }catch (NumberFormatException e){
            Toast.makeText(this, "请输入合法的人数", Toast.LENGTH_SHORT).show();
            return;
          }
        }
      }
    }
    if(broadcastType == GlobalConstant.BroadcastTypeEnum.Announcements){
      // The announcement call carries no member count or end time. The sync flag is 1 or 0, and
      // the token is sent only while the sync box is checked.
      SubmitRichMediaContentManageSingletonEx.getInstance.submitAnnouncement(getBroadcastId(), tribeId, tribeName,
          titleEditText.getText().toString(), contentEditText.getText().toString(), delayPublishTime,
          localImagePicker.getSelectedImageList(), broadcastReceiverType, syncSinaWeibo.isChecked() ? 1 : 0,
          syncSinaWeibo.isChecked() ? sinaToken : "", 0, null, submitRichMediaContentAsyncResponseListener);
    } else if(broadcastType == GlobalConstant.BroadcastTypeEnum.Task){
      // The task call additionally carries taskMemberCount and taskEndTime, with the same sync
      // flag and token rules as the announcement call.
      SubmitRichMediaContentManageSingletonEx.getInstance.submitTask(getBroadcastId(), tribeId, tribeName,
          titleEditText.getText().toString(), contentEditText.getText().toString(), taskMemberCount, taskEndTime,
          delayPublishTime, localImagePicker.getSelectedImageList(), broadcastReceiverType,
          syncSinaWeibo.isChecked() ? 1 : 0, syncSinaWeibo.isChecked() ? sinaToken : "", 0, null,
          submitRichMediaContentAsyncResponseListener);
    }
  }

  @Override
  public void finish() {
    // Runs on every close, including the back-button exits and the success path in onEnd. The
    // singleton is reset after super.finish().
    SimpleProgressDialogTools.finish(this);
    super.finish();
    SubmitRichMediaContentManageSingletonEx.getInstance.reset();
  }
}
