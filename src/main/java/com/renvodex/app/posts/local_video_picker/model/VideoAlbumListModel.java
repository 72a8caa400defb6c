/*
 * Describes one entry in a list of video albums: a cover image, an album name, the number of
 * videos and how many of them are selected, plus a flag for whether the album itself is selected.
 * Every field except that flag is fixed at construction.
 */
package com.renvodex.app.posts.local_video_picker.model;

/**
 * description: 视频相册列表项的实体
 */
public class VideoAlbumListModel {

    private final String coverImage;

    private final String videoAlbumName;

    private final int videosTotal;

    private final int selectedVideoTotal;

    /**
     * The only mutable field, changed through setIsSelected as the user picks or leaves an album.
     */
    private boolean isSelected;

    public VideoAlbumListModel(String coverImage, String videoAlbumName, int videosTotal, int selectedVideoTotal, boolean isSelected) {
        this.coverImage = coverImage;
        this.videoAlbumName = videoAlbumName;
        this.videosTotal = videosTotal;
        this.selectedVideoTotal = selectedVideoTotal;
        this.isSelected = isSelected;
    }

    /**
     * Short form for a fresh album, with no videos selected and the album itself not selected.
     */
    public VideoAlbumListModel(String coverImage, String videoAlbumName, int videosTotal) {
        this.coverImage = coverImage;
        this.videoAlbumName = videoAlbumName;
        this.videosTotal = videosTotal;
        this.selectedVideoTotal = 0;
        this.isSelected = false;
    }


    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    //getter&setter
    public String getCoverImage() {
        return coverImage;
    }

    public String getVideoAlbumName() {
        return videoAlbumName;
    }

    public int getVideosTotal() {
        return videosTotal;
    }

    public int getSelectedVideoTotal() {
        return selectedVideoTotal;
    }


    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public String toString() {
        return "PhotoAlbumListModel{" +
                "coverImage='" + coverImage + '\'' +
                ", photoAlbumName='" + videoAlbumName + '\'' +
                ", photosTotal=" + videosTotal +
                ", selectedPhotoTotal=" + selectedVideoTotal +
                ", isSelected=" + isSelected +
                '}';
    }

    @Override
    public int hashCode() {
        return videoAlbumName != null ? videoAlbumName.hashCode() : 0;
    }
}
