/*
 * Looks up the twelve child views of a ClockingRecordCell by resource id and assigns them to the
 * cell's fields, then clears those fields again on unbind. The two-argument constructor does the
 * lookups, the one-argument form searches the cell itself, and unbind may run only once per
 * binding.
 */
package com.renvodex.app.tasks_announcements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class ClockingRecordCell_ViewBinding implements Unbinder {
  private ClockingRecordCell target;

  @UiThread
  public ClockingRecordCell_ViewBinding(ClockingRecordCell target) {
    // The cell is itself a View, so it serves as the root whose subtree is searched.
    this(target, target);
  }

  @UiThread
  public ClockingRecordCell_ViewBinding(ClockingRecordCell target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field text if the id is absent from the inflated layout or
    // the view is not of the given class, so layout ids and field types must change together.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", HeadImageView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.publishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publishTime'", TextView.class);
    target.userNicknameLayout = Utils.findRequiredViewAsType(source, R.id.user_nickname_layout, "field 'userNicknameLayout'", LinearLayout.class);
    target.completeClockTextView = Utils.findRequiredViewAsType(source, R.id.complete_clock_textView, "field 'completeClockTextView'", TextView.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", RelativeLayout.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_textView, "field 'contentTextView'", TextView.class);
    target.oneImageView = Utils.findRequiredViewAsType(source, R.id.one_imageView, "field 'oneImageView'", ImageView.class);
    target.moreImageViewLayout = Utils.findRequiredViewAsType(source, R.id.more_imageView_layout, "field 'moreImageViewLayout'", GridLayout.class);
    // Only this view is fetched without a type check, so the field stays a plain View.
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottom_line_view, "field 'bottomLineView'");
    target.cellBgLayout = Utils.findRequiredViewAsType(source, R.id.cell_bg_layout, "field 'cellBgLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockingRecordCell target = this.target;
    // Nulling target right after this check makes a second unbind fail here instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the cell's views be released even while this binding
    // object is still held.
    target.userIcon = null;
    target.userNickname = null;
    target.publishTime = null;
    target.userNicknameLayout = null;
    target.completeClockTextView = null;
    target.userInfoLayout = null;
    target.contentTextView = null;
    target.oneImageView = null;
    target.moreImageViewLayout = null;
    target.bottomLineView = null;
    target.cellBgLayout = null;
    target.contentLayout = null;
  }
}
