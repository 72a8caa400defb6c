/*
 * ButterKnife binding for the notification row. The constructor finds each annotated view by id
 * under the source view, checks it against the field's type and assigns it into the cell. unbind
 * sets the same fields back to null and can succeed only once per binding.
 */
package com.renvodex.app.custom_notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class CellCustomNotificaltionList_ViewBinding implements Unbinder {
  private CellCustomNotificaltionList target;

  @UiThread
  public CellCustomNotificaltionList_ViewBinding(CellCustomNotificaltionList target) {
    // Searching the cell itself works because the cell inflates its layout into its own view
    // group.
    this(target, target);
  }

  @UiThread
  public CellCustomNotificaltionList_ViewBinding(CellCustomNotificaltionList target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing. The top
    // and bottom lines need no cast because they are plain View fields.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.fromAccountHeadImage = Utils.findRequiredViewAsType(source, R.id.from_account_head_image, "field 'fromAccountHeadImage'", HeadImageView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", TextView.class);
    target.reject = Utils.findRequiredViewAsType(source, R.id.reject, "field 'reject'", TextView.class);
    target.operatorResult = Utils.findRequiredViewAsType(source, R.id.operator_result, "field 'operatorResult'", TextView.class);
    target.operatorLayout = Utils.findRequiredViewAsType(source, R.id.operator_layout, "field 'operatorLayout'", LinearLayout.class);
    target.fromAccountText = Utils.findRequiredViewAsType(source, R.id.from_account_text, "field 'fromAccountText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.titleContentLayout = Utils.findRequiredViewAsType(source, R.id.title_content_layout, "field 'titleContentLayout'", RelativeLayout.class);
    target.notificationTime = Utils.findRequiredViewAsType(source, R.id.notification_time, "field 'notificationTime'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CellCustomNotificaltionList target = this.target;
    // Clearing target before the fields makes a second unbind fail with this exception instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLine = null;
    target.fromAccountHeadImage = null;
    target.agree = null;
    target.reject = null;
    target.operatorResult = null;
    target.operatorLayout = null;
    target.fromAccountText = null;
    target.contentText = null;
    target.titleContentLayout = null;
    target.notificationTime = null;
    target.bottomLine = null;
  }
}
