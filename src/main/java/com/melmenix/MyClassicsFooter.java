/*
 * Footer view for SmartRefreshLayout that shows only a small spinning progress drawable, with no
 * text or arrow. Each constructor builds the spinner once through initView. The layout then hands
 * over its kernel in onInitialized, reports transitions to onStateChanged and calls onFinish when
 * loading ends. onFinish hides the spinner, and onStateChanged shows it again at None or
 * PullUpToLoad and hides it at Refreshing. Once setNoMoreData(true) has been called, state changes
 * no longer touch the spinner's visibility.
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

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.internal.pathview.PathsDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class MyClassicsFooter extends RelativeLayout implements RefreshFooter {
    protected int mBackgroundColor;
    protected RefreshKernel mRefreshKernel;
    protected ImageView mProgressView;
    protected ProgressDrawable mProgressDrawable;
    protected PathsDrawable mArrowDrawable;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    protected int mFinishDuration = 500;
    /**
     * Set by setNoMoreData. While it is true, onStateChanged leaves the spinner as it is, so after
     * onFinish the spinner stays hidden.
     */
    protected boolean mNoMoreData = false;

    public MyClassicsFooter(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public MyClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public MyClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Adds a 20dp square spinner, centred horizontally with 20dp margins above and below, so
     * together with its margins it takes 60dp of height.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        DensityUtil densityUtil = new DensityUtil();
        LayoutParams innerLp = new LayoutParams(densityUtil.dip2px(20),
                densityUtil.dip2px(20));
        innerLp.setMargins(0, densityUtil.dip2px(20), 0, densityUtil.dip2px(20));
        innerLp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        mProgressView = new ImageView(context);
        mProgressView.animate().setInterpolator(new LinearInterpolator());
        addView(mProgressView, innerLp);

        mProgressDrawable = new ProgressDrawable();
        mProgressDrawable.setColor(0xff666666);
        mProgressView.setImageDrawable(mProgressDrawable);
        // The drawable is started once here and never stopped in this class, so visibility alone
        // decides whether the spinner is seen turning.
        mProgressDrawable.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int headerHeight, int extendHeight) {

        mRefreshKernel = kernel;
        // Asks the layout to paint the footer area with mBackgroundColor.
        mRefreshKernel.requestDrawBackgroundForFooter(mBackgroundColor);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {

        // The spinner stays hidden until onStateChanged next reaches None or PullUpToLoad.
        // Returning 0 gives the layout no extra delay before it closes the footer.
        mProgressView.setVisibility(GONE);//隐藏动画
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The comparison only skips a redundant write. Returning true reports to the layout that
        // this footer handles the no-more-data state.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
        }
        return true;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate means the layout moves the footer along with the dragged content.
        return mSpinnerStyle;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (!mNoMoreData) {
            switch (newState) {
                // Re-shows the spinner that onFinish hid, ready for the next pull.
                case None:
                case PullUpToLoad:
                    mProgressView.setVisibility(VISIBLE);
                    break;
                // The spinner is hidden while the layout is in its Refreshing state. States
                // without a case, such as Loading, keep the current visibility.
                case Refreshing:
                    mProgressView.setVisibility(GONE);
                    break;
                case ReleaseToLoad:
                    break;
                case ReleaseToRefresh:
                    break;
            }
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
    public void onPulling(float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int footerHeight, int extendHeight) {

    }
}
