/*
 * Adapts the cached face list to the recycler view by creating an AppFaceCell for each new view
 * holder, while the base class handles holders and data binding.
 */
package com.renvodex.app.app_face_list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import core_lib.domainbean_model.AppFaceModel;

import java.util.List;

public class AppFaceListAdapterForRecyclerView extends SimpleRecyclerViewAdapterOld<AppFaceModel, SimpleViewHolder> {

    public AppFaceListAdapterForRecyclerView(Context context, List<AppFaceModel> data) {
        super(context, data);
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
        // Each new view gets its own cell, built on the adapter's context, which is the list
        // activity that the cell later casts to.
        return new AppFaceCell(getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        // Adds nothing, so binding is done entirely by the base adapter.
        super.onBindViewHolder(holder, position);
    }


}
