/*
 * Shows one row of the task ranking list: the constructor inflates the cell layout into this view
 * and binds its four child views, bind fills avatar, nickname and task count from a
 * TaskRankingModel, and setRanking sets the rank badge separately from bind. unbind does nothing,
 * so a reused cell keeps its old content until the next bind or setRanking call overwrites it.
 */
package com.renvodex.app.task_ranking;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;

import core_lib.domainbean_model.TaskRankingList.TaskRankingModel;

public class CellTaskRanking extends BaseControl<TaskRankingModel> {


    @BindView(R.id.ranking_textview)
    TextView rankingTextview;
    @BindView(R.id.user_head_layout)
    HeadImageView userHeadLayout;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.task_count_textView)
    TextView taskCountTextView;

    public CellTaskRanking(Context context) {
        super(context);
        // Inflation must come before ButterKnife.bind, because the binding looks the child views
        // up inside this view and fails if they are not there yet.
        LayoutInflater.from(context).inflate(R.layout.cell_task_ranking, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(TaskRankingModel taskRankingModel) {
        userHeadLayout.loadAvatar(new UserInfoWithNickNameAndAvatar(taskRankingModel.getNickName(), taskRankingModel.getUserIcon(), taskRankingModel.getUserID()));
        userName.setText(taskRankingModel.getNickName());
        // Builds the count line around getPostTaskNum, so a value of 5 gives "完成5个活动".
        taskCountTextView.setText("完成" + taskRankingModel.getPostTaskNum() + "个活动");
    }

    @Override
    public void unbind() {

    }

    /**
     * Indexes 0, 1 and 2 get image badges and no text. Any other index is shown as its one-based
     * rank, so 3 shows "4". Both text and background are set every time because cells are reused.
     */
    public void setRanking(int i) {
        if (i == 0) {
            rankingTextview.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_task_ranking1));
            rankingTextview.setText("");
        } else if (i == 1) {
            rankingTextview.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_task_ranking2));
            rankingTextview.setText("");
        } else if (i == 2) {
            rankingTextview.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_task_ranking3));
            rankingTextview.setText("");
        } else {
            rankingTextview.setText("" + (i + 1));
            rankingTextview.setBackground(null);
        }
    }
}
