/*
 * Holds one row of a photo album list: a cover image, the album name, a photo count, a count of
 * selected photos and whether the row is selected. Every field except the selection flag is fixed
 * at construction, and the three-argument constructor starts with zero selected photos and the row
 * unselected. Equality and hashing use only the album name. Two models with the same name but
 * different counts are therefore equal, and a null name equals only another null name.
 */
package com.renvodex.app.posts.local_image_picker.controls;

public class PhotoAlbumListModel {
    private final String coverImage;
    private final String photoAlbumName;
    private final int photosTotal;
    private final int selectedPhotoTotal;
    /**
     * The only field that can change after construction.
     */
    private boolean isSelected;

    public PhotoAlbumListModel(String coverImage, String photoAlbumName, int photosTotal, int selectedPhotoTotal, boolean isSelected) {
        this.coverImage = coverImage;
        this.photoAlbumName = photoAlbumName;
        this.photosTotal = photosTotal;
        this.selectedPhotoTotal = selectedPhotoTotal;
        this.isSelected = isSelected;
    }

    public PhotoAlbumListModel(String coverImage, String photoAlbumName, int photosTotal) {
        this.coverImage = coverImage;
        this.photoAlbumName = photoAlbumName;
        this.photosTotal = photosTotal;
        this.selectedPhotoTotal = 0;
        this.isSelected = false;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getPhotoAlbumName() {
        return photoAlbumName;
    }

    public int getPhotosTotal() {
        return photosTotal;
    }

    public int getSelectedPhotoTotal() {
        return selectedPhotoTotal;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public String toString() {
        return "PhotoAlbumListModel{" +
                "coverImage='" + coverImage + '\'' +
                ", photoAlbumName='" + photoAlbumName + '\'' +
                ", photosTotal=" + photosTotal +
                ", selectedPhotoTotal=" + selectedPhotoTotal +
                ", isSelected=" + isSelected +
                '}';
    }

    /**
     * The check uses the exact class, so an instance of a subclass is never equal to a plain
     * PhotoAlbumListModel.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhotoAlbumListModel that = (PhotoAlbumListModel) o;

        return photoAlbumName != null ? photoAlbumName.equals(that.photoAlbumName) : that.photoAlbumName == null;
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, which matches equals treating two null names as equal.
        return photoAlbumName != null ? photoAlbumName.hashCode() : 0;
    }

}
