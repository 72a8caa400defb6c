/*
 * Recycler adapter over a list of strings that renders every row as a PlaceholderCell, which
 * ignores its bound data.
 */
package com.renvodex.app.tasks_announcements;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import java.util.List;

public class PlaceholderAdapter extends SimpleRecyclerViewAdapterOld<String, SimpleViewHolder> {
    public PlaceholderAdapter(Context context, List<String> dataSource) {
        super(context, dataSource);
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is not consulted, so every row gets the same empty cell.
        return new PlaceholderCell(getContext());
    }
}
