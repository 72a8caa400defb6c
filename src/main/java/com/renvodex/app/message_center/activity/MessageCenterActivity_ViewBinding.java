/*
 * Looks up MessageCenterActivity's four view fields by id under a root view and assigns them, then
 * clears them on unbind. The one-argument constructor uses the activity window's decor view as
 * that root. findRequiredViewAsType throws when an id is missing or has another type, naming the
 * field in its message.
 */
package com.renvodex.app.message_center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
    this.target = target;

    target.imageViewTextView = Utils.findRequiredViewAsType(source, R.id.image_view_textView, "field 'imageViewTextView'", TextView.class);
    target.eventViewTextView = Utils.findRequiredViewAsType(source, R.id.event_view_textView, "field 'eventViewTextView'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  /**
   * Works only once: it nulls target before clearing the fields, so a second call throws
   * IllegalStateException and leaves the activity untouched.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewTextView = null;
    target.eventViewTextView = null;
    target.viewPager = null;
    target.titleBar = null;
  }
}
