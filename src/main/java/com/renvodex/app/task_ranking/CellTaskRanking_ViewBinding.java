/*
 * Connects CellTaskRanking's annotated fields to the views with matching ids and clears them again
 * on unbind; the single-argument constructor searches the cell itself for those views.
 */
package com.renvodex.app.task_ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class CellTaskRanking_ViewBinding implements Unbinder {
    private CellTaskRanking target;

    @UiThread
    public CellTaskRanking_ViewBinding(CellTaskRanking target) {
        this(target, target);
    }

    @UiThread
    public CellTaskRanking_ViewBinding(CellTaskRanking target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view or the view is not of the
        // given class, so a layout change fails here rather than later with a null field.
        target.rankingTextview = Utils.findRequiredViewAsType(source, R.id.ranking_textview, "field 'rankingTextview'", TextView.class);
        target.userHeadLayout = Utils.findRequiredViewAsType(source, R.id.user_head_layout, "field 'userHeadLayout'", HeadImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.taskCountTextView = Utils.findRequiredViewAsType(source, R.id.task_count_textView, "field 'taskCountTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CellTaskRanking target = this.target;
        // A second unbind throws because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rankingTextview = null;
        target.userHeadLayout = null;
        target.userName = null;
        target.taskCountTextView = null;
    }
}
