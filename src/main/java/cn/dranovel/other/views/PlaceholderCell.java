/*
 * Cell that sets its own width and height to zero when bound, so it takes up no space in a list;
 * unbinding does nothing.
 */
package cn.dranovel.other.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @desc : 占位(Cell), 绑定时将宽高设为 0.
 */

public class PlaceholderCell extends BaseControl<Object> {
    public PlaceholderCell(Context context) {
        super(context);
    }

    public PlaceholderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceholderCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(Object model) {
        // When the view has no layout params yet, bind changes nothing; otherwise the zero size is
        // written into the existing params object.
        if(getLayoutParams() != null){
            getLayoutParams().width = 0;
            getLayoutParams().height = 0;
        }
    }

    @Override
    public void unbind() {

    }
}
