/*
 * Provides a scrolling overlay that shows one of several states over a screen: a spinning wheel
 * while loading, a refresh button after an error, or a fixed image for deleted or empty data.
 * initViews inflates the layout, binds the child views, applies optional styled attributes, wires
 * the click handlers and starts in the loading state. The refresh button's drawable is saved at
 * the end of setup so showError can restore it after the other states swap it. Callers switch
 * states through the show methods and remove the overlay with hide, and isLoading reads the state
 * back from visibilities.
 */
package com.renvodex.app.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.simple_network_engine.other.DebugLog;

import com.renvodex.app.R;

public class PreloadingView extends NestedScrollView
{
	private final String         TAG                         = this.getClass().getSimpleName();
	@BindView(R.id.preloadingView_refresh_imageView)
	ImageView                    preloadingViewRefreshImageView;
	@BindView(R.id.preloadingView_progressWheel)
	ProgressWheel                preloadingViewProgressWheel;
	@BindView(R.id.preloadingView_progressBar)
	RelativeLayout               preloadingViewProgressBar;
	@BindView(R.id.preloadingView_rootView)
	RelativeLayout               preloadingViewRootView;
	/**
	 * Caller's handler for the refresh button; while it is null, taps on the button do nothing,
	 * and the overlay does not switch to loading either.
	 */
	private View.OnClickListener refreshButtonOnClickListener;
	/**
	 * The refresh image as it stood at the end of initViews, including any styled override;
	 * showError puts it back.
	 */
	private Drawable             refreshButtonDefaultDrawable;


	public PreloadingView(Context context)
	{
		super(context);
		initViews(context, null);
	}

	public PreloadingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context, attrs);
	}

	private void initViews(Context context, AttributeSet attrs)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.control_preloading_view, this, true);
		ButterKnife.bind(this);
		// Attributes exist only when the view is inflated from XML; the code-only constructor
		// passes null and keeps the layout's defaults.
		if (attrs != null)
		{
			TypedArray styledAttributes = null;
			try
			{
				styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PreloadingView);
				// Index 0 may hold a drawable or a color. A drawable wins; otherwise the color is
				// read with white as the fallback, and white is never applied, so a white color
				// leaves the layout's own background.
				Drawable backgroundDrawable = styledAttributes.getDrawable(0);
				if (backgroundDrawable != null)
				{
					preloadingViewRootView.setBackgroundDrawable(backgroundDrawable);
				}
				else
				{
					int backgroundColor = styledAttributes.getColor(0, Color.WHITE);
					if (backgroundColor != Color.WHITE)
					{
						preloadingViewRootView.setBackgroundColor(backgroundColor);
					}
				}
				Drawable refreshButtonDrawable = styledAttributes.getDrawable(1);
				if (refreshButtonDrawable != null)
				{
					preloadingViewRefreshImageView.setImageDrawable(refreshButtonDrawable);
				}
			}
			catch (Exception e)
			{
				// A failure while reading attributes is logged and setup carries on; the finally
				// block still recycles the TypedArray.
				DebugLog.e(TAG, e.getLocalizedMessage());
			}
			finally
			{
				if (styledAttributes != null)
				{
					styledAttributes.recycle();
				}
			}
		}
		// swallow clicks so they do not reach views underneath
		this.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

			}
		});
		preloadingViewRefreshImageView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (refreshButtonOnClickListener != null)
				{
					// The overlay switches to loading before the caller's handler runs, so a
					// handler that sets another state at once ends in that state.
					showLoading();
					refreshButtonOnClickListener.onClick(v);
				}
			}
		});
		refreshButtonDefaultDrawable = preloadingViewRefreshImageView.getDrawable();
		// Stretches the content to the scroll view's height so the overlay covers the whole
		// visible area even when its content is shorter.
		this.setFillViewport(true);
		showLoading();
	}


	@Override
	public void setBackgroundColor(int color)
	{
		// Colours the inner root layout, not the scroll view itself.
		preloadingViewRootView.setBackgroundColor(color);
	}

	public void showLoading()
	{
		this.setVisibility(View.VISIBLE);
		preloadingViewProgressBar.setVisibility(View.VISIBLE);
		preloadingViewProgressWheel.startSpinning();
		preloadingViewRefreshImageView.setVisibility(View.INVISIBLE);
	}

	public void showError(String errorMsg)
	{
		this.setVisibility(View.VISIBLE);
		// INVISIBLE instead of GONE keeps the bar's space in the layout, and any value other than
		// VISIBLE makes isLoading return false.
		preloadingViewProgressBar.setVisibility(View.INVISIBLE);
		preloadingViewProgressWheel.stopSpinning();
		preloadingViewRefreshImageView.setVisibility(View.VISIBLE);
		preloadingViewRefreshImageView.setEnabled(true);
		preloadingViewRefreshImageView.setImageDrawable(refreshButtonDefaultDrawable);
	}

	public void showDataIsDeleted()
	{
		this.setVisibility(View.VISIBLE);
		preloadingViewProgressBar.setVisibility(View.INVISIBLE);
		preloadingViewProgressWheel.stopSpinning();
		preloadingViewRefreshImageView.setVisibility(View.VISIBLE);
		// Disables the refresh button's clicks and replaces its image.
		// showError enables the button again and restores the original image.
		preloadingViewRefreshImageView.setEnabled(false);
		preloadingViewRefreshImageView.setImageResource(R.mipmap.icon_no_broadcast_content);
	}

	public void showNoData()
	{
		this.setVisibility(View.VISIBLE);
		preloadingViewProgressBar.setVisibility(View.INVISIBLE);
		preloadingViewProgressWheel.stopSpinning();
		preloadingViewRefreshImageView.setVisibility(View.VISIBLE);
		// Like showDataIsDeleted but with the launcher icon; the button stays disabled until
		// showError enables it.
		preloadingViewRefreshImageView.setEnabled(false);
		preloadingViewRefreshImageView.setImageResource(R.mipmap.ic_launcher);
	}

	public void hide()
	{
		hide(View.GONE);
	}

	/**
	 * Stops the wheel as well as changing visibility; hide() passes GONE, while INVISIBLE keeps
	 * the overlay's space in the layout.
	 */
	public void hide(int visibility)
	{
		this.setVisibility(visibility);
		preloadingViewProgressWheel.stopSpinning();
	}

	public boolean isLoading()
	{
		// True only when the overlay and its progress bar are both VISIBLE: after hide the first
		// check fails, and after an error, deleted or empty state the second one does.
		return getVisibility() == View.VISIBLE && preloadingViewProgressBar.getVisibility() == View.VISIBLE;
	}

	public void setRefreshButtonOnClickListener(OnClickListener refreshButtonOnClickListener)
	{
		this.refreshButtonOnClickListener = refreshButtonOnClickListener;
	}
}
