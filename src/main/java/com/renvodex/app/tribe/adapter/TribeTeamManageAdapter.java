/*
 * Shows team rows as TribeTeamManageCell views, each created with the ITribeTeamManage handler
 * given at construction, so every row reports back to one place. Both constructors store that
 * handler without a null check, and each cell receives it as given.
 */
package com.renvodex.app.tribe.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import com.renvodex.app.tribe.ITribeTeamManage;
import com.renvodex.app.tribe.cell.TribeTeamManageCell;

import core_lib.domainbean_model.UserJoinTeamList.TeamModel;

import java.util.List;

public class TribeTeamManageAdapter extends SimpleRecyclerViewAdapterOld<TeamModel, SimpleViewHolder> {

    private ITribeTeamManage tribeTeamManage;

    public TribeTeamManageAdapter(Context context,ITribeTeamManage tribeTeamManage) {
        super(context);
        this.tribeTeamManage = tribeTeamManage;
    }

    public TribeTeamManageAdapter(Context context, List<TeamModel> dataSource,ITribeTeamManage tribeTeamManage) {
        super(context, dataSource);
        this.tribeTeamManage = tribeTeamManage;
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
        // A new cell is made for every view holder the list asks for, and all of them share the
        // one handler.
        return new TribeTeamManageCell(getContext(),tribeTeamManage);
    }
}
