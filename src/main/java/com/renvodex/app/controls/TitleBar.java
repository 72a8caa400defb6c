/*
 * Builds a fixed three-part header bar in code: a back-arrow image on the left, a single-line
 * centred title, and a text button on the right, with both buttons 48 dp tall. Layout attributes
 * from the TitleBar styleable fill in the title, the right text and the right icon during
 * construction. After that, the hosting page changes any of them through the setters. The bar
 * attaches no click listeners itself, so every click action comes from the page.
 */
package com.renvodex.app.controls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dranovel.other.utils.SimpleDensity;

import com.renvodex.app.R;

/**
 * 页面顶部的标题栏: 左边返回按钮, 中间标题, 右边的文字/图标按钮. 点击事件由页面设置.
 */
public class TitleBar extends RelativeLayout {
    private final ImageView leftButton;
    private final TextView titleTextView;
    private final TextView rightButton;

    public TitleBar(Context context) {
        // Delegates with null attrs, so the styled attributes hold no values and the title and
        // right text start out empty.
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the bar at least as tall as the 48 dp buttons, even when the title and right
        // button are empty.
        setMinimumHeight(SimpleDensity.dpToPx(48));

        leftButton = new ImageView(context);
        leftButton.setImageResource(R.drawable.selector_back_button);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        // A 48 dp square touch target; ScaleType.CENTER draws the arrow at its own size in the
        // middle instead of stretching it.
        LayoutParams leftParams = new LayoutParams(SimpleDensity.dpToPx(48), SimpleDensity.dpToPx(48));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftButton, leftParams);

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.parseColor("#ff0f152a"));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTextView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar rather than between the two buttons, so the title's position
        // does not depend on how wide the buttons are.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleTextView, titleParams);

        rightButton = new TextView(context);
        rightButton.setGravity(Gravity.CENTER);
        // The 48 dp minimum width keeps a short or empty label tappable; because the button is
        // anchored to the right, longer text makes it grow leftwards.
        rightButton.setMinWidth(SimpleDensity.dpToPx(48));
        // 不可点时(例如必填项未填完)右按钮文字变灰
        rightButton.setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{Color.parseColor("#ffbbbbbb"), Color.parseColor("#ff0f152a")}));
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The height is fixed and the width wraps the text, so an icon set as background stretches
        // to fill this box.
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, SimpleDensity.dpToPx(48));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightButton, rightParams);

        // 页面代码没有设置的标题和右按钮的文字/图标, 由布局给出
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // getString returns null when the layout leaves the attribute out, and setText then shows
        // nothing.
        titleTextView.setText(typedArray.getString(R.styleable.TitleBar_titleBarTitle));
        rightButton.setText(typedArray.getString(R.styleable.TitleBar_rightButtonText));
        // hasValue keeps the default 0 from ever being used as a background resource; without the
        // attribute the right button has no background.
        if (typedArray.hasValue(R.styleable.TitleBar_rightButtonIcon)) {
            setRightButtonIcon(typedArray.getResourceId(R.styleable.TitleBar_rightButtonIcon, 0));
        }
        // Must come after the last read from the TypedArray.
        typedArray.recycle();
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setOnTitleClickListener(View.OnClickListener listener) {
        titleTextView.setOnClickListener(listener);
    }

    public void setLeftButtonIcon(int resId) {
        leftButton.setImageResource(resId);
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    /**
     * 图标作为右按钮的背景, 可以是按 enabled 状态变化的 selector.
     */
    public void setRightButtonIcon(int resId) {
        // Uses the background rather than a compound drawable, so any right-button text is drawn
        // on top of the icon.
        rightButton.setBackgroundResource(resId);
    }

    public void setRightButtonEnabled(boolean enabled) {
        // Disabling switches the text to the grey colour from the ColorStateList set in the
        // constructor, and a disabled view does not deliver clicks.
        rightButton.setEnabled(enabled);
    }

    public void hideRightButton(boolean hide) {
        // GONE rather than INVISIBLE, so the hidden button gives up its space; passing false shows
        // it again.
        rightButton.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
