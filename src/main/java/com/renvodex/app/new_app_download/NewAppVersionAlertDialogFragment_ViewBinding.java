/*
 * Binds the four views of NewAppVersionAlertDialogFragment from its inflated layout and releases
 * them in unbind.
 */
package com.renvodex.app.new_app_download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class NewAppVersionAlertDialogFragment_ViewBinding implements Unbinder
{
    private NewAppVersionAlertDialogFragment target;

    @UiThread
    public NewAppVersionAlertDialogFragment_ViewBinding(NewAppVersionAlertDialogFragment target, View source)
    {
        this.target = target;

        // Each lookup fails fast if the id is absent or the view is not a TextView, naming the
        // field in the error; the upgrade and cancel buttons are bound as TextViews too.
        target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_textView, "field 'contentTextView'", TextView.class);
        target.upgradeButton = Utils.findRequiredViewAsType(source, R.id.upgrade_button, "field 'upgradeButton'", TextView.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        NewAppVersionAlertDialogFragment target = this.target;
        // Target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment must not touch its views until it is bound again.
        target.versionName = null;
        target.contentTextView = null;
        target.upgradeButton = null;
        target.cancelButton = null;
    }
}
