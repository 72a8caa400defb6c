/*
 * Turns one tribe member into a list row showing avatar, nickname, online icon and a colored duty
 * badge. The constructor inflates the layout into the cell and binds its views once. Each bind
 * then rewrites every view from the model and replaces the avatar click listener. A tap on the
 * avatar opens that member's home dialog on the hosting activity.
 */
package com.renvodex.app.tribe.cell;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.views.BaseControl;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.app_dialog.UserHomeDialogFragment;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.Tribememberlist.TribeUserInfo;
import core_lib.global_data_cache.GlobalConstant;

public class CellTribeUserList extends BaseControl<TribeUserInfo> {

    @BindView(R.id.user_head_layout)
    HeadImageView userHeadLayout;
    @BindView(R.id.user_is_online_imageView)
    ImageView userIsOnlineImageView;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.identity_textView)
    TextView identityTextView;
    /**
     * Kept so the avatar click can get a fragment manager from it; the cell must be created with a
     * SimpleBaseActivity, or the click fails with ClassCastException.
     */
    private Context context;

    public CellTribeUserList(Context context) {
        super(context);
        this.context = context;

        // Inflates with the cell itself as root, so the layout's views become its children; this
        // must come before ButterKnife.bind, which looks those children up by id.
        LayoutInflater.from(context).inflate(R.layout.cell_tribe_user_list, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(TribeUserInfo model) {

        // A new listener is set on every bind and replaces the previous one. It captures this
        // call's model, so a tap opens the dialog for the member shown now. An argument exception
        // from creating the dialog is only printed.
        userHeadLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    UserHomeDialogFragment dialogFragment = UserHomeDialogFragment.createInstanceForChatRoom(model.getUserID(), "");
                    dialogFragment.show(((SimpleBaseActivity) context).getSupportFragmentManager(), "UserHomeDialogFragment");
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        // Lord and Admin are compared by reference; every other duty, null included, falls to the
        // green badge. Each branch sets the badge visible, so a reused cell always shows it.
        if (model.getDuty() == GlobalConstant.TribeUserTypeEnum.Lord) {//群主
            identityTextView.setVisibility(VISIBLE);
            identityTextView.setText("站长");
            identityTextView.setBackground(getContext().getResources().getDrawable(R.drawable.shape_user_list_identity_background_red));
        } else if (model.getDuty() == GlobalConstant.TribeUserTypeEnum.Admin) {//管理员
            identityTextView.setVisibility(VISIBLE);
            identityTextView.setText("管理员");
            identityTextView.setBackground(getContext().getResources().getDrawable(R.drawable.shape_user_list_identity_background_blue));

        } else {//普通成员
            identityTextView.setVisibility(VISIBLE);
            identityTextView.setText("成员");
            identityTextView.setBackground(getContext().getResources().getDrawable(R.drawable.shape_user_list_identity_background_green));
        }
        userHeadLayout.loadAvatar(new UserInfoWithNickNameAndAvatar(model.getNickName(), model.getAvatar(), model.getUserID()));
        userName.setText(model.getNickName());
        // Only an online value of exactly 1 picks the online icon; 0 or any other number shows the
        // offline icon.
        userIsOnlineImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), model.getIsOnline() == 1 ? R.drawable.tribe_user_list_online_icon : R.drawable.tribe_user_list_unonline_icon));
    }

    /**
     * Nothing to release, since the next bind replaces the click listener.
     */
    @Override
    public void unbind() {

    }
}
