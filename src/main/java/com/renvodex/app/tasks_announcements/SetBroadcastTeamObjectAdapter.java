/*
 * Supplies RecyclerView rows for a list of TeamModel items: both constructors pass the context and
 * the optional list straight to the base adapter, and the one cell factory gives it a new
 * SetBroadcastTeamObjectCell to bind each item.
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

public class SetBroadcastTeamObjectAdapter extends SimpleRecyclerViewAdapterOld<TeamModel, SimpleViewHolder> {
    public SetBroadcastTeamObjectAdapter(Context pContext) {
        super(pContext);
    }

    public SetBroadcastTeamObjectAdapter(Context pContext, List<TeamModel> pTeamModelList) {
        super(pContext, pTeamModelList);
    }

    @NonNull
    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
        // Ignores parent and viewType, so every row gets the same kind of cell.
        return new SetBroadcastTeamObjectCell(getContext());
    }

}
