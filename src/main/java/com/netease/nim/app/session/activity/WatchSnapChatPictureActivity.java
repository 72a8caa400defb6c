package com.netease.nim.app.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.app.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Shows a burn-after-reading picture while the user holds it; the message row closes it with
 * destroy() when the finger lifts. The screen itself is the nested Screen activity: a static
 * destroy() cannot sit in an Activity class, whose Context has an instance destroy().
 */
public class WatchSnapChatPictureActivity {

    private static final String INTENT_EXTRA_IMAGE = "INTENT_EXTRA_IMAGE";

    /**
     * The one showing now; null when none is.
     */
    private static Activity instance;

    /**
     * Set when destroy() is called before the started screen has been created.
     */
    private static boolean closeRequested;

    public static void start(Context context, IMMessage message) {
        closeRequested = false;
        Intent intent = new Intent(context, Screen.class);
        intent.putExtra(INTENT_EXTRA_IMAGE, message);
        context.startActivity(intent);
    }

    public static void destroy() {
        if (instance != null) {
            instance.finish();
            instance = null;
        } else {
            closeRequested = true;
        }
    }

    public static class Screen extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (closeRequested) {
                closeRequested = false;
                finish();
                return;
            }
            instance = this;
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundColor(Color.BLACK);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            setContentView(imageView);

            // The sender's own file when it is on this device, otherwise the uploaded picture.
            SnapChatAttachment attachment = (SnapChatAttachment) ((IMMessage) getIntent().getSerializableExtra(INTENT_EXTRA_IMAGE)).getAttachment();
            Object source = AttachmentStore.isFileExist(attachment.getPath()) ? attachment.getPath() : attachment.getUrl();
            Glide.with(this).load(source).into(imageView);
        }

        @Override
        protected void onDestroy() {
            if (instance == this) {
                instance = null;
            }
            super.onDestroy();
        }
    }
}
