/*
 * Plain holder for one share: the six-argument constructor sets the title, text, target page,
 * image URL, bitmap and no-image flag, and the class has only getters to read them back. The
 * no-argument form leaves every reference null and noImage false.
 */
package cn.belriria.share.share_sdk;

import android.graphics.Bitmap;

/**
 * 要分享的内容. 图片优先用 imageUrl, 没有时用 imageBitmap, 再没有时用 BelriRiaShareSDK 的默认图片.
 */
public class ShareModel {
    private String title;
    private String text;
    // 点击分享内容后打开的网页
    private String targetUrl;
    private String imageUrl;
    private Bitmap imageBitmap;
    // 为 true 时分享不带图片
    private boolean noImage;

    // 由 IBuildShareModelFactory 的实现从领域模型构造
    public ShareModel(String title, String text, String targetUrl, String imageUrl, Bitmap imageBitmap, boolean noImage) {
        this.title = title;
        this.text = text;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.imageBitmap = imageBitmap;
        this.noImage = noImage;
    }

    // 空内容, SinaWeiboShareActivity 在没有待分享内容时使用
    public ShareModel() {
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public boolean isNoImage() {
        return noImage;
    }
}
