/*
 * Shows one chosen user while a team is being built: avatar, nickname and a delete button. The
 * delete handler is attached once in the constructor and reads the user field when tapped, so it
 * reports whichever user the latest bind stored. Before the first bind that field is null, and the
 * listener then receives null.
 */
package com.renvodex.app.team.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;

import core_lib.project_module.LoginManageSingleton;

public class CellCreateTeamUser extends RelativeLayout {

    @BindView(R.id.user_head_image)
    HeadImageView    userHeadImage;
    @BindView(R.id.delete_button)
    ImageView        deleteButton;
    @BindView(R.id.user_nickname_textView)
    TextView         userNicknameTextView;

    private OnDeleteUserClickListener onDeleteUserClickListener;
    private UserInfoWithNickNameAndAvatar user;

    public CellCreateTeamUser(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cell_create_team_user, this);
        ButterKnife.bind(this);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeleteUserClickListener != null) {
                    onDeleteUserClickListener.onClick(user);
                }
            }
        });
    }

    public void bind(UserInfoWithNickNameAndAvatar user) {
        // user must not be null, because getUserId is called on it right away.
        this.user = user;
        // The logged-in user gets no delete button and a fixed self label instead of a nickname,
        // so only other users can be removed from this cell.
        boolean isShowDeleteButton = !LoginManageSingleton.getInstance.isTargetUserLogin(
                user.getUserId());
        deleteButton.setVisibility(isShowDeleteButton ? View.VISIBLE : View.GONE);
        userHeadImage.loadAvatar(user);

        userNicknameTextView.setText(LoginManageSingleton.getInstance.isTargetUserLogin(
                        user.getUserId()) ? "我自己的头像" : user.getNickName());

    }

    public interface OnDeleteUserClickListener {
        void onClick(UserInfoWithNickNameAndAvatar user);
    }

    public void setOnDeleteUserClickListener(OnDeleteUserClickListener onDeleteUserClickListener) {
        this.onDeleteUserClickListener = onDeleteUserClickListener;
    }
}
