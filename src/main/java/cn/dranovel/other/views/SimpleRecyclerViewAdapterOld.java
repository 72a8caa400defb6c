/*
 * Older RecyclerView adapter that holds the caller's list by reference instead of copying it, so
 * changes on either side share one list. Rows are SimpleViewHolder wrappers around cells from
 * onCreateCellView. Each bind first unbinds the holder and then binds the model, and a click
 * passes that model to an optional listener. Until a list is supplied the adapter reports zero
 * items, and its add, remove and append methods do nothing. Every successful change calls
 * notifyDataSetChanged.
 */
package cn.dranovel.other.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @Description : 简单的RecyclerView适配器
 */

public abstract class SimpleRecyclerViewAdapterOld<Model, ViewHolder extends SimpleViewHolder> extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private List<Model> dataSource;
    protected OnItemClickListener onItemClickListener;

    public SimpleRecyclerViewAdapterOld(final Context context) {
        if (context == null) {
            throw new RuntimeException("入参 context 为空.");
        }
        this.context = context;
    }

    public SimpleRecyclerViewAdapterOld(final Context context, final List<Model> dataSource) {
        if (context == null) {
            throw new RuntimeException("入参 context 为空.");
        }
        this.context = context;
        this.dataSource = dataSource;
    }

    protected abstract IDataBind onCreateCellView(@NonNull final ViewGroup parent, int viewType);

    public Context getContext() {
        return context;
    }

    public List<Model> getDataSource() {
        return dataSource;
    }

    public Model getFirstItem() {
        return dataSource != null && dataSource.size() > 0 ? dataSource.get(0) : null;
    }

    public Model getLastItem() {
        return dataSource != null && dataSource.size() > 0 ? dataSource.get(dataSource.size() - 1) : null;
    }

    public void changeDataSource(List<Model> dataSource) {
        // Stores the given list itself; null is allowed and empties the adapter.
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public void appendDataSourceAtBegin(List<Model> dataSource) {
        // Appending a list to itself is refused, as is appending when either list is null.
        if (dataSource != null && this.dataSource != null && dataSource != this.dataSource) {
            this.dataSource.addAll(0, dataSource);
            notifyDataSetChanged();
        }
    }

    public void appendDataSourceAtEnd(List<Model> dataSource) {
        if (dataSource != null && this.dataSource != null && dataSource != this.dataSource) {
            this.dataSource.addAll(dataSource);
            notifyDataSetChanged();
        }
    }

    /**
     * 通过传入的 position 判断是否最后一个Cell
     *
     * @return true：是 false：否
     */
    protected boolean isLastCell(final int position) {
        // With 5 items, position 4 is last because 4 + 1 == 5.
        return (position + 1) == getItemCount();
    }

    /**
     * 通过传入的 position 判断是否第一个Cell
     *
     * @return true：是 false：否
     */
    protected boolean isFirstCell(final int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemCount and getItem never touch it.
        return dataSource == null ? 0 : dataSource.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Model getItem(int position) {
        if (dataSource == null || position < 0 || position >= dataSource.size()) {
            return null;
        }
        return dataSource.get(position);
    }

    public void add(int location, Model item) {
        if (dataSource == null) {
            return;
        }
        // location is not range-checked; outside 0 to size, the list's add throws.
        this.dataSource.add(location, item);
        notifyDataSetChanged();
    }

    public void remove(Model item) {
        if (dataSource == null) {
            return;
        }
        // Removes only the first element equal to item, found by equals.
        if (dataSource.contains(item)) {
            this.dataSource.remove(item);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Model model = getItem(position);
        // unbind runs before bind on every bind, including a holder's first, so cells must handle
        // unbind with nothing bound yet.
        holder.unbind();
        holder.bind(model);
        // 单击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The click reports the model read at bind time, not whatever item is now at
                    // that position.
                    onItemClickListener.onItemClick(model);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener<Model> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (ViewHolder) new SimpleViewHolder<>(onCreateCellView(parent, viewType));
    }

    /**
     * 点击事件监听器
     *
     * @param <Model> Item的数据类型
     */
    public interface OnItemClickListener<Model> {
        void onItemClick(Model model);
    }
}
