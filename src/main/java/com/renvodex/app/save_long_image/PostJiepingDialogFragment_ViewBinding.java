package com.renvodex.app.save_long_image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

/**
 * Finds the views of PostJiepingDialogFragment by id under source (the inflated layout), and clears them again in unbind.
 */
public class PostJiepingDialogFragment_ViewBinding implements Unbinder {
  private PostJiepingDialogFragment target;

  @UiThread
  public PostJiepingDialogFragment_ViewBinding(PostJiepingDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.jiepingLayout = Utils.findRequiredViewAsType(source, R.id.jieping_layout, "field 'jiepingLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostJiepingDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.webView = null;
    target.jiepingLayout = null;
  }
}
