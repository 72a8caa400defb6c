/*
 * Shows a full-screen preview of one local video with a check toggle, and returns the selection to
 * the screen that opened it. gotoLocalVideoPreviewActivity packs the video list, the previewed
 * item and the selection limit into the intent. onCreate reads them back, wires the title bar and
 * check icon, then calls initPlayVideo. initPlayVideo starts looping playback, fits the view to
 * the video's orientation and registers a screen-state receiver, which onDestroy unregisters. Both
 * the done button and back go through setResult(boolean), which always reports RESULT_OK and uses
 * the IsCompleted flag plus getSelectedLocalVideos to say how the screen was left.
 */
package com.renvodex.app.posts.local_video_picker.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.simple_network_engine.other.DebugLog;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.posts.local_video_picker.model.LocalVideo;
import com.telvolor.SimpleBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoPreviewActivity extends SimpleBaseActivity {
    private final String TAG = getClass().getSimpleName();

    /**
     * Limit used when the caller's intent carries no MaxSelectedNumber extra.
     */
    private static final int MAX_SELECTED_NUMBER = 1;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.videoView)
    VideoView videoView;

    /**
     * onCreate replaces this empty list with the caller's list, and the check handler may remove
     * the previewed item from it.
     */
    private List<LocalVideo> localVideoList = new ArrayList<>();

    @BindView(R.id.icon_check)
    ImageView iconCheck;

    private int maxSelectedNumber;

    /**
     * The previewed video arrives as its own serialized extra, so it is a distinct object from the
     * entries of localVideoList, and toggling it does not change them.
     */
    private LocalVideo currentVideoItem;

    /**
     * Created once by registerReceiverForPlayVideo; null tells both that method and onDestroy that
     * nothing is registered yet.
     */
    private BroadcastReceiver receiverForPlayVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_preview);
        ButterKnife.bind(this);

        DebugLog.e(TAG, "onCreate");
        localVideoList = getIntent().getParcelableArrayListExtra(IntentExtraKeyEnum.VideoList.name());
        maxSelectedNumber = getIntent().getIntExtra(IntentExtraKeyEnum.MaxSelectedNumber.name(), MAX_SELECTED_NUMBER);
        currentVideoItem = (LocalVideo) getIntent().getSerializableExtra(IntentExtraKeyEnum.CurrentVideoItem.name());

        // The done button shows the selected count in parentheses, for example 1 when the
        // previewed item arrives checked and no list entry is checked.
        titleBar.setRightButtonText("完成(" + getSelectedLocalVideos().size() + ")");
        titleBar.setLeftButtonIcon(R.drawable.selector_back_button);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Completing sets the result before finish, so the caller receives IsCompleted
                // true together with the current selection.
                setResult(true);
                finish();
            }
        });

        iconCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking is refused once the selection reaches the limit, but unchecking is
                // always allowed. With a limit of 1 and another list entry already checked,
                // tapping an unchecked preview shows the toast and changes nothing.
                if (getSelectedLocalVideos().size() >= maxSelectedNumber && !currentVideoItem.isChecked()) {
                    Toast.makeText(LocalVideoPreviewActivity.this, "你最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                    return;
                }

                currentVideoItem.setChecked(!currentVideoItem.isChecked());
                iconCheck.setImageResource(currentVideoItem.isChecked() ? R.mipmap.local_image_preview_checked : R.mipmap.local_image_preview_nochecked);

                //这里不能准确统计出已经选中的个数，只是数字可能会不正确。
                String selectedCount;
                // When the previewed item equals the list's first entry, that entry is dropped
                // from localVideoList and the count follows the preview's own state. When it
                // differs, the count shows 1. With an empty list the count again follows the
                // preview.
                if (localVideoList.size() > 0) {
                    if (localVideoList.get(0).equals(currentVideoItem)) {
                        localVideoList.remove(currentVideoItem);
                        selectedCount = currentVideoItem.isChecked() ? "1" : "0";
                    } else {
                        selectedCount = "1";
                    }
                } else {
                    selectedCount = currentVideoItem.isChecked() ? "1" : "0";
                }

                titleBar.setRightButtonText("完成(" + selectedCount + ")");
            }
        });

        // The initial icon reflects whether the caller passed the item in already checked.
        iconCheck.setImageResource(currentVideoItem.isChecked() ? R.mipmap.local_image_preview_checked : R.mipmap.local_image_preview_nochecked);
        initPlayVideo();
    }

    @Override
    public void onBackPressedSupport() {
        DebugLog.e(TAG, "onBackPressed");
        // The result has to be set before super finishes the activity, or the caller would not
        // receive it. IsCompleted false marks a back exit while still returning the current
        // selection.
        setResult(false);
        super.onBackPressedSupport();
        iconCheck.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The screen receiver registered by initPlayVideo lives as long as the screen.
        if (receiverForPlayVideo != null) {
            unregisterReceiver(receiverForPlayVideo);
        }
        super.onDestroy();
    }

    /**
     * The result code is always RESULT_OK, so callers must read IsCompleted to tell done from
     * back.
     */
    private void setResult(boolean isCompleted) {
        Intent intent = new Intent();
        intent.putExtra(IntentExtraKeyEnum.IsCompleted.name(), isCompleted);
        intent.putExtra(IntentExtraKeyEnum.SelectedVideoList.name(), getSelectedLocalVideos());
        setResult(RESULT_OK, intent);
    }

    /**
     * 初始化视频播放
     */
    public void initPlayVideo() {
        videoView.setVisibility(View.VISIBLE);
        // Plays from the item's file path; preparation is asynchronous, so playback only starts in
        // the prepared callback below.
        videoView.setVideoPath(currentVideoItem.getVideo());

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            /**
             * 近一步的为视频添加一个监听，播放动画消失
             */
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping keeps the preview running until the screen is left.
                mp.setLooping(true);
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            //此处来关闭加载动画
                            videoView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // Returning true marks every info event as handled, not just the
                        // render-start one.
                        return true;
                    }
                });
                videoView.start();
                videoView.requestFocus();

                //根据视频尺寸去调整预览窗口尺寸
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                // Width and height come from the file's metadata. Release sits in its own try, so
                // a failure there does not stop the layout update.
                retriever.setDataSource(currentVideoItem.getVideo());
                int videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));//高度
                int videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));//宽度
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
                RelativeLayout.LayoutParams layoutParams;
                // Taller than wide counts as portrait: a 720x1280 video fills the height and wraps
                // its width. A square 1080x1080 video takes the landscape branch and fills the
                // width.
                if (videoHeight > videoWidth) {
                    //视频为竖向的
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    //视频为横向的
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Centering keeps the fitted view in the middle of its RelativeLayout parent in
                // either orientation.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoView.setLayoutParams(layoutParams);
            }
        });

        //播放出错了
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                DebugLog.e(TAG, "播放出错");
                // Returning false leaves the error to VideoView's default handling after logging.
                return false;
            }
        });

        //播放完成
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                DebugLog.e(TAG, "播放完毕");
            }
        });

        //注册广播（锁屏时暂停，解锁后继续播放）
        registerReceiverForPlayVideo();
    }

    /**
     * 注册广播（锁屏时暂停，解锁后继续播放）
     */
    private void registerReceiverForPlayVideo() {
        // The null check keeps a repeated initPlayVideo call from registering a second receiver.
        if (receiverForPlayVideo == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);

            receiverForPlayVideo = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Screen-on only logs; playback resumes on user-present, after the keyguard is
                    // dismissed, not when the display lights up.
                    if (Intent.ACTION_SCREEN_ON.equals(action)) {   //开屏
                        DebugLog.e(TAG, "开屏");
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {   //锁屏
                        DebugLog.e(TAG, "锁屏");
                        // The isPlaying guards keep pause and start from being issued twice.
                        if (videoView.isPlaying()) {
                            videoView.pause();
                        }
                    } else if (Intent.ACTION_USER_PRESENT.equals(action)) { //解锁
                        DebugLog.e(TAG, "解锁");
                        if (!videoView.isPlaying()) {
                            videoView.start();
                        }
                    }
                }
            };

            registerReceiver(receiverForPlayVideo, intentFilter);
        }
    }

    /**
     * Collects the checked entries of localVideoList. The previewed item is added only when no
     * list entry is checked. With entry A checked and a checked preview the result is [A]; with no
     * checked entries and a checked preview it is [preview].
     */
    private ArrayList<LocalVideo> getSelectedLocalVideos() {
        ArrayList<LocalVideo> models = new ArrayList<>();
        for (LocalVideo localVideo : localVideoList) {
            if (localVideo.isChecked()) {
                models.add(localVideo);
            }
        }
        if (models.isEmpty() && currentVideoItem.isChecked()) {
            models.add(currentVideoItem);
        }
        return models;
    }

    /**
     * Pairs each rotation name with its angle in degrees as a string.
     */
    private enum VideoVrientation {
        _0("0"),
        _90("90"),
        _180("180"),
        _270("270");

        private String angle;

        VideoVrientation(String angle) {
            this.angle = angle;
        }
    }

    /**
     * Starts the preview for a result. A null activity or item, a zero limit or a zero request
     * code throws before anything is sent; the list itself is not checked. The item is cast to
     * Serializable, so LocalVideo must implement it at runtime.
     */
    public static void gotoLocalVideoPreviewActivity(Activity activity, ArrayList<LocalVideo> localVideoList, LocalVideo currentVideoItem, int maxSelectedNumber, int intentRequestCode) throws IllegalArgumentException {
        if (activity == null || currentVideoItem == null || maxSelectedNumber == 0 || intentRequestCode == 0) {
            throw new IllegalArgumentException("activity || currentVideoItem || maxSelectedNumber || requestCode 参数不能为空");
        }

        Intent intent = new Intent(activity, LocalVideoPreviewActivity.class);
        intent.putParcelableArrayListExtra(IntentExtraKeyEnum.VideoList.name(), localVideoList);
        intent.putExtra(IntentExtraKeyEnum.CurrentVideoItem.name(), (Serializable) currentVideoItem);
        intent.putExtra(IntentExtraKeyEnum.MaxSelectedNumber.name(), maxSelectedNumber);
        activity.startActivityForResult(intent, intentRequestCode);
    }

    /**
     * Names used as intent extra keys in both directions: the caller sends VideoList,
     * CurrentVideoItem and MaxSelectedNumber, and the result carries IsCompleted and
     * SelectedVideoList.
     */
    public enum IntentExtraKeyEnum {
        VideoList,  //视频列表 (ArrayList<LocalVideo>)
        SelectedVideoList,  //选中的视频列表
        CurrentVideoItem,   //当前正在预览的视频
        IsCompleted,    //用户点击完成的时候是 true ，如果点击返回的时候为 false
        MaxSelectedNumber,  //最大可选视频数
    }
}
