/*
 * Supplies the list adapter for these posts. The base adapter holds the context and the model
 * list, and each new cell is an ElitePostsContentCell in list mode that shares the one share
 * manager and like listener passed in at construction.
 */
package com.renvodex.app.ElitePosts;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import com.renvodex.app.tasks_announcements.ISharePlatformManage;

import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;

import java.util.List;

public class ElitePostsAdapter extends SimpleRecyclerViewAdapterOld<BroadcastModel, SimpleViewHolder> {

    private ISharePlatformManage sharePlatformManage;
    private ElitePostsContentCell.ILickBtnClickListener lickBtnClickListener;

    public ElitePostsAdapter(Context context, List<BroadcastModel> datas, ISharePlatformManage sharePlatformManage, ElitePostsContentCell.ILickBtnClickListener lickBtnClickListener) {
        super(context, datas);
        this.sharePlatformManage = sharePlatformManage;
        this.lickBtnClickListener = lickBtnClickListener;
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
        // Passing true selects list mode, so every cell offers the share popup button instead of
        // the inline share row.
        return new ElitePostsContentCell(getContext(), true, sharePlatformManage, lickBtnClickListener);
    }
}
