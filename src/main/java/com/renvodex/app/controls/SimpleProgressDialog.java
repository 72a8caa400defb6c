/*
 * Shows a transparent full-screen dialog with a spinning wheel that Back does not close. The
 * static show builds it, makes it non-cancelable and shows it. onCreate inflates and binds the
 * views, and onStart and onStop tie the wheel's spinning and the layout's visibility to the dialog
 * being on screen.
 */
package com.renvodex.app.controls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvodex.app.R;

public class SimpleProgressDialog extends Dialog
{
	@BindView(R.id.progressWheel)
	ProgressWheel  progressWheel;
	@BindView(R.id.root_layout)
	RelativeLayout rootLayout;

	public SimpleProgressDialog(Context context)
	{
		super(context, android.R.style.Theme_Light_NoTitleBar);

		ColorDrawable colorDrawable = new ColorDrawable();
		colorDrawable.setAlpha(0);
		getWindow().setBackgroundDrawable((Drawable) colorDrawable);
	}

	public static SimpleProgressDialog show(Context context)
	{
		SimpleProgressDialog progressDialog = new SimpleProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.show();
		return progressDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.control_progress_dialog);
		ButterKnife.bind(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Spinning starts each time the dialog becomes visible and stops in onStop, so a dismissed
		// dialog leaves no running wheel.
		rootLayout.setVisibility(View.VISIBLE);
		progressWheel.startSpinning();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		rootLayout.setVisibility(View.GONE);
		progressWheel.stopSpinning();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// No key reaches the dialog: Back returns unhandled and every other key is reported as
		// consumed, both without calling super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			return false;
		}
		return true;
	}

}
