/*
 * Shows clock-in records as a list in which every row, whatever its view type, is a
 * ClockingRecordCell. The raw List passed to the constructor is expected to hold ClockContentModel
 * items.
 */
package com.renvodex.app.tasks_announcements;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import core_lib.domainbean_model.SubmitClockContentSuccess.ClockContentModel;

import java.util.List;

public class ClockingRecordAdapter extends SimpleRecyclerViewAdapterOld<ClockContentModel, SimpleViewHolder> {

    public ClockingRecordAdapter(Context context, List dataSource) {
        super(context, dataSource);
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
        return new ClockingRecordCell(getContext());
    }
}
