/*
 * Lets the user attach images or videos to a post through two embedded pickers. Each button opens
 * its picker's activity, and results come back through onActivityResult_2, which the host forwards
 * activity results to. After each change the empty-state selector layout shows only while both
 * selections are empty, and each picker shows only while it holds items. Changes are reported to
 * the optional listener with the changed list and a new empty list for the other media type.
 */
package com.renvodex.app.posts;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.local_photo_query.LocalPhoto;

import com.renvodex.app.R;
import com.renvodex.app.posts.local_image_picker.controls.LocalImagePicker;
import com.renvodex.app.posts.local_video_picker.controls.LocalVideoPicker;
import com.renvodex.app.posts.local_video_picker.model.LocalVideo;

import java.util.ArrayList;
import java.util.List;

public class PostsResourcesChooseView extends RelativeLayout {
    @BindView(R.id.localVideoPicker)
    LocalVideoPicker localVideoPicker;
    @BindView(R.id.localImagePicker)
    LocalImagePicker localImagePicker;
    @BindView(R.id.image_resources_button)
    ImageView imageResourcesButton;
    @BindView(R.id.video_resources_button)
    ImageView videoResourcesButton;
    @BindView(R.id.instructions_textView)
    TextView instructionsTextView;
    @BindView(R.id.selector_resources_layout)
    RelativeLayout selectorResourcesLayout;
    /**
     * Optional; while null, changes still update the views but are not reported.
     */
    private OnSelectorResourceChangeListener onSelectorResourceChangeListener;

    public PostsResourcesChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.control_posts_resources_choose, this);
        // Binding has to follow inflation, since the fields are looked up among the children just
        // added.
        ButterKnife.bind(this);
        imageResourcesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localImagePicker.gotoLocalPhotoPickerActivity();
            }
        });
        videoResourcesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localVideoPicker.gotoLocalVideoPickerActivity();

            }
        });
        localVideoPicker.setOnVideoPickerChangeListener(new LocalVideoPicker.OnVideoPickerChangeListener() {
            @Override
            public void onVideoPickerChanged(ArrayList<LocalVideo> videoList) {
                // Visibility reads the picker's own selection, so it matches what the picker now
                // holds.
                localVideoPicker.setVisibility(localVideoPicker.getSelectedVideoList().isEmpty() ? GONE : VISIBLE);
                selectorResourcesLayout.setVisibility(localImagePicker.getSelectedImageList().isEmpty() && localVideoPicker.getSelectedVideoList().isEmpty() ? VISIBLE : GONE);
                if (onSelectorResourceChangeListener != null) {
                    // The image argument is always a new empty list here, so listeners learn about
                    // images only from the image callback or setSelectedPhotoList.
                    onSelectorResourceChangeListener.onResourcePickerChanged(videoList, new ArrayList<LocalPhoto>());
                }
            }
        });
        localImagePicker.setOnImagePickerChangeListener(new LocalImagePicker.OnImagePickerChangeListener() {
            @Override
            public void onImagePickerChanged(ArrayList<LocalPhoto> imageList) {
                localImagePicker.setVisibility(localImagePicker.getSelectedImageList().isEmpty() ? GONE : VISIBLE);
                selectorResourcesLayout.setVisibility(localImagePicker.getSelectedImageList().isEmpty() && localVideoPicker.getSelectedVideoList().isEmpty() ? VISIBLE : GONE);
                if (onSelectorResourceChangeListener != null) {
                    onSelectorResourceChangeListener.onResourcePickerChanged(new ArrayList<LocalVideo>(), imageList);
                }
            }
        });
        // Sets the starting state at construction, before either picker has reported a change.
        selectorResourcesLayout.setVisibility(localImagePicker.getSelectedImageList().isEmpty() && localVideoPicker.getSelectedVideoList().isEmpty() ? VISIBLE : GONE);
        localImagePicker.setVisibility(localImagePicker.getSelectedImageList().isEmpty() ? GONE : VISIBLE);
        localVideoPicker.setVisibility(localVideoPicker.getSelectedVideoList().isEmpty() ? GONE : VISIBLE);
    }

    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // The image picker is asked first; the video picker sees the result only if the image
        // picker returns false. True means one of them handled the request code.
        return localImagePicker.onActivityResult_2(requestCode, resultCode, data) || localVideoPicker.onActivityResult_2(requestCode, resultCode, data);
    }

    public void setOnSelectorResourceChangeListener(OnSelectorResourceChangeListener onSelectorResourceChangeListener) {
        this.onSelectorResourceChangeListener = onSelectorResourceChangeListener;
    }

    public List<LocalVideo> getSelectedVideoList() {
        return localVideoPicker.getSelectedVideoList();
    }

    public void setSelectedVideoList(List<LocalVideo> videoList) {
        // Visibility is computed from videoList before the picker stores it, so videoList must not
        // be null.
        selectorResourcesLayout.setVisibility(videoList.isEmpty() && localImagePicker.getSelectedImageList().isEmpty() ? VISIBLE : GONE);
        localImagePicker.setVisibility(localImagePicker.getSelectedImageList().isEmpty() ? GONE : VISIBLE);
        localVideoPicker.setVisibility(videoList.isEmpty() ? GONE : VISIBLE);
        for (LocalVideo localVideo : videoList) {
            // Each video is marked checked before the list is handed to the picker.
            localVideo.setChecked(true);
        }
        localVideoPicker.setSelectedVideoList(videoList);
        if (onSelectorResourceChangeListener != null) {
            // The cast needs videoList to be an ArrayList whenever a listener is set; any other
            // List type throws ClassCastException.
            onSelectorResourceChangeListener.onResourcePickerChanged((ArrayList<LocalVideo>) videoList, new ArrayList<LocalPhoto>());
        }
    }

    public void setSelectedPhotoList(List<LocalPhoto> imageList) {
        // Mirrors setSelectedVideoList: imageList must be non-null, and an ArrayList whenever a
        // listener is set, because of the cast below.
        selectorResourcesLayout.setVisibility(imageList.isEmpty() && localVideoPicker.getSelectedVideoList().isEmpty() ? VISIBLE : GONE);
        localImagePicker.setVisibility(imageList.isEmpty() ? GONE : VISIBLE);
        localVideoPicker.setVisibility(localVideoPicker.getSelectedVideoList().isEmpty() ? GONE : VISIBLE);
        for (LocalPhoto localPhoto : imageList) {
            localPhoto.setChecked(true);
        }
        localImagePicker.setSelectedImageList(imageList);
        if (onSelectorResourceChangeListener != null) {
            onSelectorResourceChangeListener.onResourcePickerChanged(new ArrayList<LocalVideo>(), (ArrayList<LocalPhoto>) imageList);
        }
    }

    public List<LocalPhoto> getSelectedPhotoList() {
        return localImagePicker.getSelectedImageList();
    }

    public String getVideoTitle() {
        return localVideoPicker.getVideoTitle();
    }

    /**
     * Receives the list of the media type that changed and an empty list for the other.
     */
    public interface OnSelectorResourceChangeListener {
        void onResourcePickerChanged(ArrayList<LocalVideo> videoList, ArrayList<LocalPhoto> imageList);
    }

}
