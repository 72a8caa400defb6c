/*
 * Immutable serializable record of one audio or video item in a draft: a title, a cover image
 * path, a path to the media data and a length, all fixed by the constructor and read back through
 * getters. RichMediaElementDraft uses this one type for both its video and its audio cases.
 */
package core_lib.domainbean_model.PostsList.RichMediaElementDarft;

import java.io.Serializable;

public class AVElementInDraft implements Serializable {
    private String title;//标题
    private String coverImagePath;//封面图片
    private String avPath;//内存卡音频或视频数据
    /**
     * Stored exactly as passed in; no unit or range check is applied.
     */
    private long avLength;

    public AVElementInDraft(String title, String coverImagePath, String avPath,long avLength) {
        this.title = title;
        this.coverImagePath = coverImagePath;
        this.avPath = avPath;
        this.avLength = avLength;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public String getAvPath() {
        return avPath;
    }

    public long getAvLength() {
        return avLength;
    }

    @Override
    public String toString() {
        return "AVElementInDraft{" +
                "title='" + title + '\'' +
                ", coverImagePath='" + coverImagePath + '\'' +
                ", avPath='" + avPath + '\'' +
                ", avLength=" + avLength +
                '}';
    }
}
