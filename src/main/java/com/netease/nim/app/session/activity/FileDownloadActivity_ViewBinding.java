/*
 * Looks up five views in the download activity's window, casts each one and stores it in the
 * activity's fields. unbind then sets those fields back to null. One binding instance keeps the
 * activity until unbind, which can run only once.
 */
package com.netease.nim.app.session.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

public class FileDownloadActivity_ViewBinding implements Unbinder {
    private FileDownloadActivity target;

    @UiThread
    public FileDownloadActivity_ViewBinding(FileDownloadActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FileDownloadActivity_ViewBinding(FileDownloadActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another class. A layout change
        // must keep these ids and types.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
        target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.size_text_view, "field 'sizeTextView'", TextView.class);
        target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.download_btn, "field 'downloadBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FileDownloadActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.imageView = null;
        target.fileName = null;
        target.sizeTextView = null;
        target.downloadBtn = null;
    }
}
