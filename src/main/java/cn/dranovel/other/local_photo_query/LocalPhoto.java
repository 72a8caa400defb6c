/*
 * Describes one image file on the device. Its paths, byte size and pixel size are fixed when it is
 * created, and two parts can change: the ID the server returns after an upload, and a checked
 * flag. Equality and the hash code depend only on the original path, so objects from two queries
 * for the same file match in sets and lists. It can be passed as Serializable, or through the
 * Parcel methods, which write and read the fields in one shared order.
 */
package cn.dranovel.other.local_photo_query;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dranovel.other.utils.OtherTools;

import java.io.Serializable;

/**
 * @desc : 单张本地图片实体
 */
public class LocalPhoto implements Serializable, Parcelable {
    // 图片在 MediaStore 中的 ID (不是来自 MediaStore 时为其他标识或空)
    private final String id;
    // 缩略图地址
    private final String thumbnail;
    // 原图地址
    private final String original;
    // 图片大小(字节)
    private final long size;
    private final int height;
    private final int width;
    // 图片上传成功后, 服务器返回的 ID
    private String photoIdFromServer;
    /**
     * This flag is not part of equals or hashCode, so two equal photos can have different checked
     * states.
     */
    private boolean isChecked;

    /**
     * The parameters take height before width, and callers such as the MediaStore query pass them
     * in that order.
     */
    public LocalPhoto(String id, String thumbnail, String original, long size, int height, int width) {
        this.id = id;
        this.thumbnail = thumbnail;
        this.original = original;
        this.size = size;
        this.height = height;
        this.width = width;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getOriginal() {
        return original;
    }

    public long getSize() {
        return size;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getPhotoIdFromServer() {
        return photoIdFromServer;
    }

    public void setPhotoIdFromServer(String photoIdFromServer) {
        this.photoIdFromServer = photoIdFromServer;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Decided by the original's file name.
     */
    public boolean isGif() {
        // A name ending in ".GIF" also counts, because OtherTools.isGif compares in lower case.
        return OtherTools.isGif(original);
    }

    @Override
    public String toString() {
        return "LocalPhoto{" +
                "id='" + id + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", original='" + original + '\'' +
                ", size=" + size +
                ", height=" + height +
                ", width=" + width +
                ", photoIdFromServer='" + photoIdFromServer + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocalPhoto that = (LocalPhoto) o;

        // Like LocalVideo, only the path counts, so the same photo from two queries is equal.
        return original != null ? original.equals(that.original) : that.original == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, with 0 for a null path, so equal photos
        // always get equal hash codes.
        return original != null ? original.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight values go out in a fixed order, and the Parcel constructor reads them back in
        // exactly this order. Adding or moving a field means changing both places the same way.
        dest.writeString(this.id);
        dest.writeString(this.thumbnail);
        dest.writeString(this.original);
        dest.writeLong(this.size);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeString(this.photoIdFromServer);
        // The flag is stored as one byte: 1 for true, 0 for false.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the order writeToParcel writes; subclasses read their own fields after this.
     */
    protected LocalPhoto(Parcel in) {
        this.id = in.readString();
        this.thumbnail = in.readString();
        this.original = in.readString();
        this.size = in.readLong();
        this.height = in.readInt();
        this.width = in.readInt();
        this.photoIdFromServer = in.readString();
        // Any non-zero byte reads back as true.
        this.isChecked = in.readByte() != 0;
    }

    /**
     * Parcelable requires this public static CREATOR field so Android can rebuild instances from a
     * Parcel.
     */
    public static final Creator<LocalPhoto> CREATOR = new Creator<LocalPhoto>() {
        @Override
        public LocalPhoto createFromParcel(Parcel source) {
            return new LocalPhoto(source);
        }

        @Override
        public LocalPhoto[] newArray(int size) {
            return new LocalPhoto[size];
        }
    };
}
