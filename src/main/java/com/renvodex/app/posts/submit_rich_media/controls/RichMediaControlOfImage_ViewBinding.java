/*
 * Connects the view fields of RichMediaControlOfImage to the views in its layout and later
 * disconnects them. The constructor looks up each required view by id in source and assigns it to
 * the target. A missing view, or one of the wrong class, makes findRequiredViewAsType throw, and
 * the quoted field name appears in the message. unbind sets all three fields back to null.
 */
package com.renvodex.app.posts.submit_rich_media.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class RichMediaControlOfImage_ViewBinding implements Unbinder {
    private RichMediaControlOfImage target;

    @UiThread
    public RichMediaControlOfImage_ViewBinding(RichMediaControlOfImage target) {
        // Used when the control binds itself, so the target is also the view tree that is
        // searched.
        this(target, target);
    }

    @UiThread
    public RichMediaControlOfImage_ViewBinding(RichMediaControlOfImage target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", ImageView.class);
        target.isGifIcon = Utils.findRequiredViewAsType(source, R.id.is_gif_icon, "field 'isGifIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RichMediaControlOfImage target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.deleteButton = null;
        target.isGifIcon = null;
    }
}
