/*
 * Connects the progress bar and cancel text view of SubmitPostProgressDialogFragment from a
 * supplied root view, and nulls both fields on unbind. There is no one-argument constructor, so
 * the caller must pass the inflated view. A second unbind throws IllegalStateException, because
 * the first call clears target.
 */
package com.renvodex.app.posts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.CustomProgressBar;

public class SubmitPostProgressDialogFragment_ViewBinding implements Unbinder {
  private SubmitPostProgressDialogFragment target;

  @UiThread
  public SubmitPostProgressDialogFragment_ViewBinding(SubmitPostProgressDialogFragment target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CustomProgressBar.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.cancel_textView, "field 'cancelTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitPostProgressDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.cancelTextView = null;
  }
}
