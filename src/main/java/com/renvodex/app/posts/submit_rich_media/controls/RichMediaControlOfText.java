/*
 * Provides an editable text block for rich-media submission. Both constructors apply the same look
 * through initViews: transparent background, text anchored at the top left, extra line spacing and
 * small text. The interface methods report the Text type and a snapshot of the current text.
 */
package com.renvodex.app.posts.submit_rich_media.controls;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.Gravity;

import cn.dranovel.other.utils.SimpleDensity;

import com.renvodex.app.posts.submit_rich_media.interfaces.IRichMediaControlOfText;

import core_lib.global_data_cache.GlobalConstant;

public class RichMediaControlOfText extends AppCompatEditText implements IRichMediaControlOfText {
    public RichMediaControlOfText(Context context) {
        super(context);
        initViews(context);
    }

    public RichMediaControlOfText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        setGravity(Gravity.TOP | Gravity.LEFT);

        // Adds 5dp, converted to pixels, between lines and keeps the normal 1.0 multiplier.
        setLineSpacing(SimpleDensity.dpToPx(5.0F), 1.0F);

        // With one argument, setTextSize uses scaled-pixel units, so this means 12sp.
        setTextSize(12.0F);
    }

    @Override
    public GlobalConstant.RichMediaTypeEnum getRichMediaType() {
        return GlobalConstant.RichMediaTypeEnum.Text;
    }

    @Override
    public String getTextString() {
        // getText returns the live Editable; toString copies it, so later edits do not change the
        // returned string.
        return getText().toString();
    }
}
