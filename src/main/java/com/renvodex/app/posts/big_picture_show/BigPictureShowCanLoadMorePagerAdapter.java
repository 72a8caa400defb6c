/*
 * Feeds a ViewPager with full-screen image pages built from a list of ImageModel, and adds one
 * blank page at the end while isLastPage is false so that swiping onto it can start loading more.
 * getCount and instantiateItem both depend on the isLastPage flag and the data list.
 * instantiateItem inflates a cell for each position and starts a spinner. It then either returns
 * the blank trailing page or loads the image with Glide into a GIF view or a zoomable PhotoView,
 * hiding the spinner on success or failure. Taps and long presses are passed to the two optional
 * listeners, and every callback checks for null first.
 */
package com.renvodex.app.posts.big_picture_show;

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

import core_lib.domainbean_model.SubmitBroadcast.ImageModel;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 上下文：{@link BigPictureShowDialogFragmentCanLoadMore}
 * 支持加载更多的 ViewPager 适配器，未到最后一页时末尾多出一个空白页用于触发加载
 */
public class BigPictureShowCanLoadMorePagerAdapter extends PagerAdapter
{
	private final String TAG = getClass().getSimpleName();

	private OnItemClickListener onItemClickListener;
	private OnLongClickListener onLongClickListener;

	//数据数组
	private List<ImageModel> dataSource = new ArrayList<>();

	//上下文
	private final Context context;

	//是否是最后一页
	private boolean isLastPage = false;

	/**
	 * Keeps the caller's list object itself, not a copy, so changeDataSource later clears and
	 * refills that same list.
	 */
	public BigPictureShowCanLoadMorePagerAdapter(Context c, List<ImageModel> src, boolean isLastPageParam)
	{
		context = c;
		dataSource = src;
		isLastPage = isLastPageParam;
	}

	/**
	 * Changes only what getCount returns and does not notify the pager, so it must be followed by
	 * changeDataSource or notifyDataSetChanged before the pager reads the count.
	 */
	public void setLastPage(boolean isLastPage)
	{
		this.isLastPage = isLastPage;
	}

	/**
	 * Because it clears before adding, newDataSource must be a different list object from
	 * dataSource, or the result is empty.
	 */
	public void changeDataSource(List<ImageModel> newDataSource)
	{
		dataSource.clear();
		dataSource.addAll(newDataSource);
		notifyDataSetChanged();
	}

	/**
	 * Has no bounds check; instantiateItem calls it only after the blank trailing position has
	 * been handled.
	 */
	private ImageModel getItem(int position)
	{
		return dataSource.get(position);
	}


	/**
	 * Returning POSITION_NONE makes the pager destroy and re-create every page after each
	 * notifyDataSetChanged.
	 */
	@Override
	public int getItemPosition(Object object)
	{
		//数据更新后让所有页面重新创建
		return POSITION_NONE;
	}

	/**
	 * With 5 images the count is 6 when more can load, giving pages 0 to 5 with 5 blank, and 5 on
	 * the last page. An empty list that is not the last page gives a single blank page.
	 */
	@Override
	public int getCount()
	{
		if(isLastPage)
		{
			return dataSource.size();
		}

		return dataSource.size() + 1;
	}


