/*
 * Shows one tile of a team picker in one of two modes: an existing team, with its name and a
 * rounded icon loaded through Glide, or a create tile with a fixed label, a bundled icon and the
 * choose marker hidden. bind picks the mode from whether the model is null and attaches the
 * matching click handler to the icon. Each handler reads its listener field at click time, so the
 * host may set listeners before or after bind, and a null listener makes the tap do nothing. The
 * constructor inflates the layout and binds the fields, so bind and setChooseImageViewIsHide
 * depend on it having run.
 */
package com.renvodex.app.team.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.tools.GlideRoundTransform;

import core_lib.domainbean_model.UserJoinTeamList.TeamModel;

public class CellCreateTeamMyTeam extends RelativeLayout {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.team_name_textView)
    TextView  teamNameTextView;
    @BindView(R.id.choose_imageView)
    ImageView chooseImageView;

    private OnCreateTeamButtonClickListener onCreateTeamButtonClickListener;
    private OnChooseTeamButtonClickListener onChooseTeamButtonClickListener;

    private Context context;

    public CellCreateTeamMyTeam(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cell_create_team_my_team, this);
        // ButterKnife.bind must come after inflate so the @BindView ids exist among this view's
        // children.
        ButterKnife.bind(this);
    }

    public void bind(TeamModel teamModel) {

        if (teamModel != null) {//编辑
            this.teamNameTextView.setText(teamModel.getTeamName());

            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(getContext(), 15));//数值是圆角大小

            Glide.with(getContext()).load(teamModel.getTeamIcon()).apply(options).into(imageView);
            // A new listener on imageView replaces the previous one, so a rebound tile fires only
            // the handler for its latest mode.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChooseTeamButtonClickListener != null) {
                        onChooseTeamButtonClickListener.onClick();
                    }
                }
            });
        } else {//新建
            // A null model means the create tile, so the label is a fixed string rather than a
            // team name.
            this.chooseImageView.setVisibility(View.GONE);
            this.teamNameTextView.setText("创建小群");
            Glide.with(getContext()).load(R.mipmap.icon_create_team).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCreateTeamButtonClickListener != null) {
                        onCreateTeamButtonClickListener.onClick();
                    }
                }
            });
        }
    }

    public interface OnCreateTeamButtonClickListener {
        void onClick();
    }

    public void setOnCreateTeamButtonClickListener(
            OnCreateTeamButtonClickListener onCreateTeamButtonClickListener) {
        this.onCreateTeamButtonClickListener = onCreateTeamButtonClickListener;
    }


    /**
     * ========================================================================================
     * 点击选择小群
     * ========================================================================================
     */
    public interface OnChooseTeamButtonClickListener {
        void onClick();
    }


    public void setOnChooseTeamButtonClickListener(
            OnChooseTeamButtonClickListener onChooseTeamButtonClickListener) {
        this.onChooseTeamButtonClickListener = onChooseTeamButtonClickListener;
    }


    /**
     * GONE rather than INVISIBLE, so the hidden marker takes no layout space.
     */
    public void setChooseImageViewIsHide(boolean hide) {
        this.chooseImageView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

}
