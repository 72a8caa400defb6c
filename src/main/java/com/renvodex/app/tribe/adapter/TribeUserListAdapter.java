/*
 * Adapter for the tribe user list screen: it takes the caller's data source at construction and
 * draws every row, whatever its view type, as a CellTribeUserList built from the adapter's
 * context.
 */
package com.renvodex.app.tribe.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import com.renvodex.app.tribe.cell.CellTribeUserList;

import core_lib.domainbean_model.Tribememberlist.TribeUserInfo;

import java.util.List;

public class TribeUserListAdapter extends SimpleRecyclerViewAdapterOld<TribeUserInfo, SimpleViewHolder> {
    public TribeUserListAdapter(Context context, List<TribeUserInfo> dataSource) {
        super(context, dataSource);
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
        return new CellTribeUserList(getContext());
    }
}
