/*
 * Adapter for a tribe list in which every row is a FindTribeListCell built with the flag true from
 * the adapter's own context. The raw List constructor accepts its data source unchecked, so its
 * elements have to be Tribe objects.
 */
package com.renvodex.app.tribe.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import com.renvodex.app.tribe.cell.FindTribeListCell;

import core_lib.domainbean_model.TribeList.Tribe;

import java.util.List;

public class FindTribeAdapter extends SimpleRecyclerViewAdapterOld<Tribe, SimpleViewHolder> {
    public FindTribeAdapter(Context context) {
        super(context);
    }

    public FindTribeAdapter(Context context, List dataSource) {
        super(context, dataSource);
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
        //是否可以添加
        return new FindTribeListCell(getContext(),true);
    }
}
