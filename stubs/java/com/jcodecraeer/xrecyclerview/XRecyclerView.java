/* Replacement for XRecyclerView (written for this app, not the library's code): a RecyclerView whose
 * adapter is wrapped as [refresh header, added headers..., the app's items..., load-more footer].
 * Pulling down at the top past the header's trigger height calls LoadingListener.onRefresh; the
 * list coming to rest with the footer in view calls onLoadMore, until the last page is reached. */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = -1000;
    private static final int TYPE_FOOTER = -1001;
    /** Added headers take the view types TYPE_HEADER_BASE, TYPE_HEADER_BASE - 1, ... */
    private static final int TYPE_HEADER_BASE = -2000;
    private static final float DRAG_RATE = 0.5f;

    /** Colour resource for the header and footer texts of every list; 0 = the default colour. */
    private static int headerAndFooterTextColorRes;

    /**
     * A plain text line whose height follows the pull; the library's refresh header also shows an
     * arrow and a progress spinner.
     */
    private final TextView refreshHeader;
    /**
     * Shows only text; the library's load-more footer also shows a progress spinner while loading.
     */
    private final TextView footer;
    private final List<View> headerViews = new ArrayList<>();
    private final int refreshTriggerHeight;
    private WrapAdapter wrapAdapter;
    private View emptyView;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private boolean noMore;
    private String loadingText = "正在加载...";
    private String noMoreText = "没有更多了";
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        refreshTriggerHeight = dp(50);
        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(padding, padding, padding, padding);
        footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setVisibility(GONE);
    }

    public static void setHeaderAndFooterTextColor(int colorRes) {
        headerAndFooterTextColorRes = colorRes;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            footer.setVisibility(GONE);
        }
    }

    public void setFootViewText(String loading, String noMore) {
        loadingText = loading;
        noMoreText = noMore;
        updateFooter();
    }

    public void setFootViewBackGroundColor(int colorRes) {
        footer.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Shown in place of the list's rows while the app's adapter has no items. */
    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();
    }

    /**
     * lastPage stops further load-more; the footer then says noMoreText, unless the list is empty,
     * when it stays hidden and the empty view speaks instead. noData (the last page was empty) adds
     * nothing to that.
     */
    public void setLastPageAndNoData(boolean lastPage, boolean noData) {
        this.noMore = lastPage;
        loadingData = false;
        updateFooter();
    }

    /** Shows the refresh header spinning and asks the listener for a refresh, as a pull would. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            scrollToPosition(0);
            setRefreshing(true);
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        // Closes the header at once; the library's header first shows a finished state and then
        // scrolls shut.
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        loadingData = false;
        updateFooter();
    }

    private void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        setText(refreshHeader, refreshing ? "正在刷新..." : "下拉刷新");
        setHeaderHeight(refreshing ? refreshTriggerHeight : 0);
    }

    private void setText(TextView view, String text) {
        view.setText(text);
        if (headerAndFooterTextColorRes != 0) {
            view.setTextColor(ContextCompat.getColor(getContext(), headerAndFooterTextColorRes));
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = Math.max(height, 0);
        refreshHeader.setLayoutParams(lp);
    }

    private void updateFooter() {
        if (!loadingMoreEnabled || !loadingData && !noMore || wrapAdapter == null || wrapAdapter.inner.getItemCount() == 0) {
            footer.setVisibility(GONE);
        } else {
            footer.setVisibility(VISIBLE);
            setText(footer, loadingData ? loadingText : noMoreText);
        }
    }

    /** The empty view, and the footer, follow whether the app's adapter has items. */
    private void updateEmptyView() {
        if (emptyView != null && wrapAdapter != null) {
            emptyView.setVisibility(wrapAdapter.inner.getItemCount() == 0 ? VISIBLE : GONE);
        }
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapAdapter.notifyDataSetChanged();
                updateEmptyView();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.headerCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.headerCount(), itemCount);
                updateEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.headerCount(), itemCount);
                updateEmptyView();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                wrapAdapter.notifyDataSetChanged();
            }
        });
        updateEmptyView();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapAdapter != null && wrapAdapter.isEdge(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (isOnTop() && pullRefreshEnabled && loadingListener != null && !refreshing) {
                    int height = refreshHeader.getLayoutParams().height + (int) (deltaY * DRAG_RATE);
                    if (height > 0 || refreshHeader.getLayoutParams().height > 0) {
                        setHeaderHeight(height);
                        setText(refreshHeader, height >= refreshTriggerHeight ? "释放立即刷新" : "下拉刷新");
                        // While the header is being pulled the rows stay where they are.
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (isOnTop() && pullRefreshEnabled && loadingListener != null && !refreshing) {
                    if (refreshHeader.getLayoutParams().height >= refreshTriggerHeight) {
                        setRefreshing(true);
                        loadingListener.onRefresh();
                    } else {
                        // Drops the header to zero height at once, where the library's header
                        // animates back.
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingData
                || noMore || refreshing || wrapAdapter == null || wrapAdapter.inner.getItemCount() == 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int last = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int p : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        }
        // The last row before the footer is in view.
        if (last >= wrapAdapter.getItemCount() - 2) {
            loadingData = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    /** Puts the refresh header, the added headers and the footer around the app's adapter. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
        }

        int headerCount() {
            return 1 + headerViews.size();
        }

        boolean isEdge(int position) {
            return position < headerCount() || position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return headerCount() + inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headerCount()) {
                return TYPE_HEADER_BASE - (position - 1);
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - headerCount());
        }

        @Override
        public long getItemId(int position) {
            return isEdge(position) ? NO_ID : inner.getItemId(position - headerCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View edge = null;
            if (viewType == TYPE_REFRESH_HEADER) {
                edge = refreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                edge = footer;
            } else if (viewType <= TYPE_HEADER_BASE && TYPE_HEADER_BASE - viewType < headerViews.size()) {
                edge = headerViews.get(TYPE_HEADER_BASE - viewType);
            }
            if (edge == null) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            if (edge.getParent() instanceof ViewGroup) {
                ((ViewGroup) edge.getParent()).removeView(edge);
            }
            return new ViewHolder(edge) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isEdge(position)) {
                inner.onBindViewHolder(holder, position - headerCount());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isEdge(position)) {
                inner.onBindViewHolder(holder, position - headerCount(), payloads);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams && isEdge(holder.getLayoutPosition())) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }
}
