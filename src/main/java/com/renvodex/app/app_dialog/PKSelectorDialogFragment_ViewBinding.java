/*
 * Links the sixteen view fields of PKSelectorDialogFragment to the inflated layout and clears them
 * again. The constructor looks up each view by id and casts it to its field's type, including the
 * app's CustomProgressBar; unbind nulls every one of those fields. ButterKnife.bind(this,
 * rootView) in the fragment's onCreateView produces this object, and the fragment keeps it as its
 * Unbinder and calls unbind from onDestroyView. Each bound field needs one lookup here and one
 * clearing line in unbind, so the fragment's layout and these two lists must stay in step.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.CustomProgressBar;

public class PKSelectorDialogFragment_ViewBinding implements Unbinder {
  private PKSelectorDialogFragment target;

  @UiThread
  public PKSelectorDialogFragment_ViewBinding(PKSelectorDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if its id is missing from dialogfragment_pk_selector or its
    // view has another type; the quoted field name appears in that error message.
    target.pkTopicTextView = Utils.findRequiredViewAsType(source, R.id.pk_topic_textView, "field 'pkTopicTextView'", TextView.class);
    // The view with this id must be a CustomProgressBar or a subclass; a plain ProgressBar in the
    // layout fails this cast check.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CustomProgressBar.class);
    target.assentMemberCountTextView = Utils.findRequiredViewAsType(source, R.id.assent_member_count_textView, "field 'assentMemberCountTextView'", TextView.class);
    target.assentMemberCountLayout = Utils.findRequiredViewAsType(source, R.id.assent_member_count_layout, "field 'assentMemberCountLayout'", LinearLayout.class);
    target.assentTextView = Utils.findRequiredViewAsType(source, R.id.assent_textView, "field 'assentTextView'", TextView.class);
    target.assentDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.assent_description_textView, "field 'assentDescriptionTextView'", TextView.class);
    target.assentLayout = Utils.findRequiredViewAsType(source, R.id.assent_layout, "field 'assentLayout'", RelativeLayout.class);
    target.unassentMemberCountTextView = Utils.findRequiredViewAsType(source, R.id.unassent_member_count_textView, "field 'unassentMemberCountTextView'", TextView.class);
    target.unassentMemberCountLayout = Utils.findRequiredViewAsType(source, R.id.unassent_member_count_layout, "field 'unassentMemberCountLayout'", LinearLayout.class);
    target.unassentTextView = Utils.findRequiredViewAsType(source, R.id.unassent_textView, "field 'unassentTextView'", TextView.class);
    target.unassentDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.unassent_description_textView, "field 'unassentDescriptionTextView'", TextView.class);
    target.unassentLayout = Utils.findRequiredViewAsType(source, R.id.unassent_layout, "field 'unassentLayout'", RelativeLayout.class);
    target.assentMemberCountProgressTextView = Utils.findRequiredViewAsType(source, R.id.assent_member_count_progress_textView, "field 'assentMemberCountProgressTextView'", TextView.class);
    target.unassentMemberCountProgressTextView = Utils.findRequiredViewAsType(source, R.id.unassent_member_count_progress_textView, "field 'unassentMemberCountProgressTextView'", TextView.class);
    target.assentBackgroundImageview = Utils.findRequiredViewAsType(source, R.id.assent_background_imageview, "field 'assentBackgroundImageview'", ImageView.class);
    // Both background image views are bound even though the fragment does not read them, so the
    // layout must still contain both ids.
    target.unassentBackgroundImageview = Utils.findRequiredViewAsType(source, R.id.unassent_background_imageview, "field 'unassentBackgroundImageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PKSelectorDialogFragment target = this.target;
    // unbind works only once; after target has been set to null, a second call throws rather than
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the fragment; using any of them after
    // onDestroyView then hits null instead of a detached view.
    target.pkTopicTextView = null;
    target.progressBar = null;
    target.assentMemberCountTextView = null;
    target.assentMemberCountLayout = null;
    target.assentTextView = null;
    target.assentDescriptionTextView = null;
    target.assentLayout = null;
    target.unassentMemberCountTextView = null;
    target.unassentMemberCountLayout = null;
    target.unassentTextView = null;
    target.unassentDescriptionTextView = null;
    target.unassentLayout = null;
    target.assentMemberCountProgressTextView = null;
    target.unassentMemberCountProgressTextView = null;
    target.assentBackgroundImageview = null;
    target.unassentBackgroundImageview = null;
  }
}
