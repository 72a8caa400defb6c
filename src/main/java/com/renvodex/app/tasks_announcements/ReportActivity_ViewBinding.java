/*
 * Finds the six views that ReportActivity uses (title bar, option radio group and its scroll view,
 * text field, submit button and preloading view) by id and stores them in its fields, then nulls
 * them on unbind. The one-argument constructor searches from the window's decor view, so it must
 * run after setContentView, as it does in ReportActivity's onCreate.
 */
package com.renvodex.app.tasks_announcements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // Lookups fail with the quoted field text if an id is missing from activity_report or the view
    // has another class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.reportContentOptionRadioGroup = Utils.findRequiredViewAsType(source, R.id.report_content_option_radioGroup, "field 'reportContentOptionRadioGroup'", RadioGroup.class);
    target.reportContentOptionScrollView = Utils.findRequiredViewAsType(source, R.id.report_content_option_scrollView, "field 'reportContentOptionScrollView'", ScrollView.class);
    target.replyContentEditText = Utils.findRequiredViewAsType(source, R.id.reply_content_editText, "field 'replyContentEditText'", EditText.class);
    target.submitReportButton = Utils.findRequiredViewAsType(source, R.id.submit_report_button, "field 'submitReportButton'", TextView.class);
    target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloading_view, "field 'preloadingView'", PreloadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.titleBar = null;
    target.reportContentOptionRadioGroup = null;
    target.reportContentOptionScrollView = null;
    target.replyContentEditText = null;
    target.submitReportButton = null;
    target.preloadingView = null;
  }
}
