/*
 * Sizes a VideoView to a local video's upright shape. setVideoPath reads width, height and
 * rotation from file metadata and stores the display dimensions. The next onMeasure scales them to
 * the available space, choosing which side to fill from the orientations of the space and the
 * video. All touches are consumed.
 */
package com.renvodex.app.posts.local_video_picker.controls;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

import java.io.File;

//按屏幕与视频的横竖方向缩放视频尺寸, 不响应触屏操作
public class ScreenScaleVideoView extends VideoView {
    /**
     * Both stay 0 until setVideoPath reads the metadata.
     */
    private int videoOriginalHeight;
    private int videoOriginalWidth;
    private int videoWidth;
    private int videoHeight;
    //视频旋转角度
    private String orientation = "";
    private enum VideoVrientation {
        _0("0"), _90("90"), _180("180"), _270("270");

        VideoVrientation(String angle) {
            this.angle = angle;
        }

        private String angle;
    }

    public ScreenScaleVideoView(Context context) {
        super(context);
    }

    public ScreenScaleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVideoPath(String path) {
        super.setVideoPath(path);
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        try {
            metadataRetriever.setDataSource(path);
            // Missing metadata makes Integer.parseInt throw NumberFormatException; the retriever
            // is still released, and the URI below is not set.
            videoOriginalHeight = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoOriginalWidth = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            //视频旋转角度 旋转的话需要置反
            orientation = metadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // E.g. a 1920x1080 recording tagged 90 is stored as 1080 wide by 1920 high, so it
            // counts as portrait.
            if (VideoVrientation._90.angle.equals(orientation) || VideoVrientation._270.angle.equals(orientation)) {
                int temp = videoOriginalHeight;
                videoOriginalHeight = videoOriginalWidth;
                videoOriginalWidth = temp;
            }
        } finally {
            try {
                metadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
        setVideoURI(Uri.fromFile(new File(path)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置视频大小

        int screenHeight = getDefaultSize(0, heightMeasureSpec);
        // With a preferred size of 0, getDefaultSize gives the spec size for EXACTLY and AT_MOST,
        // and 0 for UNSPECIFIED.
        int screenWidth = getDefaultSize(0, widthMeasureSpec);

        // E.g. in a 1080x1920 space, a 1280x720 video fills the width: 1080 wide and 720/1280*1080
        // = 607 high. A 720x1280 video fills the height instead: 1920 high and 1080 wide.
        if (screenHeight > screenWidth) {
            if (videoOriginalHeight > videoOriginalWidth) { //都是竖屏 以屏幕高为准
                videoHeight = screenHeight;
                videoWidth = (int)((float)videoOriginalWidth / videoOriginalHeight * videoHeight);
            } else { //屏幕竖屏 视频横屏 则以屏幕宽为准 (高同比例缩放)
                videoWidth = screenWidth;
                videoHeight = (int)((float)videoOriginalHeight / videoOriginalWidth * videoWidth);
            }
        } else {
            if (videoOriginalHeight > videoOriginalWidth) { //屏幕横屏 视频竖屏 则以屏幕高为准 (宽同比例缩放)
                videoHeight = screenHeight;
                videoWidth = (int)((float)videoOriginalWidth / videoOriginalHeight * videoHeight);
            } else { //都是横屏 以屏幕宽为准
                videoHeight = (int)((float)videoOriginalHeight / videoOriginalWidth * screenWidth);
                videoWidth = screenWidth;
            }
        }

        //宽高均为1时交给父类测量
        if(videoOriginalHeight == videoOriginalWidth && videoOriginalHeight == 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(videoWidth, videoHeight);
        }
    }

    /**
     * Returning true consumes every event, so VideoView's own touch handling never runs and
     * parents' onTouchEvent is not reached.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 把触屏事件都屏蔽掉,不响应任何的触屏操作
        return true;
    }
}
