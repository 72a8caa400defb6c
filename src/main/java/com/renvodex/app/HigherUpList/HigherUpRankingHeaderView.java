/*
 * Shows the top three entries of a ranking list as a header with three slots. Slots 1, 2 and 3
 * each show an avatar, a nickname and three counts, taken from list positions 0, 1 and 2. The
 * constructor inflates the layout and binds its views, so bind can be called again with a new
 * list. Each bind call recomputes which slots are visible and re-registers click listeners that
 * capture that list. Avatar taps go to the listener given to setOnItemClickListener, and the rule
 * icon opens a dialog through the hosting activity's fragment manager.
 */
package com.renvodex.app.HigherUpList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.views.BaseControl;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.app_dialog.HigherUpRankingDialogFragment;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.HigherUpList.HigherUpRankingModel;

import java.util.List;

/**
 * The bound data is the whole ranking list rather than a single item, and only its first three
 * elements are ever read.
 */
public class HigherUpRankingHeaderView extends BaseControl<List<HigherUpRankingModel>> {
    @BindView(R.id.ranking_bg)
    ImageView rankingBg;
    @BindView(R.id.ranking_textView)
    TextView rankingTextView;
    @BindView(R.id.higher_up_ranking_bg)
    ImageView higherUpRankingBg;
    @BindView(R.id.icon_ranking2)
    ImageView iconRanking2;
    @BindView(R.id.user_icon)
    HeadImageView userIcon;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.active_value)
    TextView activeValue;
    @BindView(R.id.invite_friends)
    TextView inviteFriends;
    @BindView(R.id.clock_number)
    TextView clockNumber;
    @BindView(R.id.ranking2_layout)
    RelativeLayout ranking2Layout;
    @BindView(R.id.icon_ranking1)
    ImageView iconRanking1;
    @BindView(R.id.user_icon_1)
    HeadImageView userIcon1;
    @BindView(R.id.user_nickname_1)
    TextView userNickname1;
    @BindView(R.id.active_value_1)
    TextView activeValue1;
    @BindView(R.id.invite_friends_1)
    TextView inviteFriends1;
    @BindView(R.id.clock_number_1)
    TextView clockNumber1;
    @BindView(R.id.ranking1_layout)
    RelativeLayout ranking1Layout;
    @BindView(R.id.icon_ranking3)
    ImageView iconRanking3;
    @BindView(R.id.user_icon_3)
    HeadImageView userIcon3;
    @BindView(R.id.user_nickname_3)
    TextView userNickname3;
    @BindView(R.id.active_value_3)
    TextView activeValue3;
    @BindView(R.id.invite_friends_3)
    TextView inviteFriends3;
    @BindView(R.id.clock_number_3)
    TextView clockNumber3;
    @BindView(R.id.ranking3_layout)
    RelativeLayout ranking3Layout;
    @BindView(R.id.computation_rule)
    ImageView computationRule;
    @BindView(R.id.empty_view)
    TextView emptyView;
    /**
     * Handle returned by ButterKnife.bind; calling its unbind sets every bound view field of this
     * class to null.
     */
    Unbinder unbinder;

    /**
     * Optional, because every avatar click checks it for null, so taps do nothing until a listener
     * is set.
     */
    private OnItemClickListener onItemClickListener;


    public HigherUpRankingHeaderView(Context context) {
        super(context);
        // Passing this as the root attaches the layout's views as children of this view, which
        // must happen before ButterKnife.bind so that every id can be found.
        LayoutInflater.from(context).inflate(R.layout.higher_up_ranking_header_view,this);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void bind(List<HigherUpRankingModel> dataSource) {
        // A null list only shows the empty notice and returns early, so slots, texts and listeners
        // keep whatever an earlier bind set.
        if(dataSource == null){
            emptyView.setVisibility(VISIBLE);
            return;
        }else{
            // An empty list also shows the empty notice, and any non-empty list hides it.
            emptyView.setVisibility(dataSource.size() > 0?GONE:VISIBLE);
        }
        // The three size checks run in order, and each later check overwrites the visibility set
        // by an earlier one. INVISIBLE keeps a hidden slot's space in the layout. For example,
        // size 2 leaves slots 1 and 2 visible and slot 3 invisible, while size 0 makes all three
        // invisible.
        if(dataSource.size() > 0){
            ranking1Layout.setVisibility(VISIBLE);
            ranking2Layout.setVisibility(INVISIBLE);
            ranking3Layout.setVisibility(INVISIBLE);
            userIcon1.loadAvatar(new UserInfoWithNickNameAndAvatar(dataSource.get(0).getNickName(), dataSource.get(0).getUserIcon(), dataSource.get(0).getUserID()));
            userNickname1.setText(dataSource.get(0).getNickName());
            // Each count is shown after a fixed label prefix, joined by plain string
            // concatenation.
            activeValue1.setText("活跃值：" + dataSource.get(0).getMsgCount());
            inviteFriends1.setText("邀请值：" + dataSource.get(0).getInviteCount());
            clockNumber1.setText("打卡值：" + dataSource.get(0).getClockInCount());
        }else{
            ranking1Layout.setVisibility(INVISIBLE);
        }

        if(dataSource.size() > 1){
            ranking1Layout.setVisibility(VISIBLE);
            ranking2Layout.setVisibility(VISIBLE);
            ranking3Layout.setVisibility(INVISIBLE);
            // Position 1 fills the fields without a number suffix, which sit inside
            // ranking2Layout.
            userIcon.loadAvatar(new UserInfoWithNickNameAndAvatar(dataSource.get(1).getNickName(), dataSource.get(1).getUserIcon(), dataSource.get(1).getUserID()));
            userNickname.setText(dataSource.get(1).getNickName());
            activeValue.setText("活跃值：" + dataSource.get(1).getMsgCount());
            inviteFriends.setText("邀请值：" + dataSource.get(1).getInviteCount());
            clockNumber.setText("打卡值：" + dataSource.get(1).getClockInCount());
        }else{
            ranking2Layout.setVisibility(INVISIBLE);
        }

        if(dataSource.size() > 2){
            ranking1Layout.setVisibility(VISIBLE);
            ranking2Layout.setVisibility(VISIBLE);
            ranking3Layout.setVisibility(VISIBLE);
            userIcon3.loadAvatar(new UserInfoWithNickNameAndAvatar(dataSource.get(2).getNickName(), dataSource.get(2).getUserIcon(), dataSource.get(2).getUserID()));
            userNickname3.setText(dataSource.get(2).getNickName());
            activeValue3.setText("活跃值：" + dataSource.get(2).getMsgCount());
            inviteFriends3.setText("邀请值：" + dataSource.get(2).getInviteCount());
            clockNumber3.setText("打卡值：" + dataSource.get(2).getClockInCount());
        }else{
            ranking3Layout.setVisibility(INVISIBLE);
        }
        // Listeners are set again on every bind and replace the previous ones, so each click reads
        // from the list passed to the most recent bind.
        computationRule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The cast requires this view's context to be a SimpleBaseActivity. A
                    // SimpleIllegalArgumentException here is only printed, so the tap then shows
                    // nothing.
                    HigherUpRankingDialogFragment.newIntent().show(((SimpleBaseActivity)HigherUpRankingHeaderView.this.getContext()).getSupportFragmentManager(),"HigherUpRankingDialogFragment");
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        // Each avatar reports the model at its slot's position in the captured list: 0 for
        // userIcon1, 1 for userIcon, 2 for userIcon3.
        userIcon1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClickListener(dataSource.get(0));
                }
            }
        });

        userIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClickListener(dataSource.get(1));
                }
            }
        });

        userIcon3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClickListener(dataSource.get(2));
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for an avatar tap, which receives the ranking model shown in that slot.
     */
    public interface OnItemClickListener{
        void onItemClickListener(HigherUpRankingModel model);

    }



    /**
     * Empty, so neither the bound views nor the click listeners are released here.
     */
    @Override
    public void unbind() {

    }
}
