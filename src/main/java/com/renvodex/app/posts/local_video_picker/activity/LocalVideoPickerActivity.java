/*
 * Lets the user pick local videos from a grid, which can be narrowed to one album through a menu
 * toggled by the title checkbox. newActivityIntent packs the previous selection and a cap.
 * onCreate restores both, marks the restored videos checked and wires the listeners, then
 * loadLocalVideos fills the static videoList and the albumList map and shows the grid with
 * selected videos first. lastTimeSelectedVideoList is the shared selection: grid checkboxes, album
 * picks and preview results all update or read it. The complete button returns it as a RESULT_OK
 * extra.
 */
package com.renvodex.app.posts.local_video_picker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleRequestCodeMaker;
import cn.dranovel.simple_network_engine.other.DebugLog;

import com.renvodex.app.R;
import com.renvodex.app.posts.local_video_picker.adapter.LocalVideoAlbumListAdapter;
import com.renvodex.app.posts.local_video_picker.adapter.LocalVideoPickerAdapter;
import com.renvodex.app.posts.local_video_picker.model.LocalVideo;
import com.renvodex.app.posts.local_video_picker.model.VideoAlbumListModel;
import com.renvodex.app.posts.local_video_picker.tools.SimpleLocalVideoQueryTools;
import com.telvolor.SimpleBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalVideoPickerActivity extends SimpleBaseActivity {
    private final String TAG = this.getClass().getSimpleName();


    /**
     * Names used as intent extra keys, both in the launch intent and in the result returned on
     * completion.
     */
    public enum IntentExtraKeyEnum {SelectedVideoList, MaxSelectedCount}

    /**
     * A null selection is replaced by an empty list because onCreate adds the contents of this
     * extra unconditionally.
     */
    public static Intent newActivityIntent(Context context, ArrayList<LocalVideo> selectedVideoList, int maxSelectedCount) {
        if (null == selectedVideoList) {
            selectedVideoList = new ArrayList<>();
        }
        Intent intent = new Intent(context, LocalVideoPickerActivity.class);
        intent.putExtra(IntentExtraKeyEnum.SelectedVideoList.name(), selectedVideoList);
        intent.putExtra(IntentExtraKeyEnum.MaxSelectedCount.name(), maxSelectedCount);
        return intent;
    }

    @BindView(R.id.atlas_name_checkBox)
    CheckBox atlasNameCheckBox;

    @BindView(R.id.cancel_button)
    TextView cancelButton;

    @BindView(R.id.complete_button)
    TextView completeButton;

    @BindView(R.id.video_gridView)
    GridView videoGridView;
    /**
     * Belongs to this instance of the activity and is created in onCreate.
     */
    private LocalVideoPickerAdapter videoGridViewAdapter;

    @BindView(R.id.video_album_listView)
    ListView videoAlbumListView;
    /**
     * Adapter for the album menu; showVideoAlbumList rebuilds its models each time the menu opens.
     */
    private LocalVideoAlbumListAdapter videoAlbumListViewAdapter;

    @BindView(R.id.video_album_list_layout)
    RelativeLayout videoAlbumListLayout;

    /**
     * Upper bound on the number of selected videos, read from the launch intent with
     * MAX_SELECTED_NUMBER (1) as the default.
     */
    private int maxSelectedCount;

    /**
     * Maps each album name to the videos in that album; it is replaced on every query result.
     */
    private final Map<String, List<LocalVideo>> albumList = new HashMap<>();
    /**
     * The current selection. It is static, so every instance of this activity shares it, and each
     * onCreate resets it from the launch intent.
     */
    private static ArrayList<LocalVideo> lastTimeSelectedVideoList = new ArrayList<>();
    /**
     * Every queried video. It backs the all-videos menu row and any picked row whose name is not a
     * key in albumList.
     */
    private static final List<LocalVideo> videoList = new ArrayList<>();

    /**
     * Used both to launch the preview activity and to recognise its result in onActivityResult.
     */
    private final int RequestCodeForVideoPreview = SimpleRequestCodeMaker.requestCodeMaker(this, 1);

    private final int VIDEO_DEFAULT_CURRENT_ITEM = 0;
    private final int MAX_SELECTED_NUMBER = 1;

    /**
     * Name of the album last picked in the menu; it stays null until a pick is made.
     */
    private String videoAlbumName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_picker);
        ButterKnife.bind(this);
        DebugLog.e(TAG, "onCreate");

        // The query tool is initialised with the application context before loadLocalVideos
        // queries it at the end of this method.
        SimpleLocalVideoQueryTools.getInstance.init(this.getApplicationContext());
        maxSelectedCount = getIntent().getIntExtra(IntentExtraKeyEnum.MaxSelectedCount.name(), MAX_SELECTED_NUMBER);

        // The static list is cleared first so that a selection left over from an earlier instance
        // is not kept. The cast relies on the extra being the ArrayList that newActivityIntent
        // stores.
        lastTimeSelectedVideoList.clear();
        lastTimeSelectedVideoList.addAll((ArrayList<LocalVideo>) getIntent().getSerializableExtra(IntentExtraKeyEnum.SelectedVideoList.name()));
        // Restored videos are marked checked so the grid draws them as selected.
        for (LocalVideo video : lastTimeSelectedVideoList) {
            video.setChecked(true);
        }
        updateCompleteButtonStateAndSelectedVideoCount();


        // The checkbox serves as both the album title and the menu toggle: checking it shows the
        // menu, and unchecking it hides the menu.
        atlasNameCheckBox.setText("所有视频");
        atlasNameCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showVideoAlbumList();
                } else {
                    dismissVideoAlbumList();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that SimpleFastDoubleClick reports as a fast repeat is ignored, so finish
                // is not reached twice.
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent();
                // The shared selection list itself is put into the result.
                intent.putExtra(IntentExtraKeyEnum.SelectedVideoList.name(), lastTimeSelectedVideoList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        videoAlbumListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        videoAlbumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The all-videos row's name is not a key in albumList, so picking it falls back to
                // the static videoList.
                videoAlbumName = ((VideoAlbumListModel) videoAlbumListViewAdapter.getItem(position)).getVideoAlbumName();
                List<LocalVideo> videoList;
                if (albumList.containsKey(videoAlbumName)) {
                    videoList = albumList.get(videoAlbumName);
                } else {
                    videoList = LocalVideoPickerActivity.videoList;
                }

                List<LocalVideo> selectedVideoList = new ArrayList<>();

                // Selected videos are checked again and gathered; contains matches them by
                // LocalVideo.equals.
                for (LocalVideo video : videoList) {
                    if (lastTimeSelectedVideoList.contains(video)) {
                        video.setChecked(true);
                        selectedVideoList.add(video);
                    }
                }

                // selected videos are shown first
                videoList.removeAll(selectedVideoList);
                // The list is reordered in place, so the stored album list keeps the new order.
                // Removing the selected videos and then inserting them at index 0 keeps them in
                // album order; for example, [a, b, c] with c selected becomes [c, a, b].
                videoList.addAll(0, selectedVideoList);

                videoGridViewAdapter.changeDataSource(videoList);

                atlasNameCheckBox.setText(videoAlbumName);
                // Unchecking the title box closes the menu through the checkbox listener.
                atlasNameCheckBox.setChecked(false);
                List<VideoAlbumListModel> models = videoAlbumListViewAdapter.getDataSource();

                // Only the tapped row stays selected; rows are matched with
                // VideoAlbumListModel.equals.
                for (VideoAlbumListModel model : models) {
                    if (model.equals(videoAlbumListViewAdapter.getItem(position))) {
                        model.setIsSelected(true);
                    } else {
                        model.setIsSelected(false);
                    }
                }
                videoAlbumListViewAdapter.notifyDataSetChanged();

            }
        });

        videoAlbumListViewAdapter = new LocalVideoAlbumListAdapter(this);
        videoAlbumListView.setAdapter(videoAlbumListViewAdapter);

        // A tap on the menu's surrounding layout closes the menu by unchecking the title box.
        videoAlbumListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                atlasNameCheckBox.setChecked(false);
            }
        });

        // The adapter asks this callback whether the cap has been reached. With a cap of 1 and one
        // video already selected, 1 >= 1 returns true.
        videoGridViewAdapter = new LocalVideoPickerAdapter(this, maxSelectedCount, new LocalVideoPickerAdapter.OnMaxSelectedStateListener() {
            @Override
            public boolean isAlreadyMaxSelectedNumber() {
                if (lastTimeSelectedVideoList.size() >= maxSelectedCount) {
                    return true;
                }
                return false;
            }
        });
        videoGridViewAdapter.setOnCheckedChangeListener(new LocalVideoPickerAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LocalVideo video, boolean isChecked) {
                // The contains check stops the same video from being added twice; unchecking
                // removes the matching entry through equals.
                if (isChecked) {
                    if (!lastTimeSelectedVideoList.contains(video)) {
                        video.setChecked(true);
                        lastTimeSelectedVideoList.add(video);
                    }

                } else {
                    lastTimeSelectedVideoList.remove(video);
                }
                videoGridViewAdapter.notifyDataSetChanged();
                updateCompleteButtonStateAndSelectedVideoCount();
            }
        });
        videoGridViewAdapter.setOnVideoClickListener(new LocalVideoPickerAdapter.OnVideoClickListener() {
            @Override
            public void onClick(LocalVideo video, View itemView, int position) {
                ArrayList<LocalVideo> videos = new ArrayList<>();
                videos.add(video);
                // The preview receives the whole selection plus the tapped video. An
                // IllegalArgumentException thrown from it is printed, and the tap does nothing
                // more.
                try {
                    LocalVideoPreviewActivity.gotoLocalVideoPreviewActivity(LocalVideoPickerActivity.this, lastTimeSelectedVideoList, video, maxSelectedCount, RequestCodeForVideoPreview);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        videoGridView.setAdapter(videoGridViewAdapter);

        // The title box stays disabled until a query returns at least one video, because
        // showVideoAlbumList reads videoList.get(0).
        atlasNameCheckBox.setEnabled(false);
        loadLocalVideos();
    }

    /**
     * The models are rebuilt on every opening so the selected counts match the current selection.
     * The first row covers all videos, followed by one row per albumList key in HashMap iteration
     * order, each using its first video as the cover. A row is marked selected when its name
     * equals the title text.
     */
    private void showVideoAlbumList() {
        videoAlbumListLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.photo_album_show);
        videoAlbumListView.startAnimation(animation);

        List<VideoAlbumListModel> models = new ArrayList<>();

        models.add(new VideoAlbumListModel(videoList.get(0).getVideo(), "所有视频", videoList.size(), lastTimeSelectedVideoList.size(), atlasNameCheckBox.getText().equals("所有视频")));

        for (String key : albumList.keySet()) {
            List<LocalVideo> videos = albumList.get(key);
            // The album list is copied before retainAll so that it is left untouched; the copy's
            // size is the album's selected count.
            List<LocalVideo> selectedVideos = new ArrayList<>(videos);
            selectedVideos.retainAll(lastTimeSelectedVideoList);
            models.add(new VideoAlbumListModel(videos.get(0).getVideo(), key, videos.size(), selectedVideos.size(), atlasNameCheckBox.getText().equals(key)));
        }
        videoAlbumListViewAdapter.changeDataSource(models);
    }

    /**
     * The layout is hidden only when the exit animation ends, so the list stays visible while it
     * animates out.
     */
    private void dismissVideoAlbumList() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.photo_album_dismiss);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                videoAlbumListLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        videoAlbumListView.startAnimation(animation);
    }


    /**
     * Results arrive through the listener. The static list and the album map are replaced, and
     * then the grid gets the result list with the selection moved to the front.
     */
    private void loadLocalVideos() {
        SimpleLocalVideoQueryTools.getInstance.queryLocalVideo(new SimpleLocalVideoQueryTools.OnLocalVideoQueryListener() {
            @Override
            public void onQueryComplete(List<LocalVideo> resultVideoList, Map<String, List<LocalVideo>> albums) {
                LocalVideoPickerActivity.videoList.clear();
                LocalVideoPickerActivity.videoList.addAll(resultVideoList);
                albumList.clear();
                albumList.putAll(albums);

                // videoList was copied before this reorder, so it keeps the query order.
                resultVideoList.removeAll(lastTimeSelectedVideoList);
                resultVideoList.addAll(0, lastTimeSelectedVideoList);
                videoGridViewAdapter.changeDataSource(resultVideoList);
                atlasNameCheckBox.setEnabled(!videoList.isEmpty());
            }
        });
    }


    /**
     * The complete button is enabled only while at least one video is selected.
     */
    private void updateCompleteButtonStateAndSelectedVideoCount() {
        completeButton.setText("完成");
        completeButton.setEnabled(lastTimeSelectedVideoList.size() > 0);
    }

    /**
     * Copies the selection from a result intent into a new list; data must carry the
     * SelectedVideoList extra.
     */
    public static List<LocalVideo> getSelectedVideoListFormActivityResultData(Intent data) {
        List<LocalVideo> imageList = new ArrayList<>();
        List<LocalVideo> list = (List<LocalVideo>) data.getSerializableExtra(IntentExtraKeyEnum.SelectedVideoList.name());
        imageList.addAll(list);
        return imageList;
    }

    /**
     * This hook and the lifecycle hooks below only log, with the picked album name appended.
     */
    @Override
    public void onResume() {
        super.onResume();

        DebugLog.e(TAG, "onResume" + videoAlbumName);
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.e(TAG, "onPause" + videoAlbumName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLog.e(TAG, "onStart" + videoAlbumName);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DebugLog.e(TAG, "onRestart" + videoAlbumName);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLog.e(TAG, "onStop" + videoAlbumName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.e(TAG, "onDestroy" + videoAlbumName);
    }

    /**
     * Handles only a RESULT_OK from the preview that carries data. If the preview reports
     * completion, its selection becomes this activity's result at once. Otherwise its selection
     * replaces the shared one and the grid is reordered to match.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.e(TAG, "onActivityResult" + videoAlbumName);
        if (requestCode == RequestCodeForVideoPreview) {
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    boolean isCompleted = data.getBooleanExtra(LocalVideoPreviewActivity.IntentExtraKeyEnum.IsCompleted.name(), false);
                    ArrayList<LocalVideo> selectVideoList = (ArrayList<LocalVideo>) data.getSerializableExtra(LocalVideoPreviewActivity.IntentExtraKeyEnum.SelectedVideoList.name());

                    for (LocalVideo video : selectVideoList) {
                        video.setChecked(true);
                    }

                    if (isCompleted) {
                        Intent intent = new Intent();
                        intent.putExtra(LocalVideoPickerActivity.IntentExtraKeyEnum.SelectedVideoList.name(), selectVideoList);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {

                        // Every checked flag in the grid is cleared first so that videos dropped
                        // in the preview no longer show as checked; the returned videos were
                        // marked again above.
                        List<LocalVideo> videos = videoGridViewAdapter.getDataSource();
                        for (LocalVideo video : videos) {
                            video.setChecked(false);
                        }

                        lastTimeSelectedVideoList.clear();
                        lastTimeSelectedVideoList.addAll(selectVideoList);

                        // This is the same in-place reorder as after an album pick, putting the
                        // selection first.
                        videos.removeAll(lastTimeSelectedVideoList);
                        videos.addAll(0, lastTimeSelectedVideoList);
                        videoGridViewAdapter.notifyDataSetChanged();


                        updateCompleteButtonStateAndSelectedVideoCount();
                    }
                }
            }
        }
    }

}
