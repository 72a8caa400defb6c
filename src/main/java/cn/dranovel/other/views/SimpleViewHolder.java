package cn.dranovel.other.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @desc : 持有一个 IDataBind 类型 Cell 的 ViewHolder, itemView 就是这个 Cell.
 */
public class SimpleViewHolder<Model> extends RecyclerView.ViewHolder {
    private final IDataBind<Model> cell;

    /**
     * The cell must be a View (every IDataBind in the app is a BaseControl), otherwise the cast
     * throws.
     */
    public SimpleViewHolder(IDataBind<Model> cell) {
        super((View) cell);
        this.cell = cell;
    }

    public void bind(Model model) {
        cell.bind(model);
    }

    public void unbind() {
        cell.unbind();
    }
}
