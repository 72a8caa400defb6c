/*
 * Binds the five views of CompletionDialogFragment's layout to its fields and can clear them
 * again. The constructor fills imageView, contentTextView, completeButton, contentLayout and
 * rootLayout from the source view. Unbind nulls the same five fields and may run only once.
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

public class CompletionDialogFragment_ViewBinding implements Unbinder {
    private CompletionDialogFragment target;

    @UiThread
    public CompletionDialogFragment_ViewBinding(CompletionDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different class.
        // completeButton is looked up as an ImageView here, matching its field type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_textView, "field 'contentTextView'", TextView.class);
        target.completeButton = Utils.findRequiredViewAsType(source, R.id.complete_button, "field 'completeButton'", ImageView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompletionDialogFragment target = this.target;
        // After the first unbind the target is null, so another call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.contentTextView = null;
        target.completeButton = null;
        target.contentLayout = null;
        target.rootLayout = null;
    }
}
