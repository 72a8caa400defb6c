/*
 * Builds a vertical form section for attaching a local video to a post: a title field, a thin
 * divider, then either a 220dp cell for each selected video or a single add placeholder when none
 * is selected. selectedVideoList holds all the state, and each change to it is followed by
 * loadCells, which discards and recreates every child view. Changes come from
 * setSelectedVideoList, a delete tap, or a result from the picker or preview screen. Both screens
 * are started for a result from the hosting Activity, so that Activity must forward its results to
 * onActivityResult_2 for the list to update.
 */
package com.renvodex.app.posts.local_video_picker.controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleRequestCodeMaker;

import com.renvodex.app.R;
import com.renvodex.app.posts.local_video_picker.activity.LocalVideoPickerActivity;
import com.renvodex.app.posts.local_video_picker.activity.LocalVideoPreviewActivity;
import com.renvodex.app.posts.local_video_picker.model.LocalVideo;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoPicker extends LinearLayout {
    /**
     * Maximum count handed to both the picker and the preview screen.
     */
    private static final int DefaultMaxCount = 1;
    /**
     * Called after a delete tap or an accepted screen result; setSelectedVideoList does not call
     * it.
     */
    public interface OnVideoPickerChangeListener {
        void onVideoPickerChanged(ArrayList<LocalVideo> videos);
    }

    /**
     * Never reassigned; incoming lists are copied into it, while getSelectedVideoList and the
     * change listener receive this same instance.
     */
    private final ArrayList<LocalVideo> selectedVideoList = new ArrayList<>();
    private OnVideoPickerChangeListener onVideoPickerChangeListener;
    /**
     * Created only inside loadCells, so getVideoTitle needs setSelectedVideoList or a picker
     * result to have run first.
     */
    private AppCompatEditText videoTitleEditText;
    /**
     * Both codes come from the same helper with this view and a second argument of 0 or 1;
     * onActivityResult_2 compares incoming codes against them to tell the two screens apart.
     */
    private final int RequestCodeForLocalVideoPicker = SimpleRequestCodeMaker.requestCodeMaker(this, 0);
    private final int RequestCodeForLocalVideoPreview = SimpleRequestCodeMaker.requestCodeMaker(this, 1);

    public LocalVideoPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Removes all views first so repeated rebuilds don't stack copies; the title is written into
     * the fresh field only when non-empty.
     */
    private void loadCells(String title) {
        this.removeAllViews();
        videoTitleEditText = new AppCompatEditText(getContext());
        videoTitleEditText.setBackgroundColor(Color.TRANSPARENT);
        videoTitleEditText.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        videoTitleEditText.setTextColor(getContext().getResources().getColor(R.color.normal_text_color_black));
        videoTitleEditText.setHintTextColor(getContext().getResources().getColor(R.color.login_text_hint_color));
        videoTitleEditText.setTextSize(14F);
        videoTitleEditText.getPaint().setFakeBoldText(true);
        videoTitleEditText.setHint("添加标题");
        LinearLayout.LayoutParams etParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        videoTitleEditText.setLayoutParams(etParams);
        if (!TextUtils.isEmpty(title)) videoTitleEditText.setText(title);
        // Attached after the initial setText, so only later edits reach the helper below with its
        // limit of 14.
        videoTitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                OtherTools.trimOutOfValidString(s, 14);
            }
        });
        addView(videoTitleEditText);

        View view = new View(getContext());
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, SimpleDensity.dpToPx(0.5F));
        view.setLayoutParams(params);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ActionSheet_itemBorderColor));
        addView(view);

        for (int i = 0; i < selectedVideoList.size(); i++) {
            LocalVideoPickerCell localImagePickerCell = new LocalVideoPickerCell(getContext());
            localImagePickerCell.bind(selectedVideoList.get(i));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, SimpleDensity.dpToPx(220F));
            layoutParams.topMargin = SimpleDensity.dpToPx(6F);
            localImagePickerCell.setLayoutParams(layoutParams);
            // The captured index stays valid only because every change to the list is followed by
            // a full rebuild.
            final int videoIndex = i;
            localImagePickerCell.setOnDeleteVideoButtonClickListener(new LocalVideoPickerCell.OnDeleteVideoButtonClickListener() {
                @Override
                public void onClick() {
                    // Removes by captured position, notifies with the shorter list, then rebuilds
                    // so the remaining cells capture fresh indexes; e.g. deleting index 0 of [A,
                    // B] makes B the new index 0.
                    selectedVideoList.remove(videoIndex);
                    if (onVideoPickerChangeListener != null)
                        onVideoPickerChangeListener.onVideoPickerChanged(selectedVideoList);
                    loadCells("");
                }
            });
            localImagePickerCell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SimpleFastDoubleClick.isFastDoubleClick()) return;
                    // Opens the preview with the whole selection plus the tapped video, looked up
                    // at click time.
                    gotoLocalVideoPreviewActivity(selectedVideoList.get(videoIndex));
                }
            });
            localImagePickerCell.setTag(i);
            addView(localImagePickerCell);
        }

        // The add entry appears only while nothing is selected.
        if (selectedVideoList.size() == 0) {
            // Reuses the cell layout, inflated against this parent but not attached because
            // addView follows; its delete button is hidden and its image swapped for an add icon.
            View view2 = LayoutInflater.from(getContext()).inflate(R.layout.cell_local_video_picker_album, this, false);
            LayoutParams lp = new LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view2.setLayoutParams(lp);
            view2.findViewById(R.id.delete_button).setVisibility(View.GONE);
            ((ImageView) view2.findViewById(R.id.image)).setImageResource(R.mipmap.submit_text_talk_add_image);
            ((ImageView) view2.findViewById(R.id.image)).setScaleType(ImageView.ScaleType.FIT_XY);
            addView(view2);
            view2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SimpleFastDoubleClick.isFastDoubleClick()) return;
                    gotoLocalVideoPickerActivity();
                }
            });
        }
    }

    /**
     * Needs an Activity context for the cast; an IllegalArgumentException from the launcher is
     * printed and the selection stays unchanged.
     */
    public void gotoLocalVideoPreviewActivity(LocalVideo localVideo) {
        try {
            LocalVideoPreviewActivity.gotoLocalVideoPreviewActivity((Activity) getContext(), selectedVideoList, localVideo, DefaultMaxCount, RequestCodeForLocalVideoPreview);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the current selection to the picker; its result arrives through onActivityResult_2.
     */
    public void gotoLocalVideoPickerActivity() {
        Intent intent = LocalVideoPickerActivity.newActivityIntent(getContext(), selectedVideoList, DefaultMaxCount);
        ((Activity) getContext()).startActivityForResult(intent, RequestCodeForLocalVideoPicker);
    }

    /**
     * Copies the given list and restores the title from the first video's custom title, or an
     * empty title for an empty list; the change listener is not notified.
     */
    public void setSelectedVideoList(List<LocalVideo> selectedVideoList) {
        this.selectedVideoList.clear();
        this.selectedVideoList.addAll(selectedVideoList);
        String title = selectedVideoList.isEmpty() ? "" : selectedVideoList.get(0).getCustomTitle();
        loadCells(title);
    }

    public List<LocalVideo> getSelectedVideoList() {
        return selectedVideoList;
    }

    public String getVideoTitle() {
        return videoTitleEditText.getText().toString().trim();
    }

    public void setOnVideoPickerChangeListener(OnVideoPickerChangeListener onVideoPickerChangeListener) {
        this.onVideoPickerChangeListener = onVideoPickerChangeListener;
    }

    /**
     * Returns true for either of this view's codes, even on cancel or missing data, and false for
     * any other code. On an accepted result the list is replaced and the typed title is kept
     * across the rebuild. The listener is notified after the new views exist.
     */
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCodeForLocalVideoPicker) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                selectedVideoList.clear();
                selectedVideoList.addAll(LocalVideoPickerActivity.getSelectedVideoListFormActivityResultData(data));
                loadCells(videoTitleEditText == null ? "" : videoTitleEditText.getText().toString());
                if (onVideoPickerChangeListener != null)
                    onVideoPickerChangeListener.onVideoPickerChanged(selectedVideoList);
            }
            return true;
        } else if (requestCode == RequestCodeForLocalVideoPreview) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The preview changes the selection only when it reports IsCompleted; its list is
                // read with the same helper the picker result uses.
                boolean isComplete = data.getBooleanExtra(LocalVideoPreviewActivity.IntentExtraKeyEnum.IsCompleted.name(), false);
                if (isComplete) {
                    selectedVideoList.clear();
                    selectedVideoList.addAll(LocalVideoPickerActivity.getSelectedVideoListFormActivityResultData(data));
                    loadCells(videoTitleEditText == null ? "" : videoTitleEditText.getText().toString());
                    if (onVideoPickerChangeListener != null)
                        onVideoPickerChangeListener.onVideoPickerChanged(selectedVideoList);
                }
            }
            return true;
        }
        return false;
    }
}
