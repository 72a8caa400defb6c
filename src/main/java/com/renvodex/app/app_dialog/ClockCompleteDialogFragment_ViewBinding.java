/*
 * Binds the eight views of ClockCompleteDialogFragment's layout to its fields, including the
 * EditText and LocalImagePickerHorizontal that the fragment reads its input from, and clears them
 * again. The constructor runs on the UI thread during ButterKnife.bind in onCreateView. Unbind
 * runs from onDestroyView and nulls the same eight fields, and each instance may be unbound only
 * once.
 */
package com.renvodex.app.app_dialog;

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
import com.renvodex.app.posts.local_image_picker.controls.LocalImagePickerHorizontal;

public class ClockCompleteDialogFragment_ViewBinding implements Unbinder {
    private ClockCompleteDialogFragment target;

    @UiThread
    public ClockCompleteDialogFragment_ViewBinding(ClockCompleteDialogFragment target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw with the quoted field
        // name, so the layout must keep all eight ids with these types.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'clearBtn'", ImageView.class);
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_textView, "field 'contentTextView'", EditText.class);
        target.localImagePicker = Utils.findRequiredViewAsType(source, R.id.local_image_picker, "field 'localImagePicker'", LocalImagePickerHorizontal.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
        target.completeButton = Utils.findRequiredViewAsType(source, R.id.complete_button, "field 'completeButton'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClockCompleteDialogFragment target = this.target;
        // Target is null after the first unbind, so a repeat call throws rather than clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.clearBtn = null;
        target.contentTextView = null;
        target.localImagePicker = null;
        target.cancelBtn = null;
        target.completeButton = null;
        target.contentLayout = null;
        target.rootLayout = null;
    }
}
