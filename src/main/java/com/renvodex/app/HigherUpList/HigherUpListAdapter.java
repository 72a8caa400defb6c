/*
 * Supplies the ranking rows, rendering the first three positions as placeholder cells and each
 * later position as a ranking cell; the activity binds the same list to a header view above it.
 */
package com.renvodex.app.HigherUpList;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import core_lib.domainbean_model.HigherUpList.HigherUpRankingModel;

import java.util.List;

public class HigherUpListAdapter extends SimpleRecyclerViewAdapterOld<HigherUpRankingModel, SimpleViewHolder> {
    private static final int CELL_TYPE_PLACEHOLDER = 0;
    private static final int CELL_TYPE_BODY = 1;

    public HigherUpListAdapter(Context context, List<HigherUpRankingModel> dataSource) {
        super(context, dataSource);
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CELL_TYPE_PLACEHOLDER) {
            return new PlaceholderCell(getContext());
        }

        return new CellHigherUpRanking(getContext());
    }

    @Override
    public int getItemViewType(int position) {
        // View type depends only on position: indexes 0, 1 and 2 get placeholders whatever their
        // data, so five rows yield three placeholders followed by two ranking cells.
        if (position == 0 || position == 1 || position == 2) {
            return CELL_TYPE_PLACEHOLDER;
        }
        return CELL_TYPE_BODY;
    }
}
