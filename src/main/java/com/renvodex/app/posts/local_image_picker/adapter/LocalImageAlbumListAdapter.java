/*
 * Fills the rows of a photo album list, where each row shows an album's cover, name and photo
 * count, and the selected album is styled apart from the rest. getView passes the row layout and
 * the ViewHolder type to SimpleBaseAdapterEx. initializeViews writes one PhotoAlbumListModel into
 * that holder's views.
 */
package com.renvodex.app.posts.local_image_picker.adapter;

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
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.posts.local_image_picker.controls.PhotoAlbumListModel;

public class LocalImageAlbumListAdapter extends SimpleBaseAdapterEx<PhotoAlbumListModel, LocalImageAlbumListAdapter.ViewHolder> {

    public LocalImageAlbumListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent, R.layout.cell_local_photo_album_list, ViewHolder.class);
    }

    static class ViewHolder {
        @BindView(R.id.root_layout)
        RelativeLayout rootLayout;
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void initializeViews(ViewHolder holder, PhotoAlbumListModel model, int position) {
        // The bold name and both text colours follow model.isSelected(), and each branch sets a
        // value, so a reused row never keeps the previous album's style.
        holder.nameTextVeiw.getPaint().setFakeBoldText(model.isSelected());
        holder.nameTextVeiw.setTextColor(getContext().getResources().getColor(model.isSelected() ? R.color.xiao_wei_ba_text_color : R.color.normal_text_color_black));
        holder.totalTextView.setTextColor(getContext().getResources().getColor(model.isSelected() ? R.color.event_recommend_input_text_color : R.color.article_source_text_color));
        Glide.with(getContext()).asBitmap()
                .load(model.getCoverImage())
                .apply(new RequestOptions().centerCrop())
                .into(holder.iconImageView);
        holder.nameTextVeiw.setText(model.getPhotoAlbumName());
        // The count is wrapped in parentheses, so an album of 12 photos shows (12).
        holder.totalTextView.setText("(" + model.getPhotosTotal() + ")");
        // This mark follows getSelectedPhotoTotal, not isSelected: an album with at least one
        // picked photo shows it even when it is not the selected album.
        holder.hasUserSelectedMark.setVisibility(model.getSelectedPhotoTotal() > 0 ? View.VISIBLE : View.GONE);
        // isLastCell comes from the base adapter, and only the last row loses its divider.
        holder.dividerLine.setVisibility(isLastCell(position) ? View.GONE : View.VISIBLE);
    }
}
