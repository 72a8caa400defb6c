/*
 * Holds the input for publishing a community post. postProperty, contents and postsType are final
 * and fixed by the constructor, while channelId, title and coverImageId are optional and set
 * afterwards through setters. PublishPostToCommunityDomainBeanHelper reads it through the getters.
 * It rejects a null postProperty or postsType and empty contents, and sends each optional field
 * only when it is non-empty.
 */
package core_lib.domainbean_model.PublishPostToCommunity;

import core_lib.global_data_cache.GlobalConstant.CommunityPostsEnum;
import core_lib.global_data_cache.GlobalConstant.PostsTypeEnum;

public class PublishPostToCommunityNetRequestBean {
    private String channelId;//频道号
    private final CommunityPostsEnum postProperty;
    private String title;//标题，可为空
    private String coverImageId;//封面图 可为空
    private final String contents;//正文内容
    private final PostsTypeEnum postsType;

    /**
     * Nothing is checked here; a null or empty required value is only caught when the helper
     * builds the parameters.
     */
    public PublishPostToCommunityNetRequestBean(CommunityPostsEnum postProperty, String contents, PostsTypeEnum postsType) {
        this.postProperty = postProperty;
        this.contents = contents;
        this.postsType = postsType;
    }

    public String getChannelId() {
        return channelId;
    }

    public CommunityPostsEnum getPostProperty() {
        return postProperty;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImageId() {
        return coverImageId;
    }

    public String getContents() {
        return contents;
    }

    /**
     * Optional; leaving it null or empty means no channelId parameter is sent.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverImageId(String coverImageId) {
        this.coverImageId = coverImageId;
    }

    public PostsTypeEnum getPostsType() {
        return postsType;
    }

    @Override
    public String toString() {
        return "PublishPostToCommunityNetRequestBean{" +
                "channelId='" + channelId + '\'' +
                ", postProperty=" + postProperty +
                ", title='" + title + '\'' +
                ", coverImageId='" + coverImageId + '\'' +
                ", contents='" + contents + '\'' +
                ", postsType=" + postsType +
                '}';
    }
}
