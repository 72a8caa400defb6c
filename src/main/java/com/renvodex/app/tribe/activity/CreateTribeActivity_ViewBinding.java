/*
 * Binds ten views of a tribe-creation layout into CreateTribeActivity fields and clears them on
 * unbind. These are the icon and background images with their add buttons and labels, the name and
 * description inputs, and the root layout. Lookups happen under a root view in the constructor,
 * and the release happens once in unbind.
 */
package com.renvodex.app.tribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

public class CreateTribeActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; the null check in unbind depends on this.
     */
    private CreateTribeActivity target;

    @UiThread
    public CreateTribeActivity_ViewBinding(CreateTribeActivity target) {
        // The decor view is the search root, so the layout must already be set on the window
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateTribeActivity_ViewBinding(CreateTribeActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tribeIconImageView = Utils.findRequiredViewAsType(source, R.id.tribe_icon_imageView, "field 'tribeIconImageView'", ImageView.class);
        // add_tribe_icon_button is cast to ImageView, so in the layout it must be an ImageView or
        // subclass, or construction throws.
        target.addTribeIconButton = Utils.findRequiredViewAsType(source, R.id.add_tribe_icon_button, "field 'addTribeIconButton'", ImageView.class);
        target.addTribeIconTextView = Utils.findRequiredViewAsType(source, R.id.add_tribe_icon_textView, "field 'addTribeIconTextView'", TextView.class);
        target.tribeBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.tribe_background_imageView, "field 'tribeBackgroundImageView'", ImageView.class);
        target.addTribeBackgroundButton = Utils.findRequiredViewAsType(source, R.id.add_tribe_background_button, "field 'addTribeBackgroundButton'", ImageView.class);
        target.addTribeBackgroundTextView = Utils.findRequiredViewAsType(source, R.id.add_tribe_background_textView, "field 'addTribeBackgroundTextView'", TextView.class);
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_editText, "field 'nameEditText'", EditText.class);
        target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.description_editText, "field 'descriptionEditText'", EditText.class);
        // root_layout must be a LinearLayout; any other container type in the layout makes the
        // lookup throw.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateTribeActivity target = this.target;
        // target is cleared before the fields are reset, so a repeat unbind throws instead of
        // quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tribeIconImageView = null;
        target.addTribeIconButton = null;
        target.addTribeIconTextView = null;
        target.tribeBackgroundImageView = null;
        target.addTribeBackgroundButton = null;
        target.addTribeBackgroundTextView = null;
        target.nameEditText = null;
        target.descriptionEditText = null;
        target.rootLayout = null;
    }
}
