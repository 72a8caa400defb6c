/*
 * Collapses itself to zero width and height whenever a ranking model is bound, ignoring the model,
 * so it takes no room in its parent.
 */
package com.renvodex.app.HigherUpList;

import android.content.Context;
import android.util.AttributeSet;

import cn.dranovel.other.views.BaseControl;

import core_lib.domainbean_model.HigherUpList.HigherUpRankingModel;

public class PlaceholderCell extends BaseControl<HigherUpRankingModel>{

    public PlaceholderCell(Context context) {
        super(context);
    }

    public PlaceholderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceholderCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This works only once the parent has assigned layout params, and before that bind leaves the
     * size unchanged. The params are edited in place without a requestLayout call here.
     */
    @Override
    public void bind(HigherUpRankingModel higherUpRankingModel) {
        // collapse the cell so it takes no space
        if(getLayoutParams() != null){
            getLayoutParams().width = 0;
            getLayoutParams().height = 0;
        }
    }

    @Override
    public void unbind() {

    }
}
