/*
 * Connects the view fields of SubmitAnnouncementActivity to the views with matching ids in its
 * window, and releases them in unbind(). The one-argument constructor searches the decor view, so
 * the activity's layout must already be set when binding runs. Each field is looked up by id and
 * cast to the class named in its call. unbind() works once and leaves every field null.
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

public class SubmitAnnouncementActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is null once unbind() has run, which is how a repeat call
   * is detected.
   */
  private SubmitAnnouncementActivity target;

  @UiThread
  public SubmitAnnouncementActivity_ViewBinding(SubmitAnnouncementActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitAnnouncementActivity_ViewBinding(SubmitAnnouncementActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the source or the view is not of the
    // given class, and names the field quoted here in the error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.broadcastTypeTextView = Utils.findRequiredViewAsType(source, R.id.broadcast_type_textView, "field 'broadcastTypeTextView'", TextView.class);
    // tasksButton and announcementsButton are bound as fields of their own, apart from
    // broadcastTypeGroup, so each button can be read or set directly.
    target.tasksButton = Utils.findRequiredViewAsType(source, R.id.tasks_button, "field 'tasksButton'", RadioButton.class);
    target.announcementsButton = Utils.findRequiredViewAsType(source, R.id.announcements_button, "field 'announcementsButton'", RadioButton.class);
    target.broadcastTypeGroup = Utils.findRequiredViewAsType(source, R.id.broadcast_type_group, "field 'broadcastTypeGroup'", RadioGroup.class);
    target.broadcastTypeLayout = Utils.findRequiredViewAsType(source, R.id.broadcast_type_layout, "field 'broadcastTypeLayout'", RelativeLayout.class);
    target.tasksMembersTextView = Utils.findRequiredViewAsType(source, R.id.tasks_members_textView, "field 'tasksMembersTextView'", TextView.class);
    target.unlimitedNumberButton = Utils.findRequiredViewAsType(source, R.id.unlimited_number_button, "field 'unlimitedNumberButton'", RadioButton.class);
    target.customNumberButton = Utils.findRequiredViewAsType(source, R.id.custom_number_button, "field 'customNumberButton'", RadioButton.class);
    // customNumberEditText is its own field, so its text can be read whichever button in
    // tasksMembersGroup is checked.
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
    // Cast to RichMediaControlOfText rather than EditText, so the view with this id must be that
    // control or a subclass of it.
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.content_editText, "field 'contentEditText'", RichMediaControlOfText.class);
    target.localImagePicker = Utils.findRequiredViewAsType(source, R.id.local_image_picker, "field 'localImagePicker'", LocalImagePicker.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.imageViewButton = Utils.findRequiredViewAsType(source, R.id.imageView_button, "field 'imageViewButton'", ImageView.class);
    target.syncTeamMember = Utils.findRequiredViewAsType(source, R.id.sync_team_member, "field 'syncTeamMember'", ImageView.class);
    // timed_publish is cast to ImageView here, while SubmitBroadcastActivity_ViewBinding casts the
    // same id to TextView; the layout each activity inflates must hold the class its binding
    // expects.
    target.timedPublish = Utils.findRequiredViewAsType(source, R.id.timed_publish, "field 'timedPublish'", ImageView.class);
    target.syncSinaWeibo = Utils.findRequiredViewAsType(source, R.id.sync_sina_weibo, "field 'syncSinaWeibo'", CheckBox.class);
    // Typed as LinearLayout, so any LinearLayout under this id passes the check; a RadioGroup,
    // which extends LinearLayout, also qualifies.
    target.userGenderRadioGroup = Utils.findRequiredViewAsType(source, R.id.user_gender_radioGroup, "field 'userGenderRadioGroup'", LinearLayout.class);
    // Cast to SoftKeyboardAwareRelativeLayout, so the root view in the layout must be that class
    // and not a plain RelativeLayout.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", SoftKeyboardAwareRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitAnnouncementActivity target = this.target;
    // A second unbind() finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding holds no reference to the activity once this method returns.
    this.target = null;

    // Every field set in the constructor is nulled here; a field added there needs a matching line
    // here.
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
    // From here on, any view access through the activity's fields throws NullPointerException
    // unless a new binding fills them.
    target.rootLayout = null;
  }
}
