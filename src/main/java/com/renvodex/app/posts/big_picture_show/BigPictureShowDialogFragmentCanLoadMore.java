/*
 * A dialog fragment shows images full-screen in a pager. It is built either from a fixed list or
 * from a paged list request that grows as the user swipes onto the adapter's blank trailing page.
 * The two factory methods store the start index, the upvote flag, and either the request bean or a
 * prebuilt last-page response in the arguments; onCreate reads them back. getImageListDataSource
 * returns the fixed list when one is present, and otherwise whatever Cache holds for the request
 * bean. Downloads and list requests each go through one handle, and its idle check stops a second
 * call while one is running. onDestroyView cancels both handles and reports the last selected
 * index.
 */
package com.renvodex.app.posts.big_picture_show;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleMD5Tools;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.IFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.bumptech.glide.Glide;
import com.melmenix.action_sheet.ActionSheet;
import com.renvodex.app.R;
import com.renvodex.app.controls.HackyViewPager;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

import core_lib.domainbean_model.SubmitBroadcast.ImageModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.LocalCacheDataPathConstantTools;
import core_lib.upvote.IUpVoteObject;
import core_lib.upvote.IUpVoteResultReceiver;
import core_lib.upvote.SimpleUpVoteManageSingleton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 可以加载更多的大图展示
 */
public class BigPictureShowDialogFragmentCanLoadMore extends SimpleDialogFragment implements IUpVoteResultReceiver
{
	/**
	 * Each constant's name() is used as a Bundle key, so renaming a constant changes the stored
	 * key.
	 */
	private enum IntentExtraKeyEnum
	{DefaultIndex, IsSupportUpVote, ImageListNetRequestBean, LimitedImageListDataSource}

	private final String TAG = getClass().getSimpleName();

	@BindView(R.id.big_picture_viewPager)
	HackyViewPager bigPictureViewPager;

	@BindView(R.id.source_textView)
	TextView sourceTextView;

	@BindView(R.id.download_button_control)
	RelativeLayout downloadButtonControl;

	@BindView(R.id.download_button_control_progress_bar)
	ProgressBar downloadButtonControlProgressBar;

	@BindView(R.id.downloading_cover_view)
	View downloadingCoverView;

	@BindView(R.id.download_button_control_file_size_textView)
	TextView downloadButtonControlFileSizeTextView;

	@BindView(R.id.bottom_bar_layout)
	RelativeLayout bottomBarLayout;

	@BindView(R.id.top_bar_layout)
	RelativeLayout topBarLayout;

	@BindView(R.id.up_vote_button_layout)
	LinearLayout upVoteButtonLayout;

	@BindView(R.id.up_vote_icon)
	ImageView upVoteIcon;

	@BindView(R.id.up_vote_text)
	TextView upVoteText;

	/**
	 * 解绑 Butter Knife 用
	 */
	private Unbinder unbinder;

	/**
	 * 当前的选中页
	 */
	private int currentImageIndex = 0;

	/**
	 * 大图展示适配器
	 */
	private BigPictureShowCanLoadMorePagerAdapter adapter;

	/**
	 * 图片列表网络请求参数
	 */
	private ResourceListNetRequestBean imageListNetRequestBean;

	/**
	 * 是否支持点赞
	 */
	private boolean isSupportUpVote = false;

	/**
	 * 图片列表数据
	 */
	private ResourceListNetRespondBean limitedImageListDataSource;

	/**
	 * 获取最新的图片列表数据
	 */
	private ResourceListNetRespondBean getImageListDataSource()
	{
		// The fixed list wins; otherwise the cache is queried on each call rather than kept in a
		// field.
		if(limitedImageListDataSource != null)
		{
			return limitedImageListDataSource;
		}

		return (ResourceListNetRespondBean)Cache.getInstance.getCache(imageListNetRequestBean);
	}

	/**
	 * @param defaultIndex                   默认页
	 * @param resourceListNetRequestBilderParam 加载更多需要使用到的图片列表需要的网络引擎参数 Bean
	 */
	public static BigPictureShowDialogFragmentCanLoadMore createInstanceCanLoadMore(int defaultIndex, ResourceListNetRequestBean resourceListNetRequestBilderParam) throws IllegalArgumentException
	{
		// Only the bean is checked here; defaultIndex is not checked against any list on this
		// path.
		if(resourceListNetRequestBilderParam == null)
		{
			throw new IllegalArgumentException("入参 imageListNetRequestBean " + "为空.");
		}

		BigPictureShowDialogFragmentCanLoadMore fragment = new BigPictureShowDialogFragmentCanLoadMore();
		Bundle b = new Bundle();
		b.putInt(IntentExtraKeyEnum.DefaultIndex.name(), defaultIndex);
		b.putSerializable(IntentExtraKeyEnum.ImageListNetRequestBean.name(), resourceListNetRequestBilderParam);
		// Upvoting is always enabled when the fragment is built for loading more.
		b.putBoolean(IntentExtraKeyEnum.IsSupportUpVote.name(), true);
		fragment.setArguments(b);
		return fragment;
	}

