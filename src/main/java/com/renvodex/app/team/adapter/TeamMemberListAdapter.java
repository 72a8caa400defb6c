/*
 * Supplies team-member rows to a list and picks one of two cell kinds per item. getItemViewType
 * marks an item with a missing or zero-length user ID as PLACEHOLDER_CELL and every other item as
 * NORMAL_CELL. onCreateCellView compares the viewType it receives against the same two constants,
 * so both methods must keep using them.
 */
package com.renvodex.app.team.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.PlaceholderCell;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import com.renvodex.app.team.cell.CellTeamMember;

import core_lib.domainbean_model.TeamMemberList.TeamMemberInfo;

import java.util.List;

public class TeamMemberListAdapter extends SimpleRecyclerViewAdapterOld<TeamMemberInfo, SimpleViewHolder> {



    private static final int PLACEHOLDER_CELL = 0;//图钉类型cell
    private static final int NORMAL_CELL      = 1;//正常类型cell

    public TeamMemberListAdapter(Context context) {
        super(context);
    }

    public TeamMemberListAdapter(Context context, List<TeamMemberInfo> dataSourceList) {
        super(context, dataSourceList);
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
        // Any type other than PLACEHOLDER_CELL falls through to CellTeamMember.
        if (viewType == PLACEHOLDER_CELL){
            return new PlaceholderCell(getContext());
        }else {
            return new CellTeamMember(getContext());
        }
    }


    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty is true for null as well as a zero-length ID, so either case gives 0
        // and any non-empty ID gives 1.
        return (TextUtils.isEmpty(getItem(position).getUserID())) ? PLACEHOLDER_CELL : NORMAL_CELL;
    }

}
