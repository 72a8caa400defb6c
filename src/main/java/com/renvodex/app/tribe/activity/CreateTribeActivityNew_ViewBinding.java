/*
 * Binds the views of a tribe-creation layout into the activity's fields and later releases them.
 * The constructor looks up fifteen view IDs under a root view, casts each to its field's type and
 * stores it on the activity. unbind drops the same references. The constructor must run after the
 * layout is set, and unbind may run only once per binding.
 */
package com.renvodex.app.tribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.FlowLayout;

public class CreateTribeActivityNew_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null, and that null is how a
     * second unbind is detected.
     */
    private CreateTribeActivityNew target;

    /**
     * Searches from the window's decor view, so any view in the activity's content can be found.
     * If this runs before setContentView, the IDs are absent and the first lookup throws.
     */
    @UiThread
    public CreateTribeActivityNew_ViewBinding(CreateTribeActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateTribeActivityNew_ViewBinding(CreateTribeActivityNew target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent under source or the view is not of the given
        // class. The quoted string names the field in that error. A layout missing title_bar, for
        // example, stops the screen at construction rather than leaving a null field to fail
        // later.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tribeHeaderImageView = Utils.findRequiredViewAsType(source, R.id.tribe_header_imageView, "field 'tribeHeaderImageView'", ImageView.class);
        target.tribeTitleEditTextView = Utils.findRequiredViewAsType(source, R.id.tribe_title_editTextView, "field 'tribeTitleEditTextView'", EditText.class);
        target.publicTribeTextView = Utils.findRequiredViewAsType(source, R.id.public_tribe_textView, "field 'publicTribeTextView'", TextView.class);
        target.publicCheckBox = Utils.findRequiredViewAsType(source, R.id.public_checkBox, "field 'publicCheckBox'", CheckBox.class);
        target.publicTribeLayout = Utils.findRequiredViewAsType(source, R.id.public_tribe_layout, "field 'publicTribeLayout'", RelativeLayout.class);
        target.addStarLayout = Utils.findRequiredViewAsType(source, R.id.add_star_layout, "field 'addStarLayout'", RelativeLayout.class);
        target.startIcon = Utils.findRequiredViewAsType(source, R.id.start_icon, "field 'startIcon'", ImageView.class);
        target.startNameTextView = Utils.findRequiredViewAsType(source, R.id.start_name_textView, "field 'startNameTextView'", TextView.class);
        target.iconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete, "field 'iconDelete'", ImageView.class);
        target.showChooseStarLayout = Utils.findRequiredViewAsType(source, R.id.show_choose_star_layout, "field 'showChooseStarLayout'", RelativeLayout.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
        // The view is cast to TextView, so the layout may use a TextView or any subclass,
        // including EditText, for this ID.
        target.tribeIdoEditTextView = Utils.findRequiredViewAsType(source, R.id.tribe_ido_editTextView, "field 'tribeIdoEditTextView'", TextView.class);
        target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloading_view, "field 'preloadingView'", PreloadingView.class);
        target.tribeTagTv = Utils.findRequiredViewAsType(source, R.id.tribe_tag_tv, "field 'tribeTagTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateTribeActivityNew target = this.target;
        // A repeat call finds target already null and throws, so each binding's unbind must be
        // called exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field means the activity no longer references the view tree after
        // unbind. Code that touches these fields afterward gets a NullPointerException.
        target.titleBar = null;
        target.tribeHeaderImageView = null;
        target.tribeTitleEditTextView = null;
        target.publicTribeTextView = null;
        target.publicCheckBox = null;
        target.publicTribeLayout = null;
        target.addStarLayout = null;
        target.startIcon = null;
        target.startNameTextView = null;
        target.iconDelete = null;
        target.showChooseStarLayout = null;
        target.flowLayout = null;
        target.tribeIdoEditTextView = null;
        target.preloadingView = null;
        target.tribeTagTv = null;
    }
}
