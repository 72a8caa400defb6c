/*
 * Connects the four text views of a points row to the cell's fields by id, and clears them in
 * unbind. The one-argument constructor searches the cell itself, which holds the inflated row
 * layout. A missing id or a wrong view type throws at construction.
 */
package com.renvodex.app.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class CellIntegral_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private CellIntegral target;

  @UiThread
  public CellIntegral_ViewBinding(CellIntegral target) {
    this(target, target);
  }

  @UiThread
  public CellIntegral_ViewBinding(CellIntegral target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'titleTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_textView, "field 'contentTextView'", TextView.class);
    target.dataTextview = Utils.findRequiredViewAsType(source, R.id.data_textview, "field 'dataTextview'", TextView.class);
    target.integralTextview = Utils.findRequiredViewAsType(source, R.id.integral_textview, "field 'integralTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CellIntegral target = this.target;
    // Unbinding twice throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the cell's text views are null, so the cell must not be bound to data again.
    target.titleTextView = null;
    target.contentTextView = null;
    target.dataTextview = null;
    target.integralTextview = null;
  }
}
