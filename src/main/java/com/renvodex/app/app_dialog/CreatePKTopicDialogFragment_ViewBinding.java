/*
 * Binds each view field of CreatePKTopicDialogFragment to its view in the inflated layout by ID,
 * and clears those fields again. The constructor fills the ten fields with
 * Utils.findRequiredViewAsType, which throws if a view with that ID is missing or has a different
 * type. unbind sets the same ten fields to null and drops the target, so any second call throws
 * IllegalStateException.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class CreatePKTopicDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private CreatePKTopicDialogFragment target;

    @UiThread
    public CreatePKTopicDialogFragment_ViewBinding(CreatePKTopicDialogFragment target, View source) {
        this.target = target;

        // The quoted field name is used only in the exception message when the lookup fails.
        target.pkTopicEditText = Utils.findRequiredViewAsType(source, R.id.pk_topic_editText, "field 'pkTopicEditText'", EditText.class);
        target.assentEditText = Utils.findRequiredViewAsType(source, R.id.assent_editText, "field 'assentEditText'", EditText.class);
        target.unassentEditText = Utils.findRequiredViewAsType(source, R.id.unassent_editText, "field 'unassentEditText'", EditText.class);
        target.sendPkTopicButton = Utils.findRequiredViewAsType(source, R.id.send_pk_topic_button, "field 'sendPkTopicButton'", TextView.class);
        target.assentDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.assent_description_editText, "field 'assentDescriptionEditText'", EditText.class);
        target.unassentDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.unassent_description_editText, "field 'unassentDescriptionEditText'", EditText.class);
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
        target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageView.class);
        target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", LinearLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'titleTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreatePKTopicDialogFragment target = this.target;
        // Guards against a repeated unbind, for example if onDestroyView runs twice for one
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the references lets the destroyed view tree be collected while the fragment
        // object itself lives on.
        target.pkTopicEditText = null;
        target.assentEditText = null;
        target.unassentEditText = null;
        target.sendPkTopicButton = null;
        target.assentDescriptionEditText = null;
        target.unassentDescriptionEditText = null;
        target.closeButton = null;
        target.leftButton = null;
        target.topBarLayout = null;
        target.titleTextView = null;
    }
}
