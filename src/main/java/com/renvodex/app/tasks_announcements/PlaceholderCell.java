/*
 * View that inflates cell_placeholder_view into itself and displays nothing from its data.
 */
package com.renvodex.app.tasks_announcements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.ButterKnife;

import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;

public class PlaceholderCell extends BaseControl<Object> {

    public PlaceholderCell(Context context) {
        super(context);
        initViews(context);
    }

    public PlaceholderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors end here, so a cell built in code or from XML gets the same inflated
     * children.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cell_placeholder_view,this);
        ButterKnife.bind(this);
    }


    @Override
    public void bind(Object dataSource) {
        //这个控件什么都不显示
    }

    /**
     * Nothing is bound, so there is nothing to release.
     */
    @Override
    public void unbind() {

    }
}
