/*
 * Grid adapter that shows local videos as square thumbnails with duration text and a check icon.
 * Each cell is sized to a third of the screen width, and initializeViews rebinds the click
 * handlers every time it fills a cell. A check tap first asks the required
 * OnMaxSelectedStateListener whether the limit is reached. It then flips the model's checked flag,
 * redraws the cell and notifies the optional OnCheckedChangeListener. Thumbnail taps go to the
 * optional OnVideoClickListener.
 */
package com.renvodex.app.posts.local_video_picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.views.SimpleBaseAdapterEx;

import com.bumptech.glide.Glide;
import com.renvodex.app.R;
import com.renvodex.app.posts.local_video_picker.model.LocalVideo;

import core_lib.toolutils.ToolsForThisProject;

import java.io.File;

public class LocalVideoPickerAdapter extends SimpleBaseAdapterEx<LocalVideo, LocalVideoPickerAdapter.ViewHolder> {
    private OnCheckedChangeListener onCheckedChangeListener;
    private OnVideoClickListener onVideoClickListener;
    private OnMaxSelectedStateListener maxSelectedStateListener;
    private int maxSelectedCount;//最多能选择个数

    /**
     * Computed once per adapter from the screen width with integer division: 1080 px gives 360,
     * and 1081 px also gives 360.
     */
    int cellWidth = (OtherTools.getScreenWidthPixels()) / 3;

    /**
     * Throws when the limit listener is null, since every check tap queries it; maxSelectedCount
     * is stored as given.
     */
    public LocalVideoPickerAdapter(Context context, int maxSelectedCount, OnMaxSelectedStateListener maxSelectedStateListener) throws IllegalArgumentException {
        super(context);
        if (maxSelectedStateListener == null) {
            throw new IllegalArgumentException("入参 maxSelectedStateListener 不能为空.");
        }

        this.maxSelectedStateListener = maxSelectedStateListener;
        this.maxSelectedCount = maxSelectedCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent, R.layout.cell_local_video_picker, ViewHolder.class);
    }

    @Override
    public void initializeViews(final ViewHolder viewHolder, final LocalVideo dataModel, final int position) {
        // Thumbnail and cover get the same square size, so the checked overlay matches the image;
        // the params are edited in place.
        ViewGroup.LayoutParams layoutParams = viewHolder.image.getLayoutParams();
        layoutParams.height = cellWidth;
        layoutParams.width = cellWidth;

        layoutParams = viewHolder.cover.getLayoutParams();
        layoutParams.height = cellWidth;
        layoutParams.width = cellWidth;

        // Glide loads a bitmap from the video file to use as the thumbnail.
        Glide.with(getContext())
                .asBitmap()
                .load(new File(dataModel.getVideo()))
                .into(viewHolder.image);

        // The cast applies to getDuration before the division, which truncates: 65400 gives 65
        // before formatting.
        viewHolder.timeTextView.setText(ToolsForThisProject.formatVideoPlayingTime((int) dataModel.getDuration() / 1000));
        // The check state is redrawn from the model on every bind, so a reused cell shows the new
        // item's state.
        changeCellUIByCheckState(viewHolder, dataModel.isChecked());

        // Handlers are replaced on each bind and capture this call's model and position, so a
        // reused cell acts on the item it now shows.
        viewHolder.iconCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking always passes; only checking a new item is blocked once the listener
                // reports the limit.
                if (maxSelectedStateListener.isAlreadyMaxSelectedNumber() && !dataModel.isChecked()) {
                    Toast.makeText(getContext(), "你最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The model is flipped before the callback, so the listener sees the new state
                // both in the argument and in the object.
                dataModel.setChecked(!dataModel.isChecked());
                changeCellUIByCheckState(viewHolder, dataModel.isChecked());
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(dataModel, dataModel.isChecked());
                }
            }
        });

        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onVideoClickListener != null) {
                    onVideoClickListener.onClick(dataModel, view, position);
                }
            }
        });
    }

    private void changeCellUIByCheckState(ViewHolder viewHolder, boolean isChecked) {
        if (isChecked) {
            viewHolder.cover.setVisibility(View.VISIBLE);
            viewHolder.iconCheck.setImageResource(R.mipmap.icon_select_state);
        } else {
            // INVISIBLE rather than GONE keeps the cover's space in the cell layout.
            viewHolder.cover.setVisibility(View.INVISIBLE);
            viewHolder.iconCheck.setImageResource(R.mipmap.icon_photo_noselect);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    static class ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.icon_check)
        ImageView iconCheck;
        @BindView(R.id.time_textView)
        TextView timeTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Required by the constructor; asked on each check tap before an unchecked item may be
     * checked.
     */
    public interface OnMaxSelectedStateListener {
        //是否达到最大可选个数
        boolean isAlreadyMaxSelectedNumber();
    }

    /**
     * Called after the model and cell are updated, with the new checked value.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(LocalVideo video, boolean isChecked);
    }

    /**
     * Receives the tapped item, the thumbnail view and the adapter position.
     */
    public interface OnVideoClickListener {
        void onClick(LocalVideo video, View view, int position);
    }
}
