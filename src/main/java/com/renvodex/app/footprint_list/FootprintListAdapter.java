/*
 * Adapter for footprint models that creates a FootprintContentCell from the adapter's context for
 * each cell view requested.
 */
package com.renvodex.app.footprint_list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import core_lib.domainbean_model.FootPrintList.FootPrintModel;

import java.util.List;

/**
 * Description:适配器
 */
public class FootprintListAdapter extends SimpleRecyclerViewAdapterOld<FootPrintModel, SimpleViewHolder> {
    public FootprintListAdapter(Context context, List<FootPrintModel> dataSource) {
        super(context, dataSource);
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
        return new FootprintContentCell(getContext());
    }
}
