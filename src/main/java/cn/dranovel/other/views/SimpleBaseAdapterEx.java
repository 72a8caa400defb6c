package cn.dranovel.other.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * @Description : ListView/GridView 的适配器基类, 子类只需提供布局和 ViewHolder 类型, 在 initializeViews 中显示数据.
 */
public abstract class SimpleBaseAdapterEx<Model, ViewHolder> extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, like SimpleRecyclerViewAdapterOld: changes made through getDataSource
     * need a notifyDataSetChanged call. A null source counts as empty.
     */
    private List<Model> dataSource;

    public SimpleBaseAdapterEx(Context context) {
        if (context == null) {
            throw new RuntimeException("入参 context 为空.");
        }
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<Model> getDataSource() {
        return dataSource;
    }

    public void changeDataSource(List<Model> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    /**
     * 通过传入的 position 判断是否最后一个Cell
     */
    protected boolean isLastCell(int position) {
        return (position + 1) == getCount();
    }

    @Override
    public int getCount() {
        return dataSource == null ? 0 : dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        if (dataSource == null || position < 0 || position >= dataSource.size()) {
            return null;
        }
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates layoutId once per recycled view and keeps a ViewHolder built by its (View)
     * constructor in the view's tag, then lets the subclass fill it for this position.
     */
    protected View getView(int position, View convertView, ViewGroup parent, int layoutId, Class<ViewHolder> viewHolderClass) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            try {
                // The holders are package-private nested classes of the subclasses.
                Constructor<ViewHolder> constructor = viewHolderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                viewHolder = constructor.newInstance(convertView);
            } catch (Exception e) {
                throw new RuntimeException("创建 ViewHolder 失败 : " + viewHolderClass.getName(), e);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        initializeViews(viewHolder, (Model) getItem(position), position);
        return convertView;
    }

    public abstract void initializeViews(ViewHolder viewHolder, Model model, int position);
}
