/*
 * Supplies the RecyclerView adapter for a list of AppMessage items. The base adapter keeps the
 * list and drives binding, and this subclass only decides which view each row uses.
 */
package com.renvodex.app.message_center.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import com.renvodex.app.message_center.cell.CellMessage;

import core_lib.domainbean_model.MessageList.AppMessage;

import java.util.List;

public class MessageListAdapter extends SimpleRecyclerViewAdapterOld<AppMessage, SimpleViewHolder> {

    public MessageListAdapter(Context context, List<AppMessage> dataSource) {
        super(context, dataSource);
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull final ViewGroup parent, final int viewType) {
        // A new CellMessage is built on every call, whatever viewType is, so all rows share one
        // layout and get their data later through bind().
        return new CellMessage(getContext());
    }


}
