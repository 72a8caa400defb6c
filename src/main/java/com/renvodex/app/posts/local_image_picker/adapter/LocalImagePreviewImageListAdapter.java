/*
 * Pages through full-size previews of local images in a ViewPager, one page per ImageModel.
 * instantiateItem inflates a page and picks the original file if it exists, otherwise the
 * thumbnail. Glide loads GIFs into a plain ImageView and still images into a zoomable PhotoView,
 * and a spinner shows until the load ends. Taps and long presses on either view go to the optional
 * item and long-click listeners. The adapter keeps its own list, and any data change rebuilds
 * every page because getItemPosition always answers POSITION_NONE.
 */
package com.renvodex.app.posts.local_image_picker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dranovel.simple_network_engine.other.DebugLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.renvodex.app.R;
import com.renvodex.app.controls.ProgressWheel;
import com.renvodex.app.tools.AppLayerTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class LocalImagePreviewImageListAdapter extends PagerAdapter {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Both the constructor and changeDataSource copy the given items into this list, so later
     * edits to the caller's list show only after changeDataSource.
     */
    private List<ImageModel> dataSource = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private final Context context;
    private LocalImagePreviewImageListAdapter.OnLongClickListener onLongClickListener;

    public LocalImagePreviewImageListAdapter(Context context) {
        this.context = context;
    }

    public LocalImagePreviewImageListAdapter(Context context, List<LocalImagePreviewImageListAdapter.ImageModel> dataSource) {
        this.context = context;
        // A null list throws NullPointerException here, since ArrayList.addAll rejects null.
        this.dataSource.addAll(dataSource);
    }

    public void changeDataSource(List<LocalImagePreviewImageListAdapter.ImageModel> dataSource) {
        // Clearing first replaces the pages rather than appending. notifyDataSetChanged then makes
        // the ViewPager ask getItemPosition about each page.
        this.dataSource.clear();
        this.dataSource.addAll(dataSource);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {

        boolean gif = dataSource.get(position).isGif;
        // The original value is tried as a local file path; if no file exists there, the thumbnail
        // value is loaded instead. original must not be null, because new File(null) throws
        // NullPointerException.
        String url = new File(dataSource.get(position).original).exists()?dataSource.get(position).original:dataSource.get(position).thumbnail;
        DebugLog.e(TAG, "instantiateItem --> position = " + position + ", isGif = "+ gif+", imageUrl = "+url);
        View view = LayoutInflater.from(context).inflate(R.layout.cell_photo_show_pager, container, false);
        final ImageView gifView = (ImageView) view.findViewById(R.id.gifView);
        PhotoView imageView = (PhotoView) view.findViewById(R.id.photoView);
        final RelativeLayout progressLayout = (RelativeLayout) view.findViewById(R.id.progress_layout);
        final ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.progressWheel);
        // The spinner shows until a load ends; the ready and failed callbacks hide it.
        progressLayout.setVisibility(View.VISIBLE);
        progressWheel.startSpinning();

        // Each page uses only one of its two views and hides the other.
        if(gif){
            imageView.setVisibility(View.GONE);
            // GIFs keep only the decoded resource in the disk cache, while still images below
            // cache both source and result.
            Glide.with(context).asGif().apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).load(url).listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    DebugLog.e(TAG, "GIF : onException --> e = "+(e!=null?e.getLocalizedMessage():"null"));
                    progressLayout.setVisibility(View.INVISIBLE);
                    progressWheel.stopSpinning();
                    // Returning false lets Glide go on with its normal handling of the target, so
                    // this listener only hides the spinner.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    DebugLog.e(TAG, "GIF : onResourceReady --> dataSource = " + dataSource);
                    progressLayout.setVisibility(View.INVISIBLE);
                    progressWheel.stopSpinning();
                    return false;
                }
            }).into(gifView);
            gifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick();
                    }
                }
            });
            gifView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(onLongClickListener != null){
                        onLongClickListener.onLongClick(view);
                    }
                    // Returning true consumes the long press whether or not a listener is set, so
                    // the release does not also count as a click.
                    return true;
                }
            });
        }else{
            gifView.setVisibility(View.GONE);
            // Only still images can be zoomed; GIF pages have no zoom.
            imageView.setZoomable(true);
            Glide.with(context).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(new DrawableImageViewTarget(imageView) {

                @Override
                public void onResourceReady(Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    // The super call puts the drawable into the PhotoView first, so the scale
                    // adjustment below works on the image now shown.
                    super.onResourceReady(drawable, transition);
                    DebugLog.e(TAG, "静态图 : onResourceReady --> ");
                    progressLayout.setVisibility(View.INVISIBLE);
                    progressWheel.stopSpinning();
                    AppLayerTools.adjustPhotoViewScaleType(drawable, imageView);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // The super call sets Glide's error drawable if there is one, and the spinner
                    // is hidden on failure just as on success.
                    super.onLoadFailed(errorDrawable);
                    progressLayout.setVisibility(View.INVISIBLE);
                    progressWheel.stopSpinning();
                }
            });

            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick();
                    }
                }

                // A tap outside the image bounds also counts as an item click. Only PhotoView from
                // 1.3 on reports such taps; the served 1.2.4 has no such callback.
                public void onOutsidePhotoTap() {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick();
                    }
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(onLongClickListener != null){
                        onLongClickListener.onLongClick(view);
                    }
                    return true;
                }
            });
        }
        // -1 is MATCH_PARENT, so the page fills the pager in both directions.
        container.addView(view, -1, -1);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        DebugLog.e(TAG, "destroyItem --> position = " + position);
        // object is the View that instantiateItem returned, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLongClickListener(LocalImagePreviewImageListAdapter.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * original is also used as a local file path in instantiateItem. These fields are private, but
     * the outer class reads them directly.
     */
    public static class ImageModel {
        private final String thumbnail;
        private final String original;
        private final boolean isGif;

        public ImageModel(String thumbnail, String original, boolean isGif) {
            this.thumbnail = thumbnail;
            this.original = original;
            this.isGif = isGif;
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    public interface OnLongClickListener{
        /**
         * The adapter ignores this return value, since its own handlers consume the long press
         * either way.
         */
        boolean onLongClick(View itemView);
    }

    @Override
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE for every page makes the ViewPager destroy and re-create all
        // pages after notifyDataSetChanged, so no stale page survives a data change.
        return POSITION_NONE;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as the key, so an identity check is enough.
        return view == object;
    }
}
