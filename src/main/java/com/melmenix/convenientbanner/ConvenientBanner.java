/*
 * Banner view that holds a ViewPager, with a row of indicator icons laid over its bottom edge.
 * setPages installs an adapter that builds each page through a new Holder and reports clicks by
 * position. setPageIndicator builds one icon per page, and the page-change listener keeps the
 * current one highlighted. startTurning posts a main-thread Runnable that advances one page at a
 * time and reposts itself until stopTurning removes it. The setters return this so calls can be
 * chained.
 */
package com.melmenix.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melmenix.convenientbanner.holder.CBViewHolderCreator;
import com.melmenix.convenientbanner.holder.Holder;
import com.melmenix.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动翻页的广告轮播控件, 底部带页码指示器.
 * 每一页的 View 由 setPages 传入的 Holder 创建并填充.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * 指示器的对齐方式, 值为 RelativeLayout 的规则.
     */
    public enum PageIndicatorAlign {
        /**
         * Only horizontal centring is offered; setPageIndicatorAlign applies its RelativeLayout
         * rule.
         */
        CENTER_HORIZONTAL(RelativeLayout.CENTER_HORIZONTAL);

        private final int rule;

        PageIndicatorAlign(int rule) {
            this.rule = rule;
        }
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * Bound to the main looper, so page turns run on the UI thread whichever thread calls
     * startTurning.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private CBViewHolderCreator<? extends Holder<T>> holderCreator;
    /**
     * Starts empty so that getCount and setPageIndicator work before setPages is called.
     */
    private List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    // [0] 普通页的图标, [1] 当前页的图标
    private int[] pageIndicator;
    private long autoTurningTime;

    /**
     * Moves to the next page, from the last back to the first, and schedules itself again.
     */
    private final Runnable turningRunnable = new Runnable() {
        @Override
        public void run() {
            // With 3 pages and page 2 showing, (2 + 1) % 3 gives 0, so the banner wraps to the
            // first page. With one page or none it stays put but keeps rescheduling.
            if (data.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size());
            }
            handler.postDelayed(this, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        LayoutParams indicatorLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(indicatorLayout, indicatorLayoutParams);

        // Keeps the highlighted icon in step with swipes as well as with timed turns.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageIndicator();
            }
        });
    }

    /**
     * Replaces the pages and goes back to the first one.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        this.data = data;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Read through the outer field, so the adapter always sees the list last passed to
                // setPages.
                return ConvenientBanner.this.data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A fresh Holder is made each time a page is instantiated. position is final, so
                // the click listener reports the page it was built for.
                Holder<T> holder = ConvenientBanner.this.holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, ConvenientBanner.this.data.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Rebuilds the icons, since their count was fixed by the previous data size.
        if (pageIndicator != null) {
            setPageIndicator(pageIndicator);
        }
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * One indicator icon per page.
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicator) {
        this.pageIndicator = pageIndicator;
        indicatorLayout.removeAllViews();
        // Adds one icon per item present now. Called before setPages this adds none, and setPages
        // later rebuilds them.
        for (int i = 0; i < data.size(); i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(5, 0, 5, 0);
            indicatorLayout.addView(pointView);
        }
        updatePageIndicator();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams layoutParams = (LayoutParams) indicatorLayout.getLayoutParams();
        // addRule adds to the existing rules, so the constructor's ALIGN_PARENT_BOTTOM is kept.
        layoutParams.addRule(align.rule);
        indicatorLayout.setLayoutParams(layoutParams);
        return this;
    }

    public void setIndicatorMarginBottom(int marginBottom) {
        LayoutParams layoutParams = (LayoutParams) indicatorLayout.getLayoutParams();
        layoutParams.bottomMargin = marginBottom;
        indicatorLayout.setLayoutParams(layoutParams);
    }

    /**
     * 开始自动翻页, 每 autoTurningTime 毫秒翻一页.
     */
    public void startTurning(long autoTurningTime) {
        // Removing any pending turn first keeps a repeated start from running two chains of posts.
        stopTurning();
        this.autoTurningTime = autoTurningTime;
        handler.postDelayed(turningRunnable, autoTurningTime);
    }

    public void stopTurning() {
        // Only cancels the next pending run; the current page stays.
        handler.removeCallbacks(turningRunnable);
    }

    private void updatePageIndicator() {
        if (pageIndicator == null) {
            return;
        }
        // Uses index 1 of pageIndicator for the current page and index 0 for every other icon.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(pageIndicator[i == viewPager.getCurrentItem() ? 1 : 0]);
        }
    }
}
