/*
 * Shows one team as a checkable row. The constructor inflates the row layout into the cell and
 * binds its views, then bind() fills in the name, member count and icon for a TeamModel and sets
 * the checkbox. Glide loads the icon into teamIcon, and the letter tile in placeholderIcon stays
 * visible until that image is ready. Toggling the checkbox writes the new state back into the
 * bound TeamModel through onCheckedChanged, so the selection lives in the model rather than in the
 * recycled view.
 */
package com.renvodex.app.tasks_announcements;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.views.BaseControl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renvodex.app.R;
import com.renvodex.app.tools.CharPortraitView;
import com.renvodex.app.tools.GlideRoundTransform;

import core_lib.domainbean_model.UserJoinTeamList.TeamModel;

public class SetBroadcastTeamObjectCell extends BaseControl<TeamModel> implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.team_icon)
    ImageView teamIcon;
    @BindView(R.id.placeholder_icon)
    CharPortraitView placeholderIcon;
    @BindView(R.id.icon_layout)
    FrameLayout iconLayout;
    @BindView(R.id.team_name_textView)
    TextView teamNameTextView;
    @BindView(R.id.team_member_number)
    TextView teamMemberNumber;
    /**
     * Row currently bound; onCheckedChanged writes into it, so bind() sets it before the listener
     * is attached.
     */
    private TeamModel teamModel;

    public SetBroadcastTeamObjectCell(@NonNull Context pContext) {
        super(pContext);
        LayoutInflater.from(pContext).inflate(R.layout.cell_set_broadcast_team_id_layout, this);
        // Must follow the inflate, since the view ids are looked up among the children just added
        // to this cell.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(TeamModel pData) {
        teamModel = pData;
        // The tile always gets text, and falls back to a fixed label when the name is empty,
        // because it stays on screen until an image arrives.
        placeholderIcon.setContent(TextUtils.isEmpty(teamModel.getTeamName()) ? "无" : teamModel.getTeamName());
        if (!TextUtils.isEmpty(teamModel.getTeamIcon())) {
            // Shown again because a recycled cell may have hidden it after an earlier row's image
            // loaded.
            placeholderIcon.setVisibility(VISIBLE);
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideRoundTransform(getContext(), 5))
                    .placeholder(R.color.glide_image_placeholder);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(getContext()).load(teamModel.getTeamIcon()).apply(requestOptions).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide; the letter tile stays
                    // visible since nothing hides it.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Hides the tile only on success; returning false still lets Glide put the
                    // drawable into teamIcon.
                    placeholderIcon.setVisibility(GONE);
                    return false;
                }
            }).into(teamIcon);
        } else {
            // Cancels any load still running for a previous row, so its image cannot land on this
            // one.
            Glide.with(getContext()).clear(teamIcon);
            // clear() leaves the request's grey placeholder in the view, over the letter tile.
            teamIcon.setImageDrawable(null);
            placeholderIcon.setVisibility(VISIBLE);
        }
        teamNameTextView.setText(teamModel.getTeamName());
        teamMemberNumber.setText("成员: " + teamModel.getUserCount());
        // Detaching first keeps the setChecked below from calling onCheckedChanged; only user taps
        // reach the model.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(teamModel.isChecked());
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void unbind() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        teamModel.setChecked(isChecked);
    }
}
