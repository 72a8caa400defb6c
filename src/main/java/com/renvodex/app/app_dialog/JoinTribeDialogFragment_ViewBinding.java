/*
 * Links the view fields of JoinTribeDialogFragment to the inflated layout, and clears them again.
 * The constructor looks up four required views by id and assigns them to the fragment's fields;
 * unbind nulls those same fields. ButterKnife.bind(this, rootView) in the fragment produces an
 * instance of this class, and the fragment keeps it as its Unbinder.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class JoinTribeDialogFragment_ViewBinding implements Unbinder {
  private JoinTribeDialogFragment target;

  @UiThread
  public JoinTribeDialogFragment_ViewBinding(JoinTribeDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted field name is used in that error message.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    target.completeTextView = Utils.findRequiredViewAsType(source, R.id.complete_textView, "field 'completeTextView'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinTribeDialogFragment target = this.target;
    // A binding can be cleared only once; a second unbind throws because target has already been
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.completeTextView = null;
    target.contentLayout = null;
    target.rootLayout = null;
  }
}
