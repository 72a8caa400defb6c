/*
 * Connects the six view fields of PostsResourcesChooseView to views found by id, and clears them
 * again. The constructor looks up each id under the source view and casts it to the field's type,
 * failing if the view is missing or of another class. unbind() nulls the same fields and can
 * succeed only once per binding.
 */
package com.renvodex.app.posts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.posts.local_image_picker.controls.LocalImagePicker;
import com.renvodex.app.posts.local_video_picker.controls.LocalVideoPicker;

public class PostsResourcesChooseView_ViewBinding implements Unbinder {
    private PostsResourcesChooseView target;

    @UiThread
    public PostsResourcesChooseView_ViewBinding(PostsResourcesChooseView target) {
        // The view itself serves as the search root, since it holds its inflated children.
        this(target, target);
    }

    @UiThread
    public PostsResourcesChooseView_ViewBinding(PostsResourcesChooseView target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the view is missing or of the
        // wrong class.
        target.localVideoPicker = Utils.findRequiredViewAsType(source, R.id.localVideoPicker, "field 'localVideoPicker'", LocalVideoPicker.class);
        target.localImagePicker = Utils.findRequiredViewAsType(source, R.id.localImagePicker, "field 'localImagePicker'", LocalImagePicker.class);
        target.imageResourcesButton = Utils.findRequiredViewAsType(source, R.id.image_resources_button, "field 'imageResourcesButton'", ImageView.class);
        target.videoResourcesButton = Utils.findRequiredViewAsType(source, R.id.video_resources_button, "field 'videoResourcesButton'", ImageView.class);
        target.instructionsTextView = Utils.findRequiredViewAsType(source, R.id.instructions_textView, "field 'instructionsTextView'", TextView.class);
        target.selectorResourcesLayout = Utils.findRequiredViewAsType(source, R.id.selector_resources_layout, "field 'selectorResourcesLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostsResourcesChooseView target = this.target;
        // A second call throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops this view's references to the child views it was bound to.
        target.localVideoPicker = null;
        target.localImagePicker = null;
        target.imageResourcesButton = null;
        target.videoResourcesButton = null;
        target.instructionsTextView = null;
        target.selectorResourcesLayout = null;
    }
}
