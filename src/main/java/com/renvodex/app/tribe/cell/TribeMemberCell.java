/*
 * Shows one tribe member in an editable list: avatar, a duty badge with a colored background,
 * nickname, and a checkbox whose state is written back into the member object. The listeners are
 * installed once in initViews and read the member through the tribeUserInfo field, which bind sets
 * and unbind clears, so they act on the member currently shown. Tapping the avatar opens that
 * member's home dialog on the hosting activity.
 */
package com.renvodex.app.tribe.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import core_lib.project_module.LoginManageSingleton;

public class TribeMemberCell extends BaseControl<TribeUserInfo> {
    @BindView(R.id.cv_editting_mark)
    CheckBox cvEdittingMark;
    @BindView(R.id.tv_admin_title)
    TextView tvAdminTitle;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.user_icon_imageView)
    HeadImageView userIconImageView;

    /**
     * The member currently shown; null before the first bind and after unbind, when checkbox
     * changes are ignored.
     */
    private TribeUserInfo tribeUserInfo;

    public TribeMemberCell(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cell_tribe_member_list, this);
        ButterKnife.bind(this);

        // setChecked in bind also fires this listener when the state changes. By then
        // tribeUserInfo already points at the new member, so the listener just writes back the
        // value it was read from.
        cvEdittingMark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tribeUserInfo == null) {
                    return;
                }
                tribeUserInfo.setChecked(isChecked);
            }
        });

        userIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    UserHomeDialogFragment dialogFragment = UserHomeDialogFragment.createInstanceForChatRoom(tribeUserInfo.getUserID(), "");
                    // The cell's context must be a SimpleBaseActivity, and a member must be bound
                    // when the tap happens.
                    dialogFragment.show(((SimpleBaseActivity) context).getSupportFragmentManager(), "UserHomeDialogFragment");
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void bind(TribeUserInfo model) {
        // Assigned before setChecked. In the reverse order, the listener would write the new
        // member's checked value into the previously bound member.
        tribeUserInfo = model;
        cvEdittingMark.setChecked(model.isChecked());
        //该成员是当前登录用户且为管理员时，不显示选择框
        if (LoginManageSingleton.getInstance.isTargetUserLogin(model.getUserID()) && model.isAdmin()) {
            cvEdittingMark.setVisibility(GONE);
        } else {
            cvEdittingMark.setVisibility(VISIBLE);
        }
        userIconImageView.loadAvatar(new UserInfoWithNickNameAndAvatar(model.getNickName(), model.getAvatar(), model.getUserID()));
        // The badge text comes from the duty's own description; the switch only picks the
        // background for the three listed duties.
        tvAdminTitle.setText(model.getDuty().getDescription());
        switch (model.getDuty()) {
            case Lord:
                tvAdminTitle.setBackgroundResource(R.drawable.shape_member_list_lord_bg);
                break;
            case Admin:
                tvAdminTitle.setBackgroundResource(R.drawable.shape_member_list_admin_bg);
                break;
            case NormalMember:
                tvAdminTitle.setBackgroundResource(R.drawable.shape_member_list_normal_member_bg);
                break;
        }
        tvMemberName.setText(model.getNickName());
    }

    /**
     * Detaching the member stops later checkbox toggles from changing it.
     */
    @Override
    public void unbind() {
        tribeUserInfo = null;
    }
}
