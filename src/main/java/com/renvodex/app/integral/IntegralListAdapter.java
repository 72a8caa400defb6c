/*
 * Recycler adapter for points records that builds a new CellIntegral for each view holder the base
 * adapter asks for. viewType is ignored, so every row uses the same cell layout.
 */
package com.renvodex.app.integral;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import core_lib.domainbean_model.IntegralList.IntegralModel;

import java.util.List;

public class IntegralListAdapter extends SimpleRecyclerViewAdapterOld<IntegralModel, SimpleViewHolder> {
    public IntegralListAdapter(Context context, List<IntegralModel> datas) {
        super(context, datas);
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
        // The cell is built from the adapter's context, not from the parent view.
        return new CellIntegral(getContext());
    }

}
