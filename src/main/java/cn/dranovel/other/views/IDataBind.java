package cn.dranovel.other.views;

/**
 * @desc : 能绑定数据的 Cell(View), 由 SimpleViewHolder 持有.
 */
public interface IDataBind<Model> {
    /**
     * Shows the model in the cell. Adapters pass null for an out-of-range position.
     */
    void bind(Model model);

    /**
     * Releases what the last bind set up, before the cell is bound again.
     */
    void unbind();
}
