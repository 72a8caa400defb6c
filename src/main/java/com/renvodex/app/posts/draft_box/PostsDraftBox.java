/*
 * Holds one saved post draft: its ids, the post property and type enums, the title, the cover
 * image path and the list of rich-media elements. It is stamped with the clock time in
 * milliseconds when it is built. It is Serializable, so it can be stored or passed as a whole. Two
 * drafts are equal when their draftId strings match, whatever their other fields hold.
 */
package com.renvodex.app.posts.draft_box;

import core_lib.domainbean_model.PostsList.RichMediaElementDarft.RichMediaElementDraft;
import core_lib.global_data_cache.GlobalConstant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PostsDraftBox implements Serializable {
    private final String draftId;
    private final String tribeId;

    private final GlobalConstant.CommunityPostsEnum postProperty;
    private final GlobalConstant.PostsTypeEnum postsType;

    private final String title;

    private final String coverImagePath;

    /**
     * This field is not final, so getContents can swap in an empty list when the constructor was
     * given null.
     */
    private List<RichMediaElementDraft> contents;
    private final long createTime;

    /**
     * @param title     帖子的标题
     * @param contents  所有元素
     */
    public PostsDraftBox(String draftId, String tribeId, GlobalConstant.CommunityPostsEnum postProperty, GlobalConstant.PostsTypeEnum postsType, String title, String coverImagePath, List<RichMediaElementDraft> contents) {
        this.draftId = draftId;
        this.tribeId = tribeId;
        this.postProperty = postProperty;
        this.postsType = postsType;
        this.title = title;
        this.coverImagePath = coverImagePath;
        this.contents = contents;

        // The creation time comes from the clock, not from the arguments, so building a draft
        // again gives it a new time.
        this.createTime = new Date().getTime();
    }

    public String getDraftId() {
        return draftId;
    }

    public String getTribeId() {
        return tribeId;
    }

    public GlobalConstant.CommunityPostsEnum getPostProperty() {
        return postProperty;
    }

    public GlobalConstant.PostsTypeEnum getPostsType() {
        return postsType;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    /**
     * A null list is replaced once by a new empty ArrayList, so callers can add to the result
     * without a null check. The stored list itself is returned, so changing it changes the draft.
     */
    public List<RichMediaElementDraft> getContents() {
        if (contents == null) {
            contents = new ArrayList<>();
        }
        return contents;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return "PostsDraftBox{" +
                "draftId='" + draftId + '\'' +
                ", tribeId='" + tribeId + '\'' +
                ", postProperty=" + postProperty +
                ", postsType=" + postsType +
                ", title='" + title + '\'' +
                ", coverImagePath='" + coverImagePath + '\'' +
                ", contents=" + contents +
                ", createTime=" + createTime +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof PostsDraftBox)) return false;

        PostsDraftBox that = (PostsDraftBox) o;

        // Equality rests on draftId alone. If this draft's draftId is null, the call throws
        // NullPointerException.
        return getDraftId().equals(that.getDraftId());
    }
}
