/*
 * Looks up IconUser's avatar and nickname views by id inside a source view and writes them into
 * its fields; unbind sets them back to null. The single-argument constructor uses the IconUser
 * itself as the search root.
 */
package com.renvodex.app.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class IconUser_ViewBinding implements Unbinder
{
	private IconUser target;

	@UiThread
	public IconUser_ViewBinding(IconUser target)
	{
		this(target, target);
	}

	@UiThread
	public IconUser_ViewBinding(IconUser target, View source)
	{
		this.target = target;

		// A missing id, or a view of another type, makes the lookup throw with the field named in
		// the message.
		target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", HeadImageView.class);
		target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		IconUser target = this.target;
		// The binding object is single-use: target is nulled below, so any later unbind call
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.userHead = null;
		target.userNickname = null;
	}
}
