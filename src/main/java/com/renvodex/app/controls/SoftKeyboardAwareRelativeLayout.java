/*
 * Guesses whether the soft keyboard is up from how much smaller the next measured height is than
 * the current one, and tells a listener when that guess changes. The check runs before the normal
 * measuring in every onMeasure, and nothing is tracked while no listener is set.
 */
package com.renvodex.app.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SoftKeyboardAwareRelativeLayout extends RelativeLayout
{
	private int                     lastProposedHeight        = 0;
	private boolean                 isSoftKeyboardShown;
	private OnSoftKeyboardToggleListener onSoftKeyboardToggleListener;

	public void setOnSoftKeyboardToggleListener(OnSoftKeyboardToggleListener onSoftKeyboardToggleListener)
	{
		this.onSoftKeyboardToggleListener = onSoftKeyboardToggleListener;
	}

	public SoftKeyboardAwareRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Example: at a current height of 1000 px, a proposed 700 px is a 300 px drop, above 200,
		// so it counts as shown; a proposed 1000 px afterwards gives no drop and counts as hidden.
		int     proposedheight          = MeasureSpec.getSize(heightMeasureSpec);
		int     actualHeight            = getHeight();
		float   heightDiff              = actualHeight - proposedheight;
		// a shrink of more than 20% of the height is taken as the soft keyboard showing
		boolean isCurrentlyShowingSoKey = heightDiff > (actualHeight * 0.2);
		// Fires only when both the proposed height and the guessed state differ from the last
		// reported ones, and those two are stored only when it fires. Before the first layout
		// getHeight() is 0, so the difference is not positive and no toggle is reported.
		if ((lastProposedHeight != proposedheight) && (isSoftKeyboardShown != isCurrentlyShowingSoKey) && (onSoftKeyboardToggleListener != null))
		{
			lastProposedHeight = proposedheight;
			isSoftKeyboardShown = isCurrentlyShowingSoKey;
			onSoftKeyboardToggleListener.onSoftKeyboardToggleChange(isSoftKeyboardShown);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public interface OnSoftKeyboardToggleListener
	{
		void onSoftKeyboardToggleChange(boolean isSoftKeyboardShown);
	}
}
