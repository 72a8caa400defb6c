/*
 * Binds SimpleProgressBarDialog's text, progress bar and root layout fields to views found by id,
 * and clears them on unbind. A Dialog is not a View, so the one-argument constructor searches the
 * window's decor view, which holds the content only after setContentView in onCreate.
 */
package com.renvodex.app.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class SimpleProgressBarDialog_ViewBinding implements Unbinder
{
	private SimpleProgressBarDialog target;

	@UiThread
	public SimpleProgressBarDialog_ViewBinding(SimpleProgressBarDialog target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SimpleProgressBarDialog_ViewBinding(SimpleProgressBarDialog target, View source)
	{
		this.target = target;
		// Each lookup throws if the id is missing or the view has another type, naming the field.
		target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
		target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		SimpleProgressBarDialog target = this.target;
		// Only the first unbind clears the fields; target is nulled so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.contentText = null;
		target.progressBar = null;
		target.rootLayout = null;
	}
}
