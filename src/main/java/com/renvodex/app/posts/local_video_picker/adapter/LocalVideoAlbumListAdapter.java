/*
 * Renders rows of a video album list from VideoAlbumListModel items. getView hands the base
 * adapter the row layout and the ViewHolder class, and initializeViews fills a row. Selected
 * albums get bold names and highlight colors, the cover loads through Glide, and the name, total
 * and selection mark are set from the model.
 */
package com.renvodex.app.posts.local_video_picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.views.SimpleBaseAdapterEx;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.posts.local_video_picker.model.VideoAlbumListModel;

public class LocalVideoAlbumListAdapter extends SimpleBaseAdapterEx<VideoAlbumListModel, LocalVideoAlbumListAdapter.ViewHolder> {

    public LocalVideoAlbumListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent, R.layout.cell_local_video_album_list, ViewHolder.class);
    }

    @Override
    public void initializeViews(ViewHolder holder, VideoAlbumListModel dataModel, int position) {
        //是否是已选中的相册
        holder.nameTextVeiw.getPaint().setFakeBoldText(dataModel.isSelected());
        // Bold and colors are set in both states, so a reused row from a selected album does not
        // keep its styling.
        holder.nameTextVeiw.setTextColor(getContext().getResources().getColor(dataModel.isSelected() ? R.color.xiao_wei_ba_text_color : R.color.normal_text_color_black));
        holder.totalTextView.setTextColor(getContext().getResources().getColor(dataModel.isSelected() ? R.color.event_recommend_input_text_color : R.color.article_source_text_color));

        // The cover is center-cropped to fill the icon and cross-fades in as it loads.
        Glide.with(getContext())
                .load(dataModel.getCoverImage())
                .apply(new RequestOptions()
                        .centerCrop())
                .transition(new DrawableTransitionOptions().crossFade())
                .into(holder.iconImageView);
        holder.nameTextVeiw.setText(dataModel.getVideoAlbumName());
        // The total appears in parentheses, for example (12) for twelve videos.
        holder.totalTextView.setText("(" + dataModel.getVideosTotal() + ")");
        // The mark shows when at least one video in the album is selected, and is removed from
        // layout otherwise.
        holder.hasUserSelectedMark.setVisibility(dataModel.getSelectedVideoTotal() > 0 ? View.VISIBLE : View.GONE);
        // The row for which isLastCell is true hides its divider; every other row shows it.
        holder.dividerLine.setVisibility(isLastCell(position) ? View.GONE : View.VISIBLE);
    }

    static class ViewHolder {
        @BindView(R.id.icon_imageView)
        ImageView iconImageView;
        @BindView(R.id.has_user_selected_mark)
        ImageView hasUserSelectedMark;
        @BindView(R.id.icon_layout)
        RelativeLayout iconLayout;
        @BindView(R.id.name_textVeiw)
        TextView nameTextVeiw;
        @BindView(R.id.total_textView)
        TextView totalTextView;
        @BindView(R.id.divider_line)
        View dividerLine;
        @BindView(R.id.root_layout)
        RelativeLayout rootLayout;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
