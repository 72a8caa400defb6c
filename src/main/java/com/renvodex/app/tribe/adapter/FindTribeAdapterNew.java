/*
 * Uses the same row setup as FindTribeAdapter but on SimpleBaseRecyclerViewAdapterEx, passing
 * false to FindTribeListCell and taking the cell's context from the parent view group instead of
 * from the adapter.
 */
package com.renvodex.app.tribe.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleBaseRecyclerViewAdapterEx;

import com.renvodex.app.tribe.cell.FindTribeListCell;

import core_lib.domainbean_model.TribeList.Tribe;

import java.util.List;

public class FindTribeAdapterNew extends SimpleBaseRecyclerViewAdapterEx<Tribe> {
    public FindTribeAdapterNew(Context context) {
        super(context);
    }

    public FindTribeAdapterNew(Context context, List<Tribe> dataSource) {
        super(context, dataSource);
    }

    @Override
    protected IDataBind onCreateCellView(ViewGroup parent, int ddapterViewType) {
        //是否可以添加
        return new FindTribeListCell(parent.getContext(),false);
    }
}
