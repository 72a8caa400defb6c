/*
 * ViewPager subclass that changes only touch interception; both constructors just pass through to
 * ViewPager.
 */
package com.renvodex.app.controls;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放大图片(PhotoView)用的 ViewPager: 多指缩放时 ViewPager 拦截触摸会抛 IllegalArgumentException,
 * 这里吞掉这个异常, 不拦截这次触摸.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false on the exception leaves the gesture with the child view, such as the
        // image being zoomed.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
