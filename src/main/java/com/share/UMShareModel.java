/*
 * Holds the content for one share to a platform fixed at construction, and UMShareTools.share
 * reads it. Subject and text default to empty strings and the three media fields to null. Share
 * leaves out any of them still in that state, so only the parts a caller sets are sent.
 */
package com.share;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class UMShareModel {
    private final SHARE_MEDIA sharePlatform;

    private String subject="";
    private String text="";
    private UMWeb webUrl;
    private UMImage image;
    private UMMin umMin;

    public UMShareModel(SHARE_MEDIA sharePlatform) {
        this.sharePlatform=sharePlatform;
    }

    public SHARE_MEDIA getSharePlatform() {
        return sharePlatform;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public UMWeb getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(UMWeb webUrl) {
        this.webUrl = webUrl;
    }

    public UMImage getImage() {
        return image;
    }

    public void setImage(UMImage image) {
        this.image = image;
    }

    public UMMin getUmMin() {
        return umMin;
    }

    public void setUmMin(UMMin umMin) {
        this.umMin = umMin;
    }
}
