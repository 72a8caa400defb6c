/*
 * Refresh header for SmartRefreshLayout with a single spinning progress drawable and no text. Each
 * constructor builds the spinner through initView. The layout passes its kernel to onInitialized,
 * reports each transition to onStateChanged and calls onFinish when a refresh ends. The spinner
 * shows while idle, pulling down, refreshing or just released, and hides while the layout is
 * Loading. onFinish hides it until the next None or PullDownToRefresh.
 */
package com.melmenix;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.internal.pathview.PathsDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 下拉头，只显示一个旋转菊花 RelativeLayout{ImageView}
 */
public class MyClassicsHeader extends RelativeLayout implements RefreshHeader {
    protected int mBackgroundColor;
    protected RefreshKernel mRefreshKernel;
    protected ImageView mProgressView;
    protected ProgressDrawable mProgressDrawable;
    protected PathsDrawable mArrowDrawable;
    /**
     * Translate means the layout moves the header along with the dragged content.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    protected int mFinishDuration = 500;

    public MyClassicsHeader(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public MyClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public MyClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }


    /**
     * The 20dp spinner gets only a 20dp top margin, so, unlike the footer, nothing pads it from
     * below and a wrapped header is 40dp tall.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        DensityUtil densityUtil = new DensityUtil();
        LayoutParams innerLp = new LayoutParams(densityUtil.dip2px(20), densityUtil.dip2px(20));
        innerLp.addRule(CENTER_HORIZONTAL);
        mProgressView = new ImageView(context);
        mProgressView.animate().setInterpolator(new LinearInterpolator());
        innerLp.setMargins(0, densityUtil.dip2px(20), 0, 0);
        addView(mProgressView, innerLp);

        mProgressDrawable = new ProgressDrawable();
        mProgressDrawable.setColor(0xff666666);
        mProgressView.setImageDrawable(mProgressDrawable);
        // The drawable runs from construction on, so visibility alone decides whether it is seen
        // turning.
        mProgressDrawable.start();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int headerHeight, int extendHeight) {
        mRefreshKernel = kernel;
        // Asks the layout to paint the header area with mBackgroundColor.
        mRefreshKernel.requestDrawBackgroundForHeader(mBackgroundColor);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {

        // The spinner stays hidden until onStateChanged reaches a state that shows it. Returning 0
        // asks for no extra delay before the header closes.
        mProgressView.setVisibility(GONE);//隐藏动画
        return 0;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        // States without a case, such as ReleaseToRefresh, keep whatever visibility the last
        // handled state left.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mProgressView.setVisibility(VISIBLE);
                break;
            // Loading is the load-more state, so the header spinner is hidden while the footer
            // works.
            case Loading:
                mProgressView.setVisibility(GONE);
                break;
            // The spinner is shown here as well, so it is visible during the refresh even if
            // Loading or onFinish hid it just before.
            case Refreshing:
            case RefreshReleased:
                mProgressView.setVisibility(VISIBLE);
                break;
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;//是否启用哪平移功能
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onPulling(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {

    }

}
