/*
 * Shows a small cell with one tribe member's avatar and nickname. The constructor inflates the
 * cell layout into this view and binds the two child fields, and after that bind fills them from a
 * TribeUserInfo.
 */
package com.renvodex.app.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;

import core_lib.domainbean_model.Tribememberlist.TribeUserInfo;

public class IconUser extends RelativeLayout
{
	@BindView(R.id.user_head)
	HeadImageView userHead;
	@BindView(R.id.user_nickname)
	TextView      userNickname;

	public IconUser(Context context)
	{
		super(context);
		LayoutInflater inflater   = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.cell_user_icon, this, true);
		ButterKnife.bind(this);
	}

	public void bind(TribeUserInfo tribeUserInfo, int pos)
	{
		// The avatar view gets nickname, avatar and user ID together, and the same nickname is
		// shown as text.
		userHead.loadAvatar(new UserInfoWithNickNameAndAvatar(tribeUserInfo.getNickName(), tribeUserInfo.getAvatar(), tribeUserInfo.getUserID()));
		userNickname.setText(tribeUserInfo.getNickName());
	}
}
