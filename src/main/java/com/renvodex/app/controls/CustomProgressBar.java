/*
 * Draws a horizontal bar whose filled part is a child view sized by layout weight: setMax and
 * setProgress store the values, and refreshProgress turns their ratio into the weight of
 * expProgress inside progressLayout. The constructor inflates the layout into this view and binds
 * the child fields before it reads two drawables from the MyProgressBar styleable, so the bound
 * views exist when the attributes are applied. Two labels show a "done/total" text and free text,
 * and they are set apart from the bar's own values.
 */
package com.renvodex.app.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvodex.app.R;

public class CustomProgressBar extends LinearLayout
{
	@BindView(R.id.exp_progress)
	TextView          expProgress;
	@BindView(R.id.progress_layout)
	LinearLayout      progressLayout;
	@BindView(R.id.exp_textView)
	TextView          expTextView;
	@BindView(R.id.text_textView)
	TextView          textTextView;
	private       int mMax;
	private       int mProgress;

	public CustomProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater inflater         = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.control_progressbar, this, true);
		ButterKnife.bind(this);
		// Index 0 of the styleable is the background of the whole bar and index 1 is the fill's
		// background; a missing attribute yields null and keeps the layout's own background.
		TypedArray     styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MyProgressBar);
		Drawable       backgroundImage  = styledAttributes.getDrawable(0);
		if (backgroundImage != null)
		{
			progressLayout.setBackground(backgroundImage);
		}
		Drawable expProgressBackgroundImage = styledAttributes.getDrawable(1);
		if (expProgressBackgroundImage != null)
		{
			expProgress.setBackground(expProgressBackgroundImage);
		}
		styledAttributes.recycle();
	}

	public CustomProgressBar(Context context)
	{
		this(context, null);
	}

	public synchronized void setMax(int max)
	{
		if (max < 0)
			max = 0;
		// Only a changed maximum does any work; progress above the new maximum is pulled down to
		// it before the bar is resized.
		if (max != mMax)
		{
			mMax = max;
			postInvalidate();
			if (mProgress > max)
			{
				mProgress = max;
			}
			refreshProgress();
		}
	}

	public synchronized void setProgress(int progress)
	{
		if (progress == mProgress)
		{
			return;
		}
		mProgress = progress;
		refreshProgress();
	}

	private void refreshProgress()
	{
		// Weight stays 0 for zero or negative progress. Otherwise progress is capped at mMax and
		// divided by it: 30 of 200 gives 0.15, and 3 of 200 gives 0.015, which is raised to 0.05.
		// A maximum of 0 with positive progress also ends at 0.05.
		float weight = 0;
		if (mProgress > 0)
		{
			int diffProgress = mProgress > mMax ? mMax : mProgress;
			weight = mMax > 0 ? (float) diffProgress / (float) mMax : 0;
			// any progress keeps at least a small visible bar
			if (!(weight > 0.05f))
			{
				weight = 0.05f;
			}
		}
		// Width 0 plus a weight makes the parent LinearLayout size the fill from the weight
		// instead of from a measured width.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
		expProgress.setLayoutParams(linearParams);
	}

	public void setShowInfoWithProgressAndMax(int suc, int all)
	{
		// Builds text such as "3/10" from the two arguments as given; they are not tied to mMax or
		// mProgress.
		String showInfo = suc + "/" + all;
		expTextView.setText(showInfo);
	}

	public void setProgressText(String text)
	{
		textTextView.setText(text);
	}

	public void setExpProgressBackground(Drawable drawable)
	{
		expProgress.setBackground(drawable);
	}
}
