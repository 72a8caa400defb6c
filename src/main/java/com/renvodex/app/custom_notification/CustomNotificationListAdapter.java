/*
 * Creates one CellCustomNotificaltionList for each row of a custom notification list and passes a
 * single shared listener to every cell it builds. As a result, agree and reject taps from all rows
 * reach the same handler, which receives the tapped notification.
 */
package com.renvodex.app.custom_notification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.List;

/**
 * 自定义通知列表适配器
 */
public class CustomNotificationListAdapter extends SimpleRecyclerViewAdapterOld<CustomNotification, SimpleViewHolder> {
    /**
     * Kept only to hand to each new cell; the adapter never calls it itself.
     */
    private CellCustomNotificaltionList.CustomNotificationListener customNotificationListener;

    public CustomNotificationListAdapter(Context context, List<CustomNotification> customNotifications, CellCustomNotificaltionList.CustomNotificationListener customNotificationListener) {
        super(context, customNotifications);
        this.customNotificationListener = customNotificationListener;
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is the same kind of cell.
        CellCustomNotificaltionList cellCustomNotificaltionList = new CellCustomNotificaltionList(getContext(), customNotificationListener);

        return cellCustomNotificaltionList;
    }
}
