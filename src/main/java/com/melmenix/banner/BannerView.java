/*
 * Wraps an inflated ConvenientBanner in a RelativeLayout and turns a list of Banner items into an
 * auto-rotating image carousel. bind takes each item's cover URL and builds pages whose holders
 * load the URL through Glide with a center crop and 8dp rounded corners. It maps a tapped position
 * back to the original item, optionally sets a two-image page indicator, and starts turning. The
 * indicator flag is read from XML in the two-argument constructor and otherwise stays true.
 */
package com.melmenix.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dranovel.other.banner.Banner;
import cn.dranovel.other.utils.SimpleDensity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.melmenix.convenientbanner.ConvenientBanner;
import com.melmenix.convenientbanner.holder.CBViewHolderCreator;
import com.melmenix.convenientbanner.holder.Holder;
import com.renvodex.app.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 带有 PageIndicator 的 BannerView
 *
 */
public class BannerView extends RelativeLayout {

    /**
     * Set in init from the inflated layout. Every other method assumes init has already run.
     */
    ConvenientBanner bannerImageLoop;
    //是否有 PageIndicator
    private boolean hasPageIndicator = true;
    //Banner 的 PageIndicator
    private int[] bannerPageIndicator = new int[]{R.mipmap.ic_page_indicator,
            R.mipmap.ic_page_indicator_focused};

    private OnItemClickListener onItemClickListener;

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BannerView);

        // 第一个属性: 是否显示 PageIndicator
        hasPageIndicator = ta.getBoolean(0, true);

        // A TypedArray has to be recycled once read, so the flag is copied into the field first.
        ta.recycle();

        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, inflate returns this view, so findViewById searches the inflated
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.control_banner, this, true);
        bannerImageLoop = view.findViewById(R.id.banner_imageLoop);
    }

    /**
     * 绑定数据并启动广告轮播
     */
    public <T extends Banner> void bind(final List<T> dataSource) {

        // A null list is ignored and leaves the current pages and turning untouched. An empty list
        // still replaces the pages and restarts turning.
        if (dataSource == null) {
            return;
        }
        List<String> coverImageUrls = new ArrayList<String>();
        // One URL per item, in list order, so carousel position n maps back to dataSource.get(n).
        // Null URLs are kept and skipped later by UpdateUI.
        for (T banner : dataSource) {
            coverImageUrls.add(banner.getCoverImageUrl());
        }

        // Turning is stopped before the pages are replaced and restarted at the end of bind with
        // the 3000 ms interval that startTurning also uses.
        bannerImageLoop.stopTurning();
        bannerImageLoop.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        }, coverImageUrls)
                .setOnItemClickListener(new com.melmenix.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (onItemClickListener != null) {
                            // The listener is read at click time, so one set after bind still
                            // receives clicks.
                            onItemClickListener.onItemClick(dataSource.get(position));
                        }
                    }
                });

        if (hasPageIndicator) {
            bannerImageLoop.setPageIndicator(bannerPageIndicator)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
        bannerImageLoop.startTurning(3000L);
    }

    /**
     * 手动开启轮播
     */
    public void startTurning() {
        bannerImageLoop.startTurning(3000L);
    }

    /**
     * 手动关闭轮播, 然后自己手动切换
     */
    public void stopTurning() {
        bannerImageLoop.stopTurning();
    }

    /**
     * 设置轮播的指示图标
     */
    public void setBannerPageIndicator(int[] pageIndicator) {
        // The array is not stored in bannerPageIndicator, so a later bind with hasPageIndicator
        // true restores the default pair.
        bannerImageLoop.setPageIndicator(pageIndicator);
    }

    /**
     * 设置轮播指示图标的 MarginBottom
     */
    public void setIndicatorMarginBottom(int marginBottom) {
        bannerImageLoop.setIndicatorMarginBottom(marginBottom);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Banner item);
    }

    /**
     * banner轮播图片
     */
    private class BannerImageHolderView implements Holder<String> {
        /**
         * Created by createView and reused by every UpdateUI call on this holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // An empty or null URL leaves the ImageView as it is.
            if (!TextUtils.isEmpty(data)) {
                // Crops first, then rounds all four corners with an 8dp radius converted to pixels
                // and a margin of 0, caching both source and result on disk.
                RequestOptions options = new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCornersTransformation(SimpleDensity.dpToPx(8.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(context).load(data).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
            }
        }
    }
}
