/*
 * Connects the view fields of SubmitBroadcastActivity to the views with matching ids in its
 * window, and releases them in unbind(). As with the other activity binding, the one-argument
 * constructor searches the decor view, so the content layout must be in place first. Each id is
 * resolved once and cast to the class named in its call. unbind() can run only once and sets every
 * field back to null.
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

public class SubmitBroadcastActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets this to null to mark the bindings as cleared.
   */
  private SubmitBroadcastActivity target;

  @UiThread
  public SubmitBroadcastActivity_ViewBinding(SubmitBroadcastActivity target) {
    // Searches from the window's decor view, which holds the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitBroadcastActivity_ViewBinding(SubmitBroadcastActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time when the id is missing or the view's class does not match,
    // so a layout change that drops or retypes a view shows up here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.broadcastTypeTextView = Utils.findRequiredViewAsType(source, R.id.broadcast_type_textView, "field 'broadcastTypeTextView'", TextView.class);
    // Lookups are independent of one another, so binding announcementsButton before tasksButton
    // has no effect on the result.
    target.announcementsButton = Utils.findRequiredViewAsType(source, R.id.announcements_button, "field 'announcementsButton'", RadioButton.class);
    target.tasksButton = Utils.findRequiredViewAsType(source, R.id.tasks_button, "field 'tasksButton'", RadioButton.class);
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
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.title_editText, "field 'titleEditText'", EditText.class);
    // The content field must be a RichMediaControlOfText, not a plain EditText, under this id.
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.content_editText, "field 'contentEditText'", RichMediaControlOfText.class);
    target.localImagePicker = Utils.findRequiredViewAsType(source, R.id.local_image_picker, "field 'localImagePicker'", LocalImagePicker.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // timed_publish is cast to TextView here, so this activity's layout must hold a TextView or
    // subclass under that id.
    target.timedPublish = Utils.findRequiredViewAsType(source, R.id.timed_publish, "field 'timedPublish'", TextView.class);
    // allMembers is a TextView field of its own, apart from the tasksMembersGroup controls bound
    // above.
    target.allMembers = Utils.findRequiredViewAsType(source, R.id.all_members, "field 'allMembers'", TextView.class);
    target.syncSinaWeibo = Utils.findRequiredViewAsType(source, R.id.sync_sina_weibo, "field 'syncSinaWeibo'", CheckBox.class);
    target.userGenderRadioGroup = Utils.findRequiredViewAsType(source, R.id.user_gender_radioGroup, "field 'userGenderRadioGroup'", LinearLayout.class);
    target.imageViewButton = Utils.findRequiredViewAsType(source, R.id.imageView_button, "field 'imageViewButton'", ImageView.class);
    // gifButton and hyperlinkButton are both cast to ImageView, as imageViewButton is.
    target.gifButton = Utils.findRequiredViewAsType(source, R.id.gif_button, "field 'gifButton'", ImageView.class);
    target.hyperlinkButton = Utils.findRequiredViewAsType(source, R.id.hyperlink_button, "field 'hyperlinkButton'", ImageView.class);
    // inputPanelLayout is typed LinearLayout, so any LinearLayout or subclass under this id passes
    // the check.
    target.inputPanelLayout = Utils.findRequiredViewAsType(source, R.id.input_panel_layout, "field 'inputPanelLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", SoftKeyboardAwareRelativeLayout.class);
    // activityCheckbox is bound without any activityTextView or activityLayout field in this
    // class.
    target.activityCheckbox = Utils.findRequiredViewAsType(source, R.id.activity_checkbox, "field 'activityCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitBroadcastActivity target = this.target;
    // Repeating unbind() throws here, because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding keeps no hold on the activity.
    this.target = null;

    // Each field set in the constructor is nulled in this block; adding a binding there needs a
    // matching line here.
    target.titleBar = null;
    target.broadcastTypeTextView = null;
    target.announcementsButton = null;
    target.tasksButton = null;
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
    target.titleEditText = null;
    target.contentEditText = null;
    target.localImagePicker = null;
    target.scrollView = null;
    target.timedPublish = null;
    target.allMembers = null;
    target.syncSinaWeibo = null;
    target.userGenderRadioGroup = null;
    target.imageViewButton = null;
    target.gifButton = null;
    target.hyperlinkButton = null;
    target.inputPanelLayout = null;
    target.rootLayout = null;
    // After this, using any of these fields from the activity throws NullPointerException.
    target.activityCheckbox = null;
  }
}
