/*
 * Binding class that fills the header's two view fields by id from a source view and clears them
 * again on unbind. With one argument, the header itself is the source view.
 */
package com.renvodex.app.file_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class FileListHeaderView_ViewBinding implements Unbinder {
  private FileListHeaderView target;

  @UiThread
  public FileListHeaderView_ViewBinding(FileListHeaderView target) {
    this(target, target);
  }

  @UiThread
  public FileListHeaderView_ViewBinding(FileListHeaderView target, View source) {
    this.target = target;

    target.searchTextEditText = Utils.findRequiredViewAsType(source, R.id.search_textEditText, "field 'searchTextEditText'", TextView.class);
    target.searchBtnLayout = Utils.findRequiredViewAsType(source, R.id.search_btn_layout, "field 'searchBtnLayout'", RelativeLayout.class);
  }

  /**
   * Unbind works only once. The target reference is cleared before the fields, so a second call
   * throws IllegalStateException instead of nulling the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    FileListHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTextEditText = null;
    target.searchBtnLayout = null;
  }
}
