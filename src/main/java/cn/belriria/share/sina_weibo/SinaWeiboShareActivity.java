/*
 * Shows a transparent screen with a spinner while it hands one share to the Weibo SDK and waits
 * for the result. newActivityIntent stores the model in a static field rather than the Intent, and
 * finish clears it, so each launch needs its own newActivityIntent call. After a one-second delay
 * the image is chosen and a message with text, an optional image and an optional link is built.
 * WbShareHandler then sends it, and the SDK's success, cancel or fail callback shows a toast and
 * closes the screen.
 */
package cn.belriria.share.sina_weibo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

import c.sharemanager.R;

import cn.belriria.share.BelriRiaShareSDK;
import cn.belriria.share.share_sdk.ShareModel;
import cn.belriria.share.views.BelriRiaShareProgressWheel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

public class SinaWeiboShareActivity extends AppCompatActivity implements WbShareCallback {


    private final String TAG = getClass().getSimpleName();
    /**
     * Shared by all instances; set by newActivityIntent and nulled in finish.
     */
    private static ShareModel shareModel;


    /**
     * Throws when either argument is null. The returned intent carries no extras, since the model
     * is passed through the static field.
     */
    public static Intent newActivityIntent(Context context, ShareModel mshareModel) throws Exception{
        if(context == null || mshareModel == null){
            throw new Exception( "入参 context | shareModel 为空.");
        }
        Intent intent = new Intent(context, SinaWeiboShareActivity.class);
        shareModel = mshareModel;
        return intent;
    }


    /**
     * Created in onCreate and used both to send the message and to read the SDK's result intents.
     */
    WbShareHandler shareHandler;
    /**
     * Created with the activity on the main thread, so the delayed runnable runs on the UI thread.
     */
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);//去除 windowBackground 的颜色
        setContentView(R.layout.belriria_share_sinaweibo_activity);
        ButterKnife.bind(this);
        BelriRiaShareProgressWheel progressWheel = (BelriRiaShareProgressWheel) findViewById(R.id.progressWheel);
        progressWheel.startSpinning();


        // The SDK is installed with the app key, redirect URL and scope from BelriRiaShareSDK
        // before the share handler is created.
        WbSdk.install(this,new AuthInfo(this, BelriRiaShareSDK.getInstance.getSinaWeiboSDKAppKey(), BelriRiaShareSDK.getInstance.getSinaWeiboSDKRedirectUrl(), BelriRiaShareSDK.getInstance.getSinaWeiboSDKScope()));

        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        // The launch intent is passed to the SDK for a result only when the activity is re-created
        // from saved state; a first launch skips this.
        if (savedInstanceState != null) {
            shareHandler.doResultIntent(getIntent(), this);
        }


        // The share starts one second after onCreate; if the model has been cleared by then,
        // nothing is sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(shareModel == null){
                    return;
                }

                // Without an image URL the bitmap falls back to the SDK default image when the
                // model carries none; with one, the image is downloaded first.
                if(TextUtils.isEmpty(getShareModel().getImageUrl())){
                    //没有图片可以从网络上下载
                    //使用默认图片进行分享.
                    Bitmap shareBitmap = getShareModel().getImageBitmap() == null ? BelriRiaShareSDK.getInstance.getDefaultShareImage() : getShareModel().getImageBitmap();
                    sendMultiMessage(shareBitmap);
                } else {
                    // Glide loads the URL as a Bitmap and calls back here; a failed load shows a
                    // toast and ends the activity.
                    Glide.with(SinaWeiboShareActivity.this).asBitmap().load(getShareModel().getImageUrl()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            sendMultiMessage(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            Toast.makeText(SinaWeiboShareActivity.this, "新浪微博分享失败.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        }, 1000L);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, this);
        }
    }


    /**
     * 创建并发送多媒体（文字、图片、网页）消息
     */
    private void sendMultiMessage(Bitmap shareBitmap) {
        // Text is always attached; the image is left out when the model reports isNoImage, and the
        // webpage is added only when a target URL is given.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = getTextObj(getShareModel().getText());

        if(!getShareModel().isNoImage()){
            weiboMessage.imageObject = getImageObj(shareBitmap);
        }
        if(!TextUtils.isEmpty(getShareModel().getTargetUrl())){
            weiboMessage.mediaObject = getWebpageObj(getShareModel().getTargetUrl());
        }

        // The SDK checks the message's objects before shareMessage hands it over.
        if(weiboMessage.checkArgs()){
            shareHandler.shareMessage(weiboMessage, false);
        }else{
            //消息参数校验失败时提示错误
            Toast.makeText(SinaWeiboShareActivity.this, "新浪微博分享失败.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 创建文本消息对象。
     * @return 文本消息对象。
     */
    private TextObject getTextObj(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }


    /**
     * 创建图片消息对象。
     * @return 图片消息对象。
     */
    private ImageObject getImageObj(Bitmap shareBitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(shareBitmap);
        return imageObject;
    }


    /**
     * 创建多媒体（网页）消息对象。
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj(String targetUrl) {
        WebpageObject mediaObject = new WebpageObject();
        // Each webpage object gets a fresh GUID as its identifier, and its thumbnail is always the
        // default share image, not the shared bitmap.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "去查看";
        mediaObject.description = "链接描述";
        mediaObject.setThumbImage(BelriRiaShareSDK.getInstance.getDefaultShareImage());
        mediaObject.actionUrl = targetUrl;
        mediaObject.defaultText = "Webpage 默认文案";
        return mediaObject;
    }


    @Override
    public void finish() {
        super.finish();
        // Once the screen is closing, getShareModel and the delayed runnable see no model.
        shareModel = null;
    }


    /**
     * Each SDK result callback shows a toast and closes the screen, which also clears the static
     * model.
     */
    @Override
    public void onWbShareSuccess() {
        Toast.makeText(this, "分享成功-走你", Toast.LENGTH_LONG).show();
        finish();
    }


    @Override
    public void onWbShareCancel() {
        Toast.makeText(this, "取消分享-走你", Toast.LENGTH_LONG).show();
        finish();
    }


    @Override
    public void onWbShareFail() {
        Toast.makeText(this, "分享失败-走你"+"Error Message: ", Toast.LENGTH_LONG).show();
        finish();
    }


    private ShareModel getShareModel(){
        // Returns a new empty ShareModel when the static one is null, so callers never get null.
        if(shareModel != null){
            return shareModel;
        }
        return new ShareModel();
    }


    /**
     * Empty, so the back key does not close the screen; it is finished by the SDK callbacks or a
     * failed image load.
     */
    @Override
    public void onBackPressed() {
        //donothing
    }
}
