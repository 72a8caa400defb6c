/*
 * Carries out share requests through the Umeng share API. share checks its inputs and sends Sina
 * requests to SinaWeiboShareActivity. For any other channel it gets a bitmap, either from the
 * model, from the default image on BelriRiaShareSDK, or downloaded by Glide from the model's image
 * URL. It encodes that bitmap to bytes at quality 90 and hands text, title, target URL and image
 * to UMShare. getUMShareMedia maps channels to SHARE_MEDIA values and throws for any other
 * channel, such as LINK. Both share paths catch that exception and show a failure toast.
 */
package cn.belriria.share.share_sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import cn.belriria.share.BelriRiaShareSDK;
import cn.belriria.share.sina_weibo.SinaWeiboShareActivity;
import cn.dranovel.other.utils.ImageTools;
import cn.dranovel.simple_network_engine.other.DebugLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class UMShareSDK implements IShare {
    private final String TAG = getClass().getSimpleName();

    /**
     * Maps each supported channel one-to-one to the Umeng platform value.
     */
    private SHARE_MEDIA getUMShareMedia(ShareChannelEnum channelEnum) {
        SHARE_MEDIA um = null;
        switch (channelEnum) {
            case QQ: {
                um = SHARE_MEDIA.QQ;
                break;
            }
            case QZONE: {
                um = SHARE_MEDIA.QZONE;
                break;
            }
            case SINA: {
                um = SHARE_MEDIA.SINA;
                break;
            }
            case WEIXIN: {
                um = SHARE_MEDIA.WEIXIN;
                break;
            }
            case WEIXIN_CIRCLE: {
                um = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            }
            default:
                // LINK is the only constant that reaches here, since SINA is handled in share
                // before this is called.
                throw new RuntimeException("调用了暂未支持的分享渠道.");
        }
        return um;
    }


    /**
     * Builds and fires a ShareAction. All four callback methods are empty, so the outcome of the
     * share is never reported back to callers of share.
     */
    private void UMShare(Activity activity, SHARE_MEDIA platform, String text, String title, String targetUrl, UMImage image) {
        DebugLog.e(TAG, "使用友盟进行分享 : platform = " + platform.name() + ", text = " + text + ", title = " + title + ", targetUrl = " + targetUrl);
        ShareAction action = new ShareAction(activity)
                .setPlatform(platform)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .withText(text)
                .withSubject(title)
                .withFollow(targetUrl);
        // The image is optional here, although both callers in share always pass a UMImage.
        if (image != null) {
            action.withMedia(image);
        }
        action.share();
    }


    @Override
    public void share(Activity activity, ShareChannelEnum shareChannelEnum, ShareModel shareModel) {
        // Invalid input is only logged. No toast or callback tells the caller the share did not
        // happen.
        if (activity == null || shareChannelEnum == null || shareModel == null) {
            DebugLog.e(TAG, "入参非法, activity | shareChannelEnum | shareModel 不能为空.");
            return;
        }

        //如果是新浪微博分享
        if (shareChannelEnum == ShareChannelEnum.SINA) {
            // Sina goes through a separate activity that receives the whole model. Any exception
            // from building or starting its intent is only logged, and the return skips the Umeng
            // path.
            try {
                Intent intent = SinaWeiboShareActivity.newActivityIntent(activity, shareModel);
                activity.startActivity(intent);
            } catch (Exception e) {
                DebugLog.e(TAG, e.getLocalizedMessage());
            }
            return;
        }

        // TextUtils.isEmpty treats both null and "" as having no URL, which selects the in-memory
        // bitmap path.
        if (TextUtils.isEmpty(shareModel.getImageUrl())) {
            Toast.makeText(activity, "开始分享", Toast.LENGTH_SHORT).show();
            try {
                // Uses the model's bitmap and falls back to the image stored by
                // BelriRiaShareSDK.init when the model has none.
                byte[] ba = ImageTools.bitmapToByteArray(shareModel.getImageBitmap() == null ? BelriRiaShareSDK.getInstance.getDefaultShareImage() : shareModel.getImageBitmap(), 90);
                // Shows size in units of 1024 bytes with integer division. For example, 51200
                // bytes shows as "50k".
                Toast.makeText(activity, "要分享的图片大小 " + ba.length / 1024 + "k", Toast.LENGTH_SHORT).show();
                // getUMShareMedia can throw here, for example for LINK. That exception lands in
                // the catch below as a failure toast.
                UMShare(activity, getUMShareMedia(shareChannelEnum), shareModel.getText(), shareModel.getTitle(), shareModel.getTargetUrl(),
                        new UMImage(activity, ba));
            } catch (Exception e1) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Center-crops the downloaded image, and DiskCacheStrategy.ALL lets a repeated share
            // of the same URL load from Glide's disk cache.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // The listener only reports load failures. Returning false from both methods lets
            // Glide carry on normally, so the target below still receives the bitmap on success.
            Glide.with(activity).asBitmap().load(shareModel.getImageUrl()).apply(options).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    DebugLog.e(TAG, "加载要分享的图片失败, 图片url = " + model + ", 原因 = " + (e != null ? e.getLocalizedMessage() : "null"));
                    Toast.makeText(activity, "分享失败, 请稍后重试.", Toast.LENGTH_LONG).show();
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Toast.makeText(activity, "开始分享", Toast.LENGTH_SHORT).show();
                    try {
                        byte[] ba = ImageTools.bitmapToByteArray(resource, 90);
                        Toast.makeText(activity, "要分享的图片大小 " + ba.length / 1024 + "k", Toast.LENGTH_SHORT).show();
                        UMShare(activity, getUMShareMedia(shareChannelEnum), shareModel.getText(), shareModel.getTitle(), shareModel.getTargetUrl(),
                                new UMImage(activity, ba));
                    } catch (Exception e1) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
