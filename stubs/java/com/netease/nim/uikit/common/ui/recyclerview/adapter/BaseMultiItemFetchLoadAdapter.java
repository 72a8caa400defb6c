/* Replacement of NetEase's IM UIKit adapter BaseMultiItemFetchLoadAdapter (not NetEase's code): the chat's message
   list, each message shown by the view holder class that fits it. */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnMessageLongClickListener {
        void onMessageLongClick(IMMessage message);
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(IMMessage message);
    }

    private final List<IMMessage> data;
    /**
     * View types are indexes into this list.
     */
    private final List<Class<? extends MsgViewHolderBase>> holderClasses = new ArrayList<>();
    private OnMessageLongClickListener onMessageLongClickListener;
    private OnAvatarClickListener onAvatarClickListener;

    public BaseMultiItemFetchLoadAdapter(List<IMMessage> data) {
        this.data = data;
    }

    public void setOnMessageLongClickListener(OnMessageLongClickListener onMessageLongClickListener) {
        this.onMessageLongClickListener = onMessageLongClickListener;
    }

    public OnMessageLongClickListener getOnMessageLongClickListener() {
        return onMessageLongClickListener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener onAvatarClickListener) {
        this.onAvatarClickListener = onAvatarClickListener;
    }

    public OnAvatarClickListener getOnAvatarClickListener() {
        return onAvatarClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> holderClass = MsgViewHolderFactory.getViewHolderClass(data.get(position));
        int viewType = holderClasses.indexOf(holderClass);
        if (viewType < 0) {
            holderClasses.add(holderClass);
            viewType = holderClasses.size() - 1;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase holder;
        try {
            holder = holderClasses.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        View itemView = holder.create(parent);
        itemView.setTag(holder);
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((MsgViewHolderBase) viewHolder.itemView.getTag()).bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Attachments reach the IM SDK stand-in in one step, so no partial transfer progress is known.
     */
    public float getProgress(IMMessage message) {
        return 0;
    }

    /**
     * Removes the message (matched by uuid) from the list.
     */
    public void deleteItem(IMMessage message, boolean isRelocateTime) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUuid().equals(message.getUuid())) {
                data.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * The uuid of the last message the other side has read. No read receipts are kept here, so
     * there is none.
     */
    public String getUuid() {
        return null;
    }
}
