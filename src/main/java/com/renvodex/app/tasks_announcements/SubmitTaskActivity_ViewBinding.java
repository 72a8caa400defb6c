/*
 * Looks up the views of the submit-task screen by resource id and stores each one in a field of
 * the SubmitTaskActivity it was given, then sets those same fields back to null when unbind is
 * called. The one-argument constructor uses the window's decor view as the lookup root and passes
 * it to the two-argument constructor, which does all the lookups. The binding keeps a reference to
 * the activity between the two steps, so unbind can succeed only once, after construction.
 */
package com.renvodex.app.tasks_announcements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.SoftKeyboardAwareRelativeLayout;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.posts.local_image_picker.controls.LocalImagePicker;
import com.renvodex.app.posts.submit_rich_media.controls.RichMediaControlOfText;

/**
 * Implements the ButterKnife Unbinder contract, so its owner can release every view reference with
 * a single unbind call.
 */
public class SubmitTaskActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It is non-null from construction until unbind and
   * null afterwards, which is how a second unbind is detected.
   */
  private SubmitTaskActivity target;

  @UiThread
  public SubmitTaskActivity_ViewBinding(SubmitTaskActivity target) {
    // Calls getWindow on the target, so the activity's window must already exist here. The decor
    // view is the top of the window's view tree, so every id below is searched across the whole
    // screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitTaskActivity_ViewBinding(SubmitTaskActivity target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. If the id is
    // absent or the view has another type, the library throws, and the quoted field name in the
    // message shows which binding failed.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.broadcastTypeTextView = Utils.findRequiredViewAsType(source, R.id.broadcast_type_textView, "field 'broadcastTypeTextView'", TextView.class);
    target.tasksButton = Utils.findRequiredViewAsType(source, R.id.tasks_button, "field 'tasksButton'", RadioButton.class);
    target.announcementsButton = Utils.findRequiredViewAsType(source, R.id.announcements_button, "field 'announcementsButton'", RadioButton.class);
    target.broadcastTypeGroup = Utils.findRequiredViewAsType(source, R.id.broadcast_type_group, "field 'broadcastTypeGroup'", RadioGroup.class);
    target.broadcastTypeLayout = Utils.findRequiredViewAsType(source, R.id.broadcast_type_layout, "field 'broadcastTypeLayout'", RelativeLayout.class);
    target.tasksMembersTextView = Utils.findRequiredViewAsType(source, R.id.tasks_members_textView, "field 'tasksMembersTextView'", TextView.class);
    target.unlimitedNumberButton = Utils.findRequiredViewAsType(source, R.id.unlimited_number_button, "field 'unlimitedNumberButton'", RadioButton.class);
    target.customNumberButton = Utils.findRequiredViewAsType(source, R.id.custom_number_button, "field 'customNumberButton'", RadioButton.class);
    target.customNumberEditText = Utils.findRequiredViewAsType(source, R.id.custom_number_editText, "field 'customNumberEditText'", EditText.class);
    target.tasksMembersGroup = Utils.findRequiredViewAsType(source, R.id.tasks_members_group, "field 'tasksMembersGroup'", RadioGroup.class);
    target.tasksMembersLayout = Utils.findRequiredViewAsType(source, R.id.tasks_members_layout, "field 'tasksMembersLayout'", RelativeLayout.class);
    target.endTimeTextView = Utils.findRequiredViewAsType(source, R.id.end_time_textView, "field 'endTimeTextView'", TextView.class);
    target.endTimeLayout = Utils.findRequiredViewAsType(source, R.id.end_time_layout, "field 'endTimeLayout'", RelativeLayout.class);
    target.activityTextView = Utils.findRequiredViewAsType(source, R.id.activity_textView, "field 'activityTextView'", TextView.class);
    target.activityCheckbox = Utils.findRequiredViewAsType(source, R.id.activity_checkbox, "field 'activityCheckbox'", CheckBox.class);
    target.activityLayout = Utils.findRequiredViewAsType(source, R.id.activity_layout, "field 'activityLayout'", RelativeLayout.class);
    target.urgentTask = Utils.findRequiredViewAsType(source, R.id.urgent_task, "field 'urgentTask'", TextView.class);
    target.urgentTaskCheckbox = Utils.findRequiredViewAsType(source, R.id.urgent_task_checkbox, "field 'urgentTaskCheckbox'", CheckBox.class);
    target.urgentTaskTextView = Utils.findRequiredViewAsType(source, R.id.urgent_task_textView, "field 'urgentTaskTextView'", TextView.class);
    target.activityUrgentTask = Utils.findRequiredViewAsType(source, R.id.activity_urgent_task, "field 'activityUrgentTask'", RelativeLayout.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.title_editText, "field 'titleEditText'", EditText.class);
    // The content field is bound as the project's rich-media text control, so the layout must
    // declare that exact view type under this id.
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.content_editText, "field 'contentEditText'", RichMediaControlOfText.class);
    target.localImagePicker = Utils.findRequiredViewAsType(source, R.id.local_image_picker, "field 'localImagePicker'", LocalImagePicker.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.imageViewButton = Utils.findRequiredViewAsType(source, R.id.imageView_button, "field 'imageViewButton'", ImageView.class);
    target.syncTeamMember = Utils.findRequiredViewAsType(source, R.id.sync_team_member, "field 'syncTeamMember'", ImageView.class);
    target.timedPublish = Utils.findRequiredViewAsType(source, R.id.timed_publish, "field 'timedPublish'", ImageView.class);
    target.syncSinaWeibo = Utils.findRequiredViewAsType(source, R.id.sync_sina_weibo, "field 'syncSinaWeibo'", CheckBox.class);
    // Bound as a plain LinearLayout, so the activity can use only LinearLayout members on this
    // field unless it casts.
    target.userGenderRadioGroup = Utils.findRequiredViewAsType(source, R.id.user_gender_radioGroup, "field 'userGenderRadioGroup'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", SoftKeyboardAwareRelativeLayout.class);
  }

  /**
   * Must run on the UI thread, like the constructors. Any subclass that overrides it must call
   * this version, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubmitTaskActivity target = this.target;
    // Guards against a second call. The field is nulled on the first call, so a repeat fails at
    // once instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity's fields, so this binding stops holding the activity even while
    // the remaining assignments run.
    this.target = null;

    // Each field set in the constructor is set back to null here, so after unbind the activity
    // holds none of these views and later reads of them get null.
    target.titleBar = null;
    target.broadcastTypeTextView = null;
    target.tasksButton = null;
    target.announcementsButton = null;
    target.broadcastTypeGroup = null;
    target.broadcastTypeLayout = null;
    target.tasksMembersTextView = null;
    target.unlimitedNumberButton = null;
    target.customNumberButton = null;
    target.customNumberEditText = null;
    target.tasksMembersGroup = null;
    target.tasksMembersLayout = null;
    target.endTimeTextView = null;
    target.endTimeLayout = null;
    target.activityTextView = null;
    target.activityCheckbox = null;
    target.activityLayout = null;
    target.urgentTask = null;
    target.urgentTaskCheckbox = null;
    target.urgentTaskTextView = null;
    target.activityUrgentTask = null;
    target.titleEditText = null;
    target.contentEditText = null;
    target.localImagePicker = null;
    target.scrollView = null;
    target.imageViewButton = null;
    target.syncTeamMember = null;
    target.timedPublish = null;
    target.syncSinaWeibo = null;
    target.userGenderRadioGroup = null;
    target.rootLayout = null;
  }
}
