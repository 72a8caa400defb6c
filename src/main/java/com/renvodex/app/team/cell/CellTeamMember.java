/*
 * Renders one team member row: a role badge, avatar, nickname and online icon. Tapping the avatar
 * opens that member's profile dialog. bind reads the TeamMemberInfo directly, and the click
 * handler captures the model passed to that call. The constructor's context is later cast to
 * SimpleBaseActivity to reach its fragment manager, so the cell must be created with such an
 * activity or the tap throws ClassCastException.
 */
package com.renvodex.app.team.cell;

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

import core_lib.domainbean_model.TeamMemberList.TeamMemberInfo;
import core_lib.global_data_cache.GlobalConstant;

public class CellTeamMember extends BaseControl<TeamMemberInfo> {


    @BindView(R.id.user_head_layout)
    HeadImageView userHeadLayout;
    @BindView(R.id.user_is_online_imageView)
    ImageView     userIsOnlineImageView;
    @BindView(R.id.user_name)
    TextView      userName;
    @BindView(R.id.identity_textView)
    TextView      identityTextView;

    private Context context;

    public CellTeamMember(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cell_tribe_user_list, this);
        ButterKnife.bind(this);

    }

    @Override
    public void bind(TeamMemberInfo model) {

        // Lord gets the red owner badge, Admin the blue admin badge, and every other duty value
        // the green member badge. Each branch sets visibility, text and background, so a reused
        // row keeps no badge state from its previous member.
        if (model.getDuty() == GlobalConstant.TribeUserTypeEnum.Lord) {
            identityTextView.setVisibility(View.VISIBLE);
            identityTextView.setText("群主");
            identityTextView.setBackground(getContext().getResources()
                                                       .getDrawable(
                                                               R.drawable.shape_user_list_identity_background_red));
        } else if (model.getDuty() == GlobalConstant.TribeUserTypeEnum.Admin) {
            identityTextView.setVisibility(View.VISIBLE);
            identityTextView.setText("管理员");
            identityTextView.setBackground(getContext().getResources()
                                                       .getDrawable(
                                                               R.drawable.shape_user_list_identity_background_blue));
        } else {
            identityTextView.setVisibility(View.VISIBLE);
            identityTextView.setText("成员");
            identityTextView.setBackground(getContext().getResources()
                                                       .getDrawable(
                                                               R.drawable.shape_user_list_identity_background_green));
        }
        // The avatar loader takes a UserInfoWithNickNameAndAvatar, so one is built from the
        // member's nickname, avatar and user ID.
        userHeadLayout.loadAvatar(
                new UserInfoWithNickNameAndAvatar(model.getNickName(), model.getAvatar(),
                                                  model.getUserID()));
        userName.setText(model.getNickName());
        // Only getIsOnline() == 1 counts as online; 0 or any other value shows the offline icon.
        userIsOnlineImageView.setImageDrawable(
                ContextCompat.getDrawable(getContext(), model.getIsOnline() == 1 ? R.drawable
                        .tribe_user_list_online_icon : R.drawable.tribe_user_list_unonline_icon));


        // A fresh listener on each bind replaces the old one, so a reused row opens the profile of
        // the member it now shows.
        userHeadLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    UserHomeDialogFragment.createInstanceForChatRoom(model.getUserID(),
                                                                     model.getTribeID())
                                          .show(((SimpleBaseActivity) context)
                                                        .getSupportFragmentManager(),
                                                "UserHomeDialogFragment");
                } catch (SimpleIllegalArgumentException e) {
                    // If creating the dialog throws SimpleIllegalArgumentException, the trace is
                    // printed and no dialog opens.
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Nothing is held here to release; the next bind overwrites the views and the listener.
     */
    @Override
    public void unbind() {

    }
}
