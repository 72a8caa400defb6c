/*
 * Binds MessageAndRemindActivity's two check boxes, title bar and notification-settings row from
 * its layout, and unbind() releases them. The one-argument constructor searches the window's decor
 * view. Every lookup is required, so a missing or mistyped id fails during construction.
 */
package com.renvodex.app.app_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

public class MessageAndRemindActivity_ViewBinding implements Unbinder {
    private MessageAndRemindActivity target;

    @UiThread
    public MessageAndRemindActivity_ViewBinding(MessageAndRemindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageAndRemindActivity_ViewBinding(MessageAndRemindActivity target, View source) {
        this.target = target;

        // Lookup order does not matter; each id resolves on its own against source.
        target.systemPushCheckBox = Utils.findRequiredViewAsType(source, R.id.system_push_checkBox, "field 'systemPushCheckBox'", CheckBox.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.systemNoteCheckBox = Utils.findRequiredViewAsType(source, R.id.system_note_checkBox, "field 'systemNoteCheckBox'", CheckBox.class);
        target.setPhoneSystemNotify = Utils.findRequiredViewAsType(source, R.id.set_phone_system_notify, "field 'setPhoneSystemNotify'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageAndRemindActivity target = this.target;
        // Nulling target before the fields makes unbind() single-use: a second call throws instead
        // of repeating the clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.systemPushCheckBox = null;
        target.titleBar = null;
        target.systemNoteCheckBox = null;
        target.setPhoneSystemNotify = null;
    }
}
