/*
 * Binds and releases the three views of AppDownloadDialogFragment: the constructor fills the
 * fragment's fields from the inflated layout, and unbind clears them.
 */
package com.renvodex.app.new_app_download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class AppDownloadDialogFragment_ViewBinding implements Unbinder
{
    private AppDownloadDialogFragment target;

    @UiThread
    public AppDownloadDialogFragment_ViewBinding(AppDownloadDialogFragment target, View source)
    {
        this.target = target;

        // findRequiredViewAsType fails fast if the id is missing from the layout or the view is
        // not the requested type, naming the field in the message.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.size_textView, "field 'sizeTextView'", TextView.class);
        target.guanwangTextView = Utils.findRequiredViewAsType(source, R.id.guanwang_textView, "field 'guanwangTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AppDownloadDialogFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.sizeTextView = null;
        target.guanwangTextView = null;
    }
}
