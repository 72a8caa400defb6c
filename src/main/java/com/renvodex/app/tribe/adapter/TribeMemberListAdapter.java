/*
 * Picks one of two row types for tribe members: an entry whose user ID is null or empty is drawn
 * as a PlaceholderCell, and any other entry as a TribeMemberCell.
 */
package com.renvodex.app.tribe.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.PlaceholderCell;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import com.renvodex.app.tribe.cell.TribeMemberCell;

import core_lib.domainbean_model.Tribememberlist.TribeUserInfo;

import java.util.List;

public class TribeMemberListAdapter extends SimpleRecyclerViewAdapterOld<TribeUserInfo, SimpleViewHolder> {
    private static final int PLACEHOLDER_CELL = 0;
    private static final int NORMAL_CELL = 1;

    public TribeMemberListAdapter(Context context) {
        super(context);
    }

    public TribeMemberListAdapter(Context context, List<TribeUserInfo> dataSource) {
        super(context, dataSource);
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
        if (viewType == PLACEHOLDER_CELL) {
            return new PlaceholderCell(getContext());
        } else {
            return new TribeMemberCell(getContext());

        }
    }

    @Override
    public int getItemViewType(int position) {
        // getItemViewType maps a position to a constant and onCreateCellView maps that constant
        // back to a cell, so both must use the same two values; a member with no user ID yields
        // PLACEHOLDER_CELL.
        if (TextUtils.isEmpty(getItem(position).getUserID())) {
            return PLACEHOLDER_CELL;
        } else {
            return NORMAL_CELL;

        }
    }
}