	/**
	 * Pages are keyed by the inflated View itself, because instantiateItem returns the view it
	 * added.
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		return arg0 == arg1;
	}

	@Override
	public View instantiateItem(ViewGroup container, final int position)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.cell_photo_show_pager, container, false);

		final ImageView gifView = view.findViewById(R.id.gifView);
		final PhotoView photoView = view.findViewById(R.id.photoView);
		final RelativeLayout progressLayout=view.findViewById(R.id.progress_layout);
		final ProgressWheel progressWheel=view.findViewById(R.id.progressWheel);

		// The blank trailing page is returned with the spinner still visible and spinning, because
		// nothing on that path stops it.
		progressLayout.setVisibility(View.VISIBLE);
		progressWheel.startSpinning();

		//已经到底部了，最后一个页面什么都不用填充
		if(!isLastPage && position + 1 >= getCount())
		{
			// With 5 images and not on the last page, getCount is 6, so position 5 passes 5 + 1 >=
			// 6 and receives this empty page.
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}

		final ImageModel picture = getItem(position);
		final boolean  isGif = picture.isGif();
		final String url = picture.getRealUrl();

		//GIF 处理
		if(isGif)
		{
			// Only one of the two views stays visible; the other is set to GONE so it takes no
			// space.
			photoView.setVisibility(View.GONE);

			// GIFs keep only the decoded resource in the disk cache, while static images below use
			// ALL, which caches both the source data and the transformed result.
			RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);

			Glide.with(context)
					.asGif()
					.apply(options)
					.load(url)
					.listener(new RequestListener()
					{
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource)
						{
							DebugLog.e(TAG, "GIF : onException --> e = " + (e != null ? e.getLocalizedMessage() : "null"));

							progressLayout.setVisibility(View.INVISIBLE);
							progressWheel.stopSpinning();
							return false;
						}

						@Override
						public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
						{
							DebugLog.e(TAG, "GIF : onResourceReady --> dataSource = " + dataSource);

							progressLayout.setVisibility(View.INVISIBLE);
							progressWheel.stopSpinning();

							return false;
						}
					})
					.into(gifView);

			gifView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(onItemClickListener != null)
					{
						onItemClickListener.onItemClick();
					}
				}
			});

			gifView.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					if(onLongClickListener != null)
					{
						onLongClickListener.onLongClick(v);
					}
					// Always consumes the long press, whether or not a listener is set; the
					// listener's own return value is ignored.
					return true;
				}
			});
		}
		//静态图 处理
		else
		{
			gifView.setVisibility(View.GONE);
			photoView.setZoomable(true);
			Glide.with(context)
					.load(url)
					.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
					.into(new DrawableImageViewTarget(photoView)
					{
						@Override
						public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition)
						{
							// super must run first so that the drawable is already on photoView
							// before the spinner is hidden and the scale type is adjusted for it.
							super.onResourceReady(resource, transition);

							DebugLog.e(TAG, "静态图 : onResourceReady --> ");

							progressLayout.setVisibility(View.INVISIBLE);
							progressWheel.stopSpinning();

							AppLayerTools.adjustPhotoViewScaleType(resource, photoView);
						}

						@Override
						public void onLoadFailed(@Nullable Drawable errorDrawable)
						{
							// super lets the target show errorDrawable if one is given, and the
							// spinner is hidden in either case.
							super.onLoadFailed(errorDrawable);

							progressLayout.setVisibility(View.INVISIBLE);
							progressWheel.stopSpinning();
						}
					});
			// Taps inside and outside the photo both reach onItemClick, so a tap anywhere on a
			// static page reaches the listener.
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener()
			{
				@Override
				public void onPhotoTap(View view, float x, float y)
				{
					if(onItemClickListener != null)
					{
						onItemClickListener.onItemClick();
					}
				}

				public void onOutsidePhotoTap()
				{
					if(onItemClickListener != null)
					{
						onItemClickListener.onItemClick();
					}
				}
			});
			photoView.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					if(onLongClickListener != null)
					{
						onLongClickListener.onLongClick(v);
					}
					return true;
				}
			});
		}

		// The page must be added to the container before it is returned, as PagerAdapter requires.
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}


	@Override
	public void destroyItem(ViewGroup view, int position, Object object)
	{
		DebugLog.e(TAG, "destroyItem --> position = " + position);

		// Only detaches the view; no Glide request is cleared here.
		view.removeView((View)object);
	}

	/**
	 * Passing null removes the listener.
	 */
	public void setOnItemClickListener(@Nullable OnItemClickListener successCallback)
	{
		onItemClickListener = successCallback;
	}

	public interface OnItemClickListener
	{
		void onItemClick();
	}

	public void setOnLongClickListener(OnLongClickListener onLongClickListener)
	{
		this.onLongClickListener = onLongClickListener;
	}

	public interface OnLongClickListener
	{
		boolean onLongClick(View view);
	}
}
