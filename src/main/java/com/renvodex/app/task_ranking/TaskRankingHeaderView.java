/*
 * Header row for the ranking list that only inflates its own layout; with no bound fields and
 * empty bind and unbind, its content comes from the layout alone.
 */
package com.renvodex.app.task_ranking;

import android.content.Context;
import android.view.LayoutInflater;

import butterknife.ButterKnife;

import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;

public class TaskRankingHeaderView extends BaseControl<String> {


    public TaskRankingHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.task_ranking_header_view, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(String s) {

    }

    @Override
    public void unbind() {

    }

}