	/**
	 * @param defaultIndex       默认页
	 * @param limitedImageList   有限个数的图片列表
	 * @param isSupportUpVoteParam 是否支持点赞
	 */
	public static BigPictureShowDialogFragmentCanLoadMore createInstanceCannotLoadMore(int defaultIndex, List<ImageModel> limitedImageList, boolean isSupportUpVoteParam) throws IllegalArgumentException
	{
		// For a list of 3 images, defaultIndex 3 or a null list throws before any fragment is
		// created.
		if(limitedImageList == null || defaultIndex >= limitedImageList.size())
		{
			throw new IllegalArgumentException("入参 defaultIndex | limitedImageList 非法.");
		}

		BigPictureShowDialogFragmentCanLoadMore fragment = new BigPictureShowDialogFragmentCanLoadMore();
		Bundle b = new Bundle();
		b.putInt(IntentExtraKeyEnum.DefaultIndex.name(), defaultIndex);
		ResourceListNetRespondBean imageListNetRespond = new ResourceListNetRespondBean();
		// Marking the wrapped list as the last page stops the adapter from adding a blank page, so
		// requestImageList is never reached on this path.
		imageListNetRespond.setLastPage(true);
		imageListNetRespond.setTotal(limitedImageList.size());
		imageListNetRespond.getList().addAll(limitedImageList);
		b.putSerializable(IntentExtraKeyEnum.LimitedImageListDataSource.name(), imageListNetRespond);
		b.putBoolean(IntentExtraKeyEnum.IsSupportUpVote.name(), isSupportUpVoteParam);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		DebugLog.e(TAG, "onCreate");

		// getArguments is not null-checked, so the fragment must be created through one of the two
		// factory methods.
		currentImageIndex = getArguments().getInt(IntentExtraKeyEnum.DefaultIndex.name());
		isSupportUpVote = getArguments().getBoolean(IntentExtraKeyEnum.IsSupportUpVote.name());

		// Each factory sets only one of these two keys, so the other field stays null.
		if(getArguments().containsKey(IntentExtraKeyEnum.ImageListNetRequestBean.name()))
		{
			imageListNetRequestBean = (ResourceListNetRequestBean)getArguments().getSerializable(IntentExtraKeyEnum.ImageListNetRequestBean.name());
		}

		if(getArguments().containsKey(IntentExtraKeyEnum.LimitedImageListDataSource.name()))
		{
			limitedImageListDataSource = (ResourceListNetRespondBean)getArguments().getSerializable(IntentExtraKeyEnum.LimitedImageListDataSource.name());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		DebugLog.e(TAG, "onCreateView");

		View v = inflater.inflate(R.layout.dialog_big_picture_show_can_load_more, container, false);

		// The bound views are valid only until unbinder.unbind() runs in onDestroyView.
		unbinder = ButterKnife.bind(this, v);

		return v;
	}

	/**
	 * Both handles start as nil objects, so isIdle and cancel can be called before any request has
	 * been made.
	 */
	private INetRequestHandle netRequestHandleForStarResourceImageList = new NetRequestHandleNilObject();

	private INetRequestHandle netRequestHandleDownloadBigImage = new NetRequestHandleNilObject();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		DebugLog.e(TAG, "onViewCreated");

		downloadButtonControlProgressBar.setProgress(0);
		downloadingCoverView.setVisibility(View.GONE);
		// The cover is shown during a download; tapping it dismisses the dialog, and onDestroyView
		// then cancels the download.
		downloadingCoverView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});

		downloadButtonControl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(SimpleFastDoubleClick.isFastDoubleClick())
				{
					return;
				}

				// This is null on the blank trailing page, so nothing is downloaded there.
				ImageModel imageModel = getCurrentPageImageModel();
				if(imageModel != null)
				{
					downloadImage(imageModel.getRealUrl(), imageModel.isGif());
				}
			}
		});


		// The adapter receives the data source's own list object; the data source is looked up
		// twice, once for the list and once for the last-page flag.
		adapter = new BigPictureShowCanLoadMorePagerAdapter(getActivity(), getImageListDataSource().getList(), getImageListDataSource().isLastPage());
		adapter.setOnItemClickListener(new BigPictureShowCanLoadMorePagerAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick()
			{
				if(SimpleFastDoubleClick.isFastDoubleClick())
				{
					return;
				}

				dismiss();
			}
		});
		// Returning false has no effect, because the adapter ignores this value and always
		// consumes the long press.
		adapter.setOnLongClickListener(new BigPictureShowCanLoadMorePagerAdapter.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				showMediumImageDownloadDialog();
				return false;
			}
		});

		bigPictureViewPager.setAdapter(adapter);
		// The current item is set after the adapter so that the pages already exist to select.
		bigPictureViewPager.setCurrentItem(currentImageIndex);
		bigPictureViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				// With 10 images and more to load, the pages run from 0 to 10; selecting page 10
				// equals the list size and requests the next batch. On the last page the count
				// equals the size, so this branch is never taken.
				currentImageIndex = position;

				//滑到末尾的占位页时加载下一页
				if(position == getImageListDataSource().getList().size())
				{
					requestImageList();
				}
				else
				{
					updateCurrentPageImageInfo();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});


		upVoteButtonLayout.setVisibility(isSupportUpVote ? View.VISIBLE : View.GONE);
		upVoteButtonLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});

		// Needed because the listener was added after setCurrentItem, so no selection event fires
		// for the first page.
		updateCurrentPageImageInfo();

		// Registered here and unregistered in onDestroyView, which keeps the two calls paired with
		// the view's lifetime.
		SimpleUpVoteManageSingleton.getInstance.registerUpVoteResultReceiver(this);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		DebugLog.e(TAG, "onStart");
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		DebugLog.e(TAG, "onAttach");
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		DebugLog.e(TAG, "onDetach");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		DebugLog.e(TAG, "onStop");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		DebugLog.e(TAG, "onResume");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		DebugLog.e(TAG, "onPause");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		DebugLog.e(TAG, "onDestroy");
	}

	@Override
	public void onDestroyView()
	{
		DebugLog.e(TAG, "onDestroyView");

		SimpleUpVoteManageSingleton.getInstance.unregisterUpVoteResultReceiver(this);

		//取消保存本地网络请求
		netRequestHandleDownloadBigImage.cancel();
		// Cancelling keeps callbacks from touching views that are about to be unbound.
		netRequestHandleForStarResourceImageList.cancel();
		//清空内存缓存
		Glide.get(getActivity()).clearMemory();

		if(onDismissListener != null)
		{
			// currentImageIndex can equal the list size when the dialog closes on the blank
			// trailing page.
			onDismissListener.onDismiss(currentImageIndex);
		}

		//解绑Butter Knife
		unbinder.unbind();
		// unbind runs before super so that the listener and the cancellations above still see the
		// bound fields.
		super.onDestroyView();
	}

	/**
	 * 获取当前正在浏览的 ImageModel
	 */
	private ImageModel getCurrentPageImageModel()
	{
		// An index at or past the list size is the blank trailing page, which has no model.
		if((bigPictureViewPager.getCurrentItem()) >= getImageListDataSource().getList().size())
		{
			return null;
		}

		return getImageListDataSource().getList().get(bigPictureViewPager.getCurrentItem());
	}

	/**
	 * 根据 当前页面 imageModel 更新界面可信息
	 */
	private void updateCurrentPageImageInfo()
	{
		final ImageModel currentImage = getCurrentPageImageModel();
		if(currentImage == null)
		{
			return;
		}

		// Returns early on the blank page, so the texts from the previous image stay shown there.
		sourceTextView.setText("");
		downloadButtonControlFileSizeTextView.setText("(下载原图)");
	}

	/**
	 * 请求图片列表
	 */
	private void requestImageList()
	{
		// A request that is still in flight blocks new ones, so repeated swipes onto the blank
		// page send only one request.
		if(!netRequestHandleForStarResourceImageList.isIdle())
		{
			return;
		}

		// The offset is the number of images already held; after 20 images the next request starts
		// at 20.
		imageListNetRequestBean.setOffset(getImageListDataSource().getList().size());

		netRequestHandleForStarResourceImageList = AppNetworkEngineSingleton.getInstance.requestDomainBean(imageListNetRequestBean, new IRespondBeanAsyncResponseListener<ResourceListNetRespondBean>()
		{
			@Override
			public void onFailure(ErrorBean error)
			{
				Toast.makeText(getActivity(), error.getMsg(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResourceListNetRespondBean object)
			{
				// The flag is set before changeDataSource so that the notify inside it uses the
				// new page count.
				adapter.setLastPage(object.isLastPage());
				// A copy: the adapter holds this very list, which changeDataSource clears first.
				adapter.changeDataSource(new ArrayList<>(getImageListDataSource().getList()));

				updateCurrentPageImageInfo();
			}

			@Override
			public void onEnd()
			{
			}
		});
	}

	/**
	 * 下载文件
	 *
	 * @param url   下载地址
	 * @param isGif 是否为 GIF
	 */
	private void downloadImage(final String url, final boolean isGif)
	{
		// Ignores download taps while a download is still running.
		if(!netRequestHandleDownloadBigImage.isIdle())
		{
			return;
		}

		// The file name is the lowercase MD5 of the URL plus an extension, so the same URL always
		// maps to the same file. Any old copy is deleted before downloading again.
		File imageFileInSdCard = new File(LocalCacheDataPathConstantTools.HDImageCachePathInSDCard() + "/" + SimpleMD5Tools.getMd5ToLowerCase(url) + (isGif ? ".gif" : ".jpg"));
		imageFileInSdCard.delete();

		netRequestHandleDownloadBigImage = AppNetworkEngineSingleton.getInstance.requestFileDownload(url, imageFileInSdCard, new IFileAsyncHttpResponseListener()
		{

			@Override
			public void onSuccess(File res, String currentUrl)
			{
				DebugLog.e(TAG, "下载到SD卡的图片的路径" + res.getPath());
				Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();

				//通知Android系统有新文件下载完成
				OtherTools.notifyAndroidSystemHasNewImageDownload(getActivity(), res);
			}

			@Override
			public void onProgress(long progress, long total)
			{
				// For 512 of 2048 bytes downloaded, this gives 512 * 100 / 2048 = 25 percent.
				DebugLog.e(TAG, "下载进度 = " + (progress * 100 / total) + "%");
				if(downloadButtonControlProgressBar != null)
				{
					downloadButtonControlProgressBar.setProgress((int)(progress * 100 / total));
				}
			}

			@Override
			public void onFailure(ErrorBean error)
			{
				Toast.makeText(getActivity(), error.getMsg(), Toast.LENGTH_SHORT).show();
				// Removes the partly written file after a failure.
				imageFileInSdCard.delete();
			}

			@Override
			public void onEnd()
			{
				// ButterKnife sets bound fields to null on unbind, so this check skips UI updates
				// that arrive after the view is gone.
				if(downloadButtonControlProgressBar != null)
				{
					downloadingCoverView.setVisibility(View.GONE);
					downloadButtonControlProgressBar.setProgress(0);
				}
			}

			@Override
			public void onBegin()
			{
				// The cover blocks taps during the download; tapping it dismisses the dialog.
				downloadingCoverView.setVisibility(View.VISIBLE);
			}
		});
	}

	private void showMediumImageDownloadDialog()
	{
		ActionSheet sheetView = new ActionSheet(getActivity(), 17);
		sheetView.setCancelButtonTitle("取消");
		sheetView.addItems("保存");
		sheetView.setItemClickListener(new ActionSheet.MenuItemClickListener()
		{
			@Override
			public void onItemClick(int itemPosition)
			{
				// Skips the save when the menu is used after the views have been unbound.
				if(bigPictureViewPager == null)
				{
					return;
				}

				ImageModel iFile = getCurrentPageImageModel();

				if(iFile == null)
				{
					return;
				}

				downloadImage(iFile.getThumbUrl(), iFile.isGif());
			}
		});
		sheetView.setCancelableOnTouchMenuOutside(true);
		sheetView.showMenu();
	}

	private BigPictureShowDialogFragmentCanLoadMore.OnDismissListener onDismissListener;

	public void setOnDismissListener(OnDismissListener onDismissListener)
	{
		this.onDismissListener = onDismissListener;
	}

	public interface OnDismissListener
	{
		/**
		 * @param selectedIndex 当前被选中的index
		 */
		void onDismiss(int selectedIndex);
	}

	@Override
	public void onReceiveUpVoteResult(IUpVoteObject iUpVoteObject)
	{
		// Upvote results for any image other than the current page are ignored.
		if(!iUpVoteObject.equals(getCurrentPageImageModel()))
		{
			return;
		}

		updateUpVoteUI(iUpVoteObject);
	}

	private void updateUpVoteUI(IUpVoteObject iUpVoteObject)
	{
	}
}
