/*
 * Carries one weibo post: the credentials, the text, an optional visibility and the photos to
 * attach. Every field is final and set once in the constructor. The list holds the same LocalPhoto
 * objects the caller passed, so anything set on them later, such as a server photo ID, can be read
 * through this bean.
 */
package cn.belriria.share.sina_send_weibo.network_interface_model.SubmitWeiBo;

import cn.dranovel.other.local_photo_query.LocalPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * 发一条微博: 文字 和/或 图片. SubmitWeiBoManageSingleton 先上传图片, 再发微博.
 */
public class SubmitWeiBoNetRequestBean {
    private final String accessToken;
    private final String appKey;
    private final String text;
    // 微博的可见性, 为空时不发送
    private final String visible;
    /**
     * Never null after construction; an empty list means there are no photos to attach.
     */
    private final List<LocalPhoto> imageList;

    /**
     * A null imageList becomes an empty one, since the manager and the helper read it unchecked.
     */
    public SubmitWeiBoNetRequestBean(String accessToken, String appKey, String text, String visible, List<LocalPhoto> imageList) {
        this.accessToken = accessToken;
        this.appKey = appKey;
        this.text = text;
        this.visible = visible;
        this.imageList = imageList == null ? new ArrayList<LocalPhoto>() : imageList;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getText() {
        return text;
    }

    public String getVisible() {
        return visible;
    }

    public List<LocalPhoto> getImageList() {
        return imageList;
    }

    @Override
    public String toString() {
        // Prints the text, the visibility and the photos, and leaves out the token and the app
        // key.
        return "SubmitWeiBoNetRequestBean{" +
                "text='" + text + '\'' +
                ", visible='" + visible + '\'' +
                ", imageList=" + imageList +
                '}';
    }
}
