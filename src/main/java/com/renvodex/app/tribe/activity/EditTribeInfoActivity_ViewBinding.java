/*
 * Assigns each @BindView field of EditTribeInfoActivity the view found by its id, and clears all
 * of them on unbind. The one-argument constructor searches the activity window's decor view.
 * Utils.findRequiredViewAsType is given each field's name for its error message, in case a view is
 * absent or of the wrong type. unbind nulls all eleven fields and may be called only once.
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

public class EditTribeInfoActivity_ViewBinding implements Unbinder {
  private EditTribeInfoActivity target;

  @UiThread
  public EditTribeInfoActivity_ViewBinding(EditTribeInfoActivity target) {
    // Uses the activity's decor view as the root of every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTribeInfoActivity_ViewBinding(EditTribeInfoActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tribeIconImageView = Utils.findRequiredViewAsType(source, R.id.tribe_icon_imageView, "field 'tribeIconImageView'", ImageView.class);
    target.addTribeIconTextView = Utils.findRequiredViewAsType(source, R.id.add_tribe_icon_textView, "field 'addTribeIconTextView'", TextView.class);
    target.tribeBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.tribe_background_imageView, "field 'tribeBackgroundImageView'", ImageView.class);
    target.addTribeBackgroundTextView = Utils.findRequiredViewAsType(source, R.id.add_tribe_background_textView, "field 'addTribeBackgroundTextView'", TextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_editText, "field 'nameEditText'", EditText.class);
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.description_editText, "field 'descriptionEditText'", EditText.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.completeButton = Utils.findRequiredViewAsType(source, R.id.complete_button, "field 'completeButton'", TextView.class);
    target.addTribeIconButton = Utils.findRequiredViewAsType(source, R.id.add_tribe_icon_button, "field 'addTribeIconButton'", ImageView.class);
    target.addTribeBackgroundButton = Utils.findRequiredViewAsType(source, R.id.add_tribe_background_button, "field 'addTribeBackgroundButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTribeInfoActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at the null check above.
    this.target = null;

    target.titleBar = null;
    target.tribeIconImageView = null;
    target.addTribeIconTextView = null;
    target.tribeBackgroundImageView = null;
    target.addTribeBackgroundTextView = null;
    target.nameEditText = null;
    target.descriptionEditText = null;
    target.rootLayout = null;
    target.completeButton = null;
    target.addTribeIconButton = null;
    target.addTribeBackgroundButton = null;
  }
}
