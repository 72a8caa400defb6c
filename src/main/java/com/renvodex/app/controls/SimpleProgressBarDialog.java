/*
 * Shows a full-screen, transparent dialog with a progress bar that animates from 0 to 100 on the
 * main thread and then reports completion. startLoading resets the state and schedules
 * progressRunnable, which raises the bar by one every 50 ms; completeLoading marks the work as
 * done and shows a text. Whichever of the two finishes last, the bar reaching 100 or the
 * completeLoading call, calls complete, which fills the bar and runs the callback after another
 * 500 ms.
 */
package com.renvodex.app.controls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvodex.app.R;

public class SimpleProgressBarDialog extends Dialog
{
	@BindView(R.id.progressBar)
	ProgressBar       progressBar;
	@BindView(R.id.root_layout)
	RelativeLayout    rootLayout;
	@BindView(R.id.content_text)
	TextView          contentText;
	private boolean isLoading = false;

	private boolean isComplete = false;

	private Handler  handler         = new Handler(Looper.getMainLooper());
	private ILoadingCompleteCallback loadingCompleteCallback;

	private int      progress = 0;
	/**
	 * One step per run. At 100 the animation ends, and it completes only if completeLoading was
	 * already called; otherwise the current value is shown, then increased, and the next step is
	 * posted. From 0 the bar reaches 100 after 100 steps, about 5 s plus the 500 ms start delay.
	 */
	private Runnable progressRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (progress >= 100)
			{
				isLoading = false;

				if (isComplete)
				{
					complete();
				}
			}
			else
			{
				progressBar.setProgress(progress++);
				handler.postDelayed(progressRunnable, 50);
			}
		}
	};
	private Runnable completeRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (loadingCompleteCallback != null)
			{
				loadingCompleteCallback.onLoadingComplete();
			}
		}
	};

	public SimpleProgressBarDialog(Context context)
	{
		super(context, android.R.style.Theme_Light_NoTitleBar);

		// A colour drawable with alpha 0 makes the window background transparent, so what lies
		// behind the dialog stays visible.
		ColorDrawable colorDrawable = new ColorDrawable();
		colorDrawable.setAlpha(0);
		getWindow().setBackgroundDrawable((Drawable) colorDrawable);
	}

	public static SimpleProgressBarDialog show(Context context)
	{
		SimpleProgressBarDialog progressDialog = new SimpleProgressBarDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.show();
		return progressDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.control_progress_bar_dialog);
		ButterKnife.bind(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Returns without calling super, so no key reaches the dialog: Back is reported as
		// unhandled and every other key as consumed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			return false;
		}
		return true;
	}

	public void startLoading()
	{
		// A second start during the animation is ignored, so the bar is neither restarted nor
		// stepped by two chains of posts.
		if (isLoading)
		{
			return;
		}

		isLoading = true;
		isComplete = false;
		contentText.setText("");
		contentText.setVisibility(View.GONE);

		progress = 0;
		progressBar.setProgress(0);

		// Cancels a callback still pending from an earlier run so it cannot fire during the new
		// one.
		handler.removeCallbacks(completeRunnable);
		handler.postDelayed(progressRunnable, 500);
	}

	public void completeLoading(String completeInfo)
	{
		isComplete = true;
		contentText.setText(completeInfo);
		contentText.setVisibility(View.VISIBLE);
		// If the bar already reached 100, the step runnable has stopped and will not call
		// complete, so it is called here.
		if (progress >= 100)
		{
			complete();
		}
	}

	private void complete()
	{
		contentText.setVisibility(View.VISIBLE);
		progressBar.setProgress(100);

		// Removes any queued step, then posts the callback after 500 ms so the full bar and the
		// text stay on screen briefly.
		handler.removeCallbacks(progressRunnable);
		handler.postDelayed(completeRunnable, 500);
	}

	public void setLoadingCompleteCallback(ILoadingCompleteCallback loadingCompleteCallback)
	{
		this.loadingCompleteCallback = loadingCompleteCallback;
	}

	public interface ILoadingCompleteCallback
	{
		void onLoadingComplete();
	}

}
