/*
 * Binds BindOrUnbindActivity's six annotated view fields from its layout and clears them again.
 * The one-argument constructor searches the window's decor view and hands off to the two-argument
 * one, which resolves each id and casts it to the field's declared type. unbind() works once and
 * leaves every field null.
 */
package com.renvodex.app.app_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;

public class BindOrUnbindActivity_ViewBinding implements Unbinder {
    private BindOrUnbindActivity target;

    @UiThread
    public BindOrUnbindActivity_ViewBinding(BindOrUnbindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindOrUnbindActivity_ViewBinding(BindOrUnbindActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is absent from source
        // or the view has another type, so every id here has to exist in the layout.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phone_textView, "field 'phoneTextView'", TextView.class);
        target.qqCheckBox = Utils.findRequiredViewAsType(source, R.id.qq_checkBox, "field 'qqCheckBox'", CheckBox.class);
        target.weixinCheckBox = Utils.findRequiredViewAsType(source, R.id.weixin_checkBox, "field 'weixinCheckBox'", CheckBox.class);
        target.sinaCheckBox = Utils.findRequiredViewAsType(source, R.id.sina_checkBox, "field 'sinaCheckBox'", CheckBox.class);
        target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloading_view, "field 'preloadingView'", PreloadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindOrUnbindActivity target = this.target;
        // Clearing target before the fields makes a second unbind() throw here instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.phoneTextView = null;
        target.qqCheckBox = null;
        target.weixinCheckBox = null;
        target.sinaCheckBox = null;
        target.preloadingView = null;
    }
}
