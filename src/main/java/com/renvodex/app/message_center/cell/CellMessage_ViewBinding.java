/*
 * Connects CellMessage's two TextView fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the cell itself, and unbind may run only once per
 * binding object.
 */
package com.renvodex.app.message_center.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class CellMessage_ViewBinding implements Unbinder {
  private CellMessage target;

  @UiThread
  public CellMessage_ViewBinding(CellMessage target) {
    this(target, target);
  }

  @UiThread
  public CellMessage_ViewBinding(CellMessage target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a TextView, and the
    // quoted field name appears in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'titleTextView'", TextView.class);
    target.createTimeTextView = Utils.findRequiredViewAsType(source, R.id.create_time_textView, "field 'createTimeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CellMessage target = this.target;
    // A second unbind finds target already null and throws, rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.createTimeTextView = null;
  }
}
