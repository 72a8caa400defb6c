/*
 * Supplies the ranking list's rows: the base adapter holds the TaskRankingModel list and the click
 * listener, and onCreateCellView gives it a new CellTaskRanking for each row holder.
 */
package com.renvodex.app.task_ranking;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import core_lib.domainbean_model.TaskRankingList.TaskRankingModel;

import java.util.List;

public class TaskRankingListAdapter extends SimpleRecyclerViewAdapterOld<TaskRankingModel, SimpleViewHolder> {

    public TaskRankingListAdapter(Context context, List<TaskRankingModel> dataSource) {
        super(context, dataSource);
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
        return new CellTaskRanking(getContext());
    }
}
