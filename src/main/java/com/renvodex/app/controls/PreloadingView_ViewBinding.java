/*
 * Fills PreloadingView's refresh image, progress wheel, progress bar and root layout fields from
 * views found by id, and clears them on unbind. The one-argument constructor searches the
 * PreloadingView itself, which already holds the inflated layout when initViews binds it, before
 * attributes and listeners are set.
 */
package com.renvodex.app.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class PreloadingView_ViewBinding implements Unbinder
{
	private PreloadingView target;

	@UiThread
	public PreloadingView_ViewBinding(PreloadingView target)
	{
		this(target, target);
	}

	@UiThread
	public PreloadingView_ViewBinding(PreloadingView target, View source)
	{
		this.target = target;

		// Every lookup throws when its id is absent or the view has a different class, naming the
		// field, so the inflated layout must contain all four ids with these types.
		target.preloadingViewRefreshImageView = Utils.findRequiredViewAsType(source, R.id.preloadingView_refresh_imageView, "field 'preloadingViewRefreshImageView'", ImageView.class);
		target.preloadingViewProgressWheel = Utils.findRequiredViewAsType(source, R.id.preloadingView_progressWheel, "field 'preloadingViewProgressWheel'", ProgressWheel.class);
		target.preloadingViewProgressBar = Utils.findRequiredViewAsType(source, R.id.preloadingView_progressBar, "field 'preloadingViewProgressBar'", RelativeLayout.class);
		target.preloadingViewRootView = Utils.findRequiredViewAsType(source, R.id.preloadingView_rootView, "field 'preloadingViewRootView'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		PreloadingView target = this.target;
		// Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.preloadingViewRefreshImageView = null;
		target.preloadingViewProgressWheel = null;
		target.preloadingViewProgressBar = null;
		target.preloadingViewRootView = null;
	}
}
