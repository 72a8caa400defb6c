/*
 * Wraps a BQMM GIF as a LocalPhoto whose thumbnail and full-size paths are computed from the GIF's
 * thumb and sticker URLs. The original BQMMGif is kept and carried through Parcel round trips.
 */
package com.renvodex.app.tools;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.other.utils.SimpleMD5Tools;

import com.ixdetec.bqmmsdk.bean.BQMMGif;

import core_lib.global_data_cache.LocalCacheDataPathConstantTools;

import java.io.File;

/**
 * 表情云 GIF 作为本地图片: 缩略图和原图是 GIF 缓存目录下以地址的 MD5 命名的 .gif 文件,
 * 文件不存在时由调用方先下载到这些路径.
 */
public class BQMMLocalPhoto extends LocalPhoto {
    private final BQMMGif bqmmGif;

    public BQMMLocalPhoto(BQMMGif bqmmGif) {
        // Both paths depend only on the URLs, so a given URL always maps to the same file.
        super("bqmm_gif", localPath(bqmmGif.getGif_thumb()), localPath(bqmmGif.getSticker_url()), 0L, 0, 0);
        this.bqmmGif = bqmmGif;
    }

    public BQMMGif getBqmmGif() {
        return bqmmGif;
    }

    private static String localPath(String url) {
        // The file name is the lowercase MD5 of the URL plus ".gif", placed in the GIF cache
        // directory.
        return new File(LocalCacheDataPathConstantTools.BQGIFCachePathInSDCard(), SimpleMD5Tools.getMd5ToLowerCase(url) + ".gif").getPath();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // 写在父类字段之后, 与下面的构造方法读取顺序一致.
        dest.writeSerializable(this.bqmmGif);
    }

    protected BQMMLocalPhoto(Parcel in) {
        super(in);
        // readSerializable returns Object; the cast relies on writeToParcel having written a
        // BQMMGif in this position.
        this.bqmmGif = (BQMMGif) in.readSerializable();
    }

    /**
     * The platform finds this field by the name CREATOR to rebuild the object, so it has to stay
     * public and static.
     */
    public static final Parcelable.Creator<BQMMLocalPhoto> CREATOR = new Parcelable.Creator<BQMMLocalPhoto>() {
        @Override
        public BQMMLocalPhoto createFromParcel(Parcel source) {
            return new BQMMLocalPhoto(source);
        }

        @Override
        public BQMMLocalPhoto[] newArray(int size) {
            return new BQMMLocalPhoto[size];
        }
    };
}
