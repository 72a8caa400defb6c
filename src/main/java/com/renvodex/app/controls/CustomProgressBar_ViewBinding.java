/*
 * Connects CustomProgressBar's four child-view fields to views found by id, and clears them again.
 * The one-argument constructor searches within the target view itself, which holds the inflated
 * layout at that point. Each binding object can be unbound once.
 */
package com.renvodex.app.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class CustomProgressBar_ViewBinding implements Unbinder
{
	private CustomProgressBar target;

	@UiThread
	public CustomProgressBar_ViewBinding(CustomProgressBar target)
	{
		this(target, target);
	}

	@UiThread
	public CustomProgressBar_ViewBinding(CustomProgressBar target, View source)
	{
		this.target = target;

		// Each lookup throws if the id is missing or the view has another type, and the quoted
		// field name goes into that error message.
		target.expProgress = Utils.findRequiredViewAsType(source, R.id.exp_progress, "field 'expProgress'", TextView.class);
		target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", LinearLayout.class);
		target.expTextView = Utils.findRequiredViewAsType(source, R.id.exp_textView, "field 'expTextView'", TextView.class);
		target.textTextView = Utils.findRequiredViewAsType(source, R.id.text_textView, "field 'textTextView'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		CustomProgressBar target = this.target;
		// A second unbind throws because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.expProgress = null;
		target.progressLayout = null;
		target.expTextView = null;
		target.textTextView = null;
	}
}
