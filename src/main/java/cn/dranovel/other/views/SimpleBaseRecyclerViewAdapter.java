/*
 * Base RecyclerView adapter that owns its own list of models and keeps it in step with change
 * notifications. Items are copied into the internal list on construction and on refresh, so the
 * caller's list is not kept, while getItems exposes the internal list itself. Refresh replaces
 * everything and load-more appends. The add, remove and replace methods check bounds and silently
 * ignore invalid input before notifying. updateList routes a request type to refresh or load-more,
 * and subclasses still supply view holder creation and binding.
 */
package cn.dranovel.other.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 简单的 RecyclerView 适配器基类.
 */

public abstract class SimpleBaseRecyclerViewAdapter<Model, ViewHolder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<ViewHolder> {
    @NonNull
    private final Context context;
    @NonNull
    private final List<Model> items = new ArrayList<>();

    public SimpleBaseRecyclerViewAdapter(@NonNull Context context) {
        this(context, null);
    }

    public SimpleBaseRecyclerViewAdapter(@NonNull Context context, List<Model> items) {
        if (context == null) {
            throw new RuntimeException("入参 context 为空.");
        }
        this.context = context;
        if(items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public List<Model> getItems() {
        // Returns the live list, not a copy: changes made through it bypass the notify calls, so
        // the caller must notify the adapter itself.
        return items;
    }

    @Nullable
    public Model getFirstItem() {
        return items.size() > 0 ? items.get(0) : null;
    }

    @Nullable
    public Model getLastItem() {
        return items.size() > 0 ? items.get(items.size() - 1) : null;
    }

    /**
     * 通过传入的 position 判断是否最后一个Item
     * @return true：是 false：否
     */
    protected boolean isLastItem(int position) {
        // With 5 items, position 4 gives 4 + 1 == 5, so it is last.
        return (position + 1) == getItemCount();
    }

    /**
     * 通过传入的 position 判断是否第一个Item
     * @return true：是 false：否
     */
    protected boolean isFirstItem(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Nullable
    public Model getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * 通过传入一个List新数据源来刷新数据.
     */
    public void refreshItems(@Nullable List<Model> newItems) {
        // Copying first means passing getItems() itself still works; otherwise clear would empty
        // the argument before addAll reads it.
        newItems = newItems == null ? null : new ArrayList<>(newItems);
        items.clear();
        if (newItems != null && !newItems.isEmpty()) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * 通过传入一个List新数据源来加载更多.
     */
    public void loadMoreItems(@Nullable List<Model> newItems) {
        addItems(getItemCount(), newItems);
    }

    /**
     * 通过传入一个位置来插入一个List新数据源.
     * @param newItems 不能为空
     */
    public void addItems(int location, @NonNull List<Model> newItems) {
        // Passing the adapter's own list is rejected. location may equal size, which appends, so
        // with 3 items only 0 to 3 are accepted.
        if (newItems == null || newItems.isEmpty() || newItems == items || location < 0 || location > items.size()) {
            return;
        }
        items.addAll(location, newItems);
        notifyDataSetChanged();
    }

    /**
     * 通过传入一个位置来插入一条新数据.
     * @param item 不能为空
     */
    public void addItem(int location, @NonNull Model item) {
        if (location < 0 || location > items.size() || item == null) {
            return;
        }
        items.add(location, item);
        notifyItemInserted(location);
    }

    /**
     * 在 List 中删除一条数据.
     * @param item 不能为空
     */
    public void removeItem(@NonNull Model item) {
        if (item == null) {
            return;
        }
        // indexOf uses equals and finds the first match; a missing item gives -1, which the index
        // overload ignores.
        int index = items.indexOf(item);
        removeItem(index);
    }

    /**
     * 在 List 中删除一条数据.
     */
    public void removeItem(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        items.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * 在指定位置更新数据
     * @param item 入参不能为空
     */
    public void replaceItem(int index, @NonNull Model item) {
        if (index < 0 || index >= items.size() || item == null) {
            return;
        }
        items.remove(index);
        items.add(index, item);
        notifyItemChanged(index);
    }

    /**
     * 更新数据
     * @param item 入参不能为空
     */
    public void replaceItem(@NonNull Model item) {
        if (item == null) {
            return;
        }
        // Looks up by equals, so the new item replaces the first stored element equal to it; if
        // none is equal, nothing happens.
        int index = items.indexOf(item);
        replaceItem(index, item);
    }

    public void updateList(ListRequestTypeEnum requestType, List<Model> newItems) {
        // Any other request type leaves the list unchanged; a null requestType throws when the
        // switch reads it.
        switch (requestType) {
            case Refresh:
                refreshItems(newItems);
                break;
            case LoadMore:
                loadMoreItems(newItems);
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }
}
