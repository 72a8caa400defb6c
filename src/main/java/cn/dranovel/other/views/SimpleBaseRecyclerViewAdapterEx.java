/*
 * Extends the base adapter by building every row as a SimpleViewHolder around a cell from
 * onCreateCellView. Each row is bound to the model at its position, and its clicks and long clicks
 * go to optional listeners. performItemClick lets code trigger the click listener without a touch,
 * passing a null view.
 */
package cn.dranovel.other.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @Description : 扩展项目
 * 相较于 SimpleBaseRecyclerViewAdapter 而言，对 onCreateViewHolder 和 onBindViewHolder 进行抽象了, 另外提供了 onItemClickListener 和 onItemLongClickListener.
 */

public abstract class SimpleBaseRecyclerViewAdapterEx<Model> extends SimpleBaseRecyclerViewAdapter<Model, SimpleViewHolder> {
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;

    public SimpleBaseRecyclerViewAdapterEx(@NonNull Context context) {
        super(context);
    }

    public SimpleBaseRecyclerViewAdapterEx(@NonNull Context context, List<Model> items) {
        super(context, items);
    }

    protected abstract IDataBind onCreateCellView(ViewGroup parent, int viewType);

    public void setOnItemClickListener(OnItemClickListener<Model> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclasses supply only the cell; wrapping it here fixes the holder type for every view
        // type.
        return new SimpleViewHolder<>(onCreateCellView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, final int position) {
        // getItem returns null for an out-of-range position, so cells may be bound with null.
        holder.bind(getItem(position));
        // 单击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, getItem(position));
                }
            }
        });
        // 长按
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    return onItemLongClickListener.onItemLongClick(v, position, getItem(position));
                }
                // Returning false tells Android the long press was not consumed.
                return false;
            }
        });
    }

    /**
     * 模拟点击 item, ps: 内部将执行 onItemClickListener
     */
    public void performItemClick(final int position) {
        final Model item = getItem(position);
        // Nothing happens for an out-of-range position or when no listener is set.
        if (onItemClickListener != null && item != null) {
            onItemClickListener.onItemClick(null, position, item);
        }
    }

    /**
     * 点击事件监听器
     * @param <Model> Item的数据类型
     */
    public interface OnItemClickListener<Model> {
        void onItemClick(View view, final int position, Model item);
    }

    /**
     * 长时间点击事件监听器
     * @param <Model> Item的数据类型
     */
    public interface OnItemLongClickListener<Model> {
        boolean onItemLongClick(View view, final int position, Model item);
    }
}
