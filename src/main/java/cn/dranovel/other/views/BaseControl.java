/*
 * Abstract FrameLayout base for custom views that take a model through IDataBind; the constructors
 * only forward to FrameLayout, covering creation in code and inflation from XML.
 */
package cn.dranovel.other.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * @desc : 自定义控件的基类, 子类在构造方法中 inflate 自己的布局(以 this 为 root), 通过 bind 显示数据.
 */
public abstract class BaseControl<Model> extends FrameLayout implements IDataBind<Model> {
    public BaseControl(Context context) {
        super(context);
    }

    public BaseControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
