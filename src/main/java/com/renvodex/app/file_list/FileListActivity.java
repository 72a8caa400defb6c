/*
 * Shows the file messages of one team session in a pull-to-refresh list. The session id arrives as
 * an intent extra built by newInstance. onCreate binds the views, sets up the list with a header,
 * item spacing and an empty view, then starts the first query. queryFileList asks the messaging
 * service for file messages; its callback ends every loading indicator and either replaces the
 * list (first load, refresh, retry) or appends to it (load more). Tapping a row opens the file
 * download screen for that message.
 */
package com.renvodex.app.file_list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.app.session.activity.FileDownloadActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.telvolor.SimpleBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FileListActivity extends SimpleBaseActivity {

	private static final String       TAG = "FileListFragment";
	@BindView(R.id.xRecycler_view)
	XRecyclerView  xRecyclerView;
	@BindView(R.id.empty_view)
	ImageView      emptyView;
	@BindView(R.id.preloading_view)
	PreloadingView preloadingView;
	@BindView(R.id.title_bar)
	TitleBar       titleBar;
	/**
	 * Handed to the adapter at construction and afterwards only changed in place, each change
	 * followed by notifyDataSetChanged.
	 */
	private List<IMMessage> dataSource = new ArrayList<>();
	private FileListAdapter adapter;

	//  team id
	private String sessionId = "";

	/**
	 * Restricts the history query to file messages.
	 */
	private static final MsgTypeEnum[] msgTypes = new MsgTypeEnum[]{
			MsgTypeEnum.file,
	};

	public static Intent newInstance(Context context, String id) {
		Intent intent = new Intent(context, FileListActivity.class);
		// The key is the enum constant's name, and onCreate reads the same key back.
		intent.putExtra(IntentExtraEnumKey.SessionId.name(), id);
		return intent;
	}
	Unbinder unbinder;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_list);
		ButterKnife.bind(this);

		// Becomes null if the intent has no such extra, replacing the "" default.
		sessionId = getIntent().getStringExtra(IntentExtraEnumKey.SessionId.name());

		titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		xRecyclerView.setLayoutManager(layoutManager);
		// Item spacing of 10 dp, converted to pixels.
		xRecyclerView.addItemDecoration(new CommunityContentListItemDecoration(SimpleDensity.dpToPx(10)));
		xRecyclerView.setEmptyView(emptyView);
		FileListHeaderView headerView = new FileListHeaderView(this);
		xRecyclerView.addHeaderView(headerView);

		adapter = new FileListAdapter(this,dataSource);
		xRecyclerView.setAdapter(adapter);
		// Refresh reruns the first query and replaces the whole list; load-more continues after the
		// last loaded message and appends.
		xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				queryFileList();
			}

			@Override
			public void onLoadMore() {
				queryFileList(true);
			}
		});
		adapter.setOnItemClickListener(new SimpleRecyclerViewAdapterOld.OnItemClickListener<IMMessage>() {
			@Override
			public void onItemClick(IMMessage item) {
				// 跳转到文件下载页面
				FileDownloadActivity.start(FileListActivity.this, item);
			}
		});

		preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryFileList();
			}
		});
		// The loading view stays up until the first query's callback hides it.
		preloadingView.showLoading();
		queryFileList();
	}

	private void queryFileList() {
		queryFileList(false);
	}

	private void queryFileList(final boolean loadMore) {
		// Asks for up to 100 file-type messages of the team session, anchored at the last loaded
		// message when loading more, else at an empty message.
		// The empty message carries only the session id and type.
		IMMessage anchor = loadMore && !dataSource.isEmpty() ? dataSource.get(dataSource.size() - 1)
				: MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.Team, 0);
		NIMClient.getService(MsgService.class).pullMessageHistoryExType(
				anchor, System.currentTimeMillis(), 100, QueryDirectionEnum.QUERY_NEW, msgTypes)
				.setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
					@Override
					public void onResult(int code, List<IMMessage> result, Throwable exception) {
						// All three indicators end on every result, success or failure, so a
						// failed query leaves no spinner running.
						preloadingView.hide();
						xRecyclerView.loadMoreComplete();
						xRecyclerView.refreshComplete();
						// On any failure the list keeps the rows it already has.
						if (code == 200 && exception == null && result != null) {
							// First load, refresh and retry replace all rows; load more keeps them
							// and appends.
							if (!loadMore) {
								dataSource.clear();
							}
							dataSource.addAll(new ArrayList(result));
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * 列表项目分割线
	 */
	public class CommunityContentListItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public CommunityContentListItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view,
								   RecyclerView parent, RecyclerView.State state) {
			// Layout position 0 gets no bottom spacing; every later position gets space pixels
			// below it.
			if (parent.getChildLayoutPosition(view) > 0) {
				outRect.bottom = space;
			}
		}
	}
	/**
	 * Single key shared by putExtra in newInstance and getStringExtra in onCreate.
	 */
	private enum IntentExtraEnumKey {
		SessionId,
	}
}
