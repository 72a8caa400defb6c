/*
 * Turns team models into list rows, choosing for each position between a PlaceholderCell and a
 * SetBroadcastTeamObjectCell. The base class supplies item lookup and binding, and only the view
 * type decides which cell class is created.
 */
package com.renvodex.app.tasks_announcements;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import core_lib.domainbean_model.UserJoinTeamList.TeamModel;

import java.util.List;

public class BroadcastTeamListAdapter extends SimpleRecyclerViewAdapterOld<TeamModel, SimpleViewHolder> {

    /**
     * View type for positions with no item or with a duty other than 1 or 2.
     */
    private static final int PLACEHOLDER_CELL = 0;
    private static final int NORMAL_CELL = 1;

    public BroadcastTeamListAdapter(Context context) {
        super(context);
    }

    public BroadcastTeamListAdapter(Context context, List<TeamModel> dataSource) {
        super(context, dataSource);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item also gets a placeholder row, and so does a team whose duty is, for example,
        // 3.
        TeamModel model = getItem(position);
        if(model == null)
        {
            return PLACEHOLDER_CELL;
        }
        // only duty 1 or 2 gets a selectable cell
        if(model.getDuty() == 1 || model.getDuty() == 2)
        {
            return NORMAL_CELL;
        }
        else
        {
            return PLACEHOLDER_CELL;
        }
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
        IDataBind dataBind = null;
        // Any view type other than PLACEHOLDER_CELL builds the selectable cell, so new types would
        // fall through to it.
        if(viewType == PLACEHOLDER_CELL)
        {
            dataBind = new PlaceholderCell(getContext());
        }
        else
        {
            dataBind = new SetBroadcastTeamObjectCell(getContext());
        }
        return dataBind;
    }
}
