/*
 * Connects SearchTribeFragment's eleven annotated view fields to views found by id in the inflated
 * layout, and clears them again. The constructor runs when the fragment binds in onCreateView.
 * Each lookup is required, so a missing id or a wrong view type makes binding fail at once, with
 * the quoted field name in the error. unbind nulls the fields and succeeds only once.
 */
package com.renvodex.app.tribe.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchTribeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released.
   */
  private SearchTribeFragment target;

  @UiThread
  public SearchTribeFragment_ViewBinding(SearchTribeFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class, and
    // names the field in the message.
    target.searchTextEditText = Utils.findRequiredViewAsType(source, R.id.search_text_editText, "field 'searchTextEditText'", EditText.class);
    target.searchCloseButton = Utils.findRequiredViewAsType(source, R.id.search_close_button, "field 'searchCloseButton'", ImageView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.searchInputLayout = Utils.findRequiredViewAsType(source, R.id.search_input_layout, "field 'searchInputLayout'", RelativeLayout.class);
    target.searchTypeIdTextView = Utils.findRequiredViewAsType(source, R.id.search_type_id_textView, "field 'searchTypeIdTextView'", TextView.class);
    target.searchTypeContentTextView = Utils.findRequiredViewAsType(source, R.id.search_type_content_textView, "field 'searchTypeContentTextView'", TextView.class);
    target.searchResult = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchResult'", TextView.class);
    target.searchTypeLayout = Utils.findRequiredViewAsType(source, R.id.search_type_layout, "field 'searchTypeLayout'", RelativeLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.newCreateTribeButton = Utils.findRequiredViewAsType(source, R.id.new_create_tribe_button, "field 'newCreateTribeButton'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTribeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    // Fields are nulled so the fragment keeps no reference to the released view tree; using them
    // afterwards throws NullPointerException.
    target.searchTextEditText = null;
    target.searchCloseButton = null;
    target.cancelButton = null;
    target.searchInputLayout = null;
    target.searchTypeIdTextView = null;
    target.searchTypeContentTextView = null;
    target.searchResult = null;
    target.searchTypeLayout = null;
    target.xRecyclerView = null;
    target.newCreateTribeButton = null;
    target.emptyView = null;
  }
}
