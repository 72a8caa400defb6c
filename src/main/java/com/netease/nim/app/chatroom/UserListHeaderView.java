/*
 * Shows a header listing a team's admins. It inflates its layout and binds its fields through
 * ButterKnife, and each bind rebuilds one CellTeamMember row per member under a count label. A
 * click on a row is passed to the listener set with setOnItemClickListener.
 */
package com.netease.nim.app.chatroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;
import com.renvodex.app.team.cell.CellTeamMember;

import core_lib.domainbean_model.TeamMemberList.TeamMemberInfo;

import java.util.List;

public class UserListHeaderView extends BaseControl<List<TeamMemberInfo>> {
    @BindView(R.id.tv_admin_number)
    TextView tvAdminNumber;
    @BindView(R.id.ll_admin_list)
    LinearLayout llAdminList;
    @BindView(R.id.tv_admin_number_layout)
    LinearLayout tvAdminNumberLayout;
    private OnItemClickListener onItemClickListener;

    public UserListHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.user_list_header_view, this);
        // Binding has to follow inflation, because the views it looks up exist only once the
        // layout is attached to this view.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(List<TeamMemberInfo> members) {
        // Clearing the rows and resetting the count to zero first means a null or empty list
        // leaves an empty header instead of stale rows.
        llAdminList.removeAllViews();
        tvAdminNumber.setText("站长,管理员" + "(0" + "人)");
        if (null == members || members.isEmpty()){
            return;
        }
        tvAdminNumber.setText("站长,管理员" + "(" + members.size() + "人)");
        for (final TeamMemberInfo item : members) {
            CellTeamMember cellTeamMember = new CellTeamMember(getContext());
            cellTeamMember.bind(item);
            llAdminList.addView(cellTeamMember);
            // The listener is read at click time, so one set after bind still gets clicks; with
            // none set, clicks do nothing.
            cellTeamMember.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClickListener(item);
                    }
                }
            });
        }
    }

    /**
     * Hides or shows the whole count layout; GONE also gives up its space.
     */
    public void setAdminListHide(boolean isAdminListHide) {
        tvAdminNumberLayout.setVisibility(isAdminListHide ? GONE : VISIBLE);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void unbind() {

    }

    public interface OnItemClickListener {
        void onItemClickListener(TeamMemberInfo item);
    }
}
