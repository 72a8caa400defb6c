/* Replacement for BQMM's BQMMMessageText (written for this app, not BQMM's code): a TextView that
 * shows a BQMM message as its text, or one GIF (loaded by Glide, animated) at a given size. */
package com.ixdetec.bqmmsdk.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.json.JSONArray;

public class BQMMMessageText extends TextView {

    public BQMMMessageText(Context context) {
        super(context);
    }

    public BQMMMessageText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows text; the sticker codes in content are not drawn as images here. */
    public void showMessage(String text, String type, JSONArray content) {
        setCompoundDrawables(null, null, null, null);
        setText(text);
    }

    /** Stickers show as their text, so their size does not apply. */
    public void setStickerSize(int size) {
    }

    /** Shows the GIF at url in a width x height box, in place of any text. */
    public void showBQMMGif(String dataId, String url, final int width, final int height, int isGif) {
        setText("");
        setCompoundDrawables(null, null, null, null);
        Glide.with(getContext()).load(url).into(new SimpleTarget<Drawable>(width, height) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                resource.setBounds(0, 0, width, height);
                setCompoundDrawables(resource, null, null, null);
                if (resource instanceof Animatable) {
                    resource.setCallback(BQMMMessageText.this);
                    ((Animatable) resource).start();
                }
            }
        });
    }
}
