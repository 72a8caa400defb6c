/*
 * Looks up the eight views of UrlShareDialogFragment by resource id inside the inflated layout:
 * five share targets, the cancel button, the content panel and the root. It stores each in the
 * fragment's fields, and unbind nulls those fields once the fragment's view is destroyed. The
 * lookups happen all at once in the constructor, so the layout must already contain every id.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class UrlShareDialogFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as spent.
     */
    private UrlShareDialogFragment target;

    @UiThread
    public UrlShareDialogFragment_ViewBinding(UrlShareDialogFragment target, View source) {
        this.target = target;

        // The share targets are cast to TextView, so the layout must declare them as TextView or a
        // subclass, or the lookup throws IllegalStateException.
        target.weixinShareImageView = Utils.findRequiredViewAsType(source, R.id.weixin_share_imageView, "field 'weixinShareImageView'", TextView.class);
        target.qqShareImageView = Utils.findRequiredViewAsType(source, R.id.qq_share_imageView, "field 'qqShareImageView'", TextView.class);
        target.sinaShareImageView = Utils.findRequiredViewAsType(source, R.id.sina_share_imageView, "field 'sinaShareImageView'", TextView.class);
        target.qqSpaceShareImageView = Utils.findRequiredViewAsType(source, R.id.qq_space_share_imageView, "field 'qqSpaceShareImageView'", TextView.class);
        target.friendsShareImageView = Utils.findRequiredViewAsType(source, R.id.friends_share_imageView, "field 'friendsShareImageView'", TextView.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UrlShareDialogFragment target = this.target;
        // Prevents a double unbind from passing unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the old view tree be collected while the fragment
        // survives.
        target.weixinShareImageView = null;
        target.qqShareImageView = null;
        target.sinaShareImageView = null;
        target.qqSpaceShareImageView = null;
        target.friendsShareImageView = null;
        target.cancelButton = null;
        target.contentLayout = null;
        target.rootLayout = null;
    }
}
