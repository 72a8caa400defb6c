/*
 * Shows one selected video as a thumbnail with its duration and a delete button, inflated from the
 * same layout the picker's add placeholder uses. bind fills the views and keeps the video, and
 * unbind drops it. A delete tap is only reported to the listener, which decides what to remove.
 */
package com.renvodex.app.posts.local_video_picker.controls;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.views.BaseControl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.posts.local_video_picker.model.LocalVideo;
import com.renvodex.app.posts.submit_rich_media.interfaces.IRichMediaControlOfVideo;

import core_lib.global_data_cache.GlobalConstant;
import core_lib.toolutils.ToolsForThisProject;

import java.io.File;

public class LocalVideoPickerCell extends BaseControl<LocalVideo> implements IRichMediaControlOfVideo {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.delete_button)
    TextView deleteButton;
    @BindView(R.id.time_textView)
    TextView timeTextView;

    public interface OnDeleteVideoButtonClickListener {
        void onClick();
    }

    /**
     * Set by bind and cleared by unbind, so getLocalVideo returns null before bind and after
     * unbind.
     */
    private LocalVideo localVideo;
    private OnDeleteVideoButtonClickListener onDeleteVideoButtonClickListener;

    public LocalVideoPickerCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cell_local_video_picker_album, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(LocalVideo data) {
        localVideo = data;
        // Glide loads the thumbnail from the local file path, center-cropped to fill the image
        // view.
        Glide.with(getContext()).load(Uri.fromFile(new File(data.getVideo()))).apply(new RequestOptions().centerCrop()).into(image);
        // The cast applies to getDuration before the integer division, which truncates
        // milliseconds to whole seconds; e.g. 65432 ms gives 65 before formatting.
        timeTextView.setText(ToolsForThisProject.formatVideoPlayingTime((int) data.getDuration() / 1000));
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SimpleFastDoubleClick.isFastDoubleClick()) return;
                // The listener field is read at click time, so setting it after bind, as
                // LocalVideoPicker does, still takes effect.
                if (onDeleteVideoButtonClickListener != null) {
                    onDeleteVideoButtonClickListener.onClick();
                }
            }
        });
    }

    @Override
    public void unbind() {
        localVideo = null;
    }

    @Override
    public LocalVideo getLocalVideo() {
        return localVideo;
    }

    @Override
    public GlobalConstant.RichMediaTypeEnum getRichMediaType() {
        return GlobalConstant.RichMediaTypeEnum.Video;
    }

    public void setOnDeleteVideoButtonClickListener(OnDeleteVideoButtonClickListener onDeleteVideoButtonClickListener) {
        this.onDeleteVideoButtonClickListener = onDeleteVideoButtonClickListener;
    }
}
