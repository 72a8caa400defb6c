/*
 * Holds one local video found on the device: its file path, display name, duration, byte size, a
 * selection flag, a server id and a custom title. The query task builds each instance with an
 * empty title and a null server id, which are set later through their setters, while the checked
 * flag is toggled through setChecked. Instances can be passed by Serializable or by Parcel, and
 * the Creator rebuilds them field by field in the order they were written.
 */
package com.renvodex.app.posts.local_video_picker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * description: 单张视频实体
 */
public class LocalVideo implements Serializable, Parcelable {
    //视频 ID
    private String videoIdFromServer;
    private final String fileName;
    /**
     * File path taken from the media store's data column; equals and hashCode use this path and
     * nothing else.
     */
    private final String video;
    //视频时长
    private final long duration;
    //视频大小
    private final long size;
    private boolean isChecked;
    //自定义标题
    private String customTitle;

    /**
     * Leaves videoIdFromServer null and isChecked false; only the Parcel constructor restores
     * those two fields.
     */
    public LocalVideo(String customTitle, String fileName, String video, long duration, long size) {
        this.customTitle = customTitle;
        this.fileName = fileName;
        this.video = video;
        this.duration = duration;
        this.size = size;
    }

    //getter&setter
    public long getDuration() {
        return duration;
    }

    public String getVideoIdFromServer() {
        return videoIdFromServer;
    }

    public String getFileName() {
        return fileName;
    }

    public String getVideo() {
        return video;
    }

    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setVideoIdFromServer(String videoIdFromServer) {
        this.videoIdFromServer = videoIdFromServer;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    @Override
    public String toString() {
        return "LocalVideo{" +
                "videoIdFromServer='" + videoIdFromServer + '\'' +
                ", fileName='" + fileName + '\'' +
                ", video='" + video + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                ", isChecked=" + isChecked +
                ", customTitle='" + customTitle + '\'' +
                '}';
    }

    /**
     * Two videos are equal when their paths match, even if title, check state or server id differ,
     * so an album-list copy matches the same file in the full list; two null paths also count as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocalVideo that = (LocalVideo) o;

        return video != null ? video.equals(that.video) : that.video == null;
    }

    @Override
    public int hashCode() {
        // Hashes only the path to stay consistent with equals; a null path hashes to 0.
        return video != null ? video.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoIdFromServer);
        dest.writeString(this.fileName);
        dest.writeString(this.video);
        dest.writeLong(this.duration);
        dest.writeLong(this.size);
        // The boolean is written as one byte, 1 for true and 0 for false, and read back as true
        // when nonzero.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.customTitle);
    }

    protected LocalVideo(Parcel in) {
        this.videoIdFromServer = in.readString();
        this.fileName = in.readString();
        this.video = in.readString();
        this.duration = in.readLong();
        this.size = in.readLong();
        this.isChecked = in.readByte() != 0;
        this.customTitle = in.readString();
    }

    /**
     * Required by the Parcelable contract to rebuild instances; newArray only allocates an empty
     * array of the requested length.
     */
    public static final Creator<LocalVideo> CREATOR = new Creator<LocalVideo>() {
        @Override
        public LocalVideo createFromParcel(Parcel source) {
            return new LocalVideo(source);
        }

        @Override
        public LocalVideo[] newArray(int size) {
            return new LocalVideo[size];
        }
    };
}
