/*
 * Supplies broadcast list cells to a RecyclerView adapter base class. It passes the share manager
 * and the ILickBtnClickListener it was built with into every cell it creates.
 */
package com.renvodex.app.tasks_announcements;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;

import java.util.List;

public class BroadcastAdapter extends SimpleRecyclerViewAdapterOld<BroadcastModel, SimpleViewHolder> {
    private ISharePlatformManage sharePlatformManage;
    private BroadcastContentCell.ILickBtnClickListener lickBtnClickListener;
    public BroadcastAdapter(Context context, List<BroadcastModel> dataList, ISharePlatformManage sharePlatformManage, BroadcastContentCell.ILickBtnClickListener lickBtnClickListener) {
        super(context, dataList);
        this.sharePlatformManage = sharePlatformManage;
        this.lickBtnClickListener=lickBtnClickListener;
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is ignored, so every row is a BroadcastContentCell. A new cell is built on each
        // call, and all cells share the same manager and listener.
        return new BroadcastContentCell(getContext(), true, sharePlatformManage,lickBtnClickListener);
    }
}
