/* Replacement for SmartRefreshLayout (written for this app, not the library's code): a ViewGroup
 * holding an optional RefreshHeader child, one content child and an optional RefreshFooter child.
 * Pulling down while the content is at its top refreshes, pulling up at its bottom loads more;
 * each gesture is offered only when its listener is set. The header and footer sit outside the
 * layout's bounds and come into view as the whole layout scrolls with the finger. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Drives one gesture at a time through RefreshState: checkDrag claims a vertical move once the
 * content under the finger can scroll no further that way, onPull scrolls the whole layout by half
 * the finger's travel and switches between the pull and release states at the header or footer's
 * measured height, and onRelease either starts the listener's work or returns to None.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** The finger moves the layout by half its own distance. */
    private static final float DRAG_RATE = 0.5f;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private RefreshState state = RefreshState.None;
    private final int touchSlop;
    private final int defaultTriggerHeight;
    private float downY;
    private float downX;
    private boolean dragging;
    private boolean pullDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTriggerHeight = new DensityUtil().dip2px(60);
    }

    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public void requestDrawBackgroundForHeader(int backgroundColor) {
            if (header != null && backgroundColor != 0) {
                header.getView().setBackgroundColor(backgroundColor);
            }
        }

        @Override
        public void requestDrawBackgroundForFooter(int backgroundColor) {
            if (footer != null && backgroundColor != 0) {
                footer.getView().setBackgroundColor(backgroundColor);
            }
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** The content's own scrolling is checked on every gesture, nested or not. */
    public void setEnableNestedScroll(boolean enabled) {
    }

    /** This layout never bounces past the content's ends on a fling. */
    public void setEnableOverScrollBounce(boolean enabled) {
    }

    public void finishRefresh() {
        finish(header, RefreshState.Refreshing, true);
    }

    public void finishLoadMore(boolean success) {
        finish(footer, RefreshState.Loading, success);
    }

    private void finish(RefreshInternal view, RefreshState running, boolean success) {
        if (state != running) {
            return;
        }
        int delay = view != null ? view.onFinish(this, success) : 0;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == running) {
                    moveTo(0);
                    // Returns straight to None, whereas the library first passes through its own
                    // finish states while the header or footer closes.
                    setState(RefreshState.None);
                }
            }
        }, delay);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            content.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = content.getMeasuredHeight();
            }
        }
        int edgeSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        for (RefreshInternal edge : new RefreshInternal[]{header, footer}) {
            if (edge != null) {
                edge.getView().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), edgeSpec);
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        if (header != null) {
            View v = header.getView();
            v.layout(0, -v.getMeasuredHeight(), width, 0);
            if (changed) {
                header.onInitialized(kernel, v.getMeasuredHeight(), v.getMeasuredHeight());
            }
        }
        if (footer != null) {
            View v = footer.getView();
            v.layout(0, height, width, height + v.getMeasuredHeight());
            if (changed) {
                footer.onInitialized(kernel, v.getMeasuredHeight(), v.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return checkDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // Also reached when the content did not take the touch itself.
            return checkDrag(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN && state == RefreshState.None;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                onPull((int) ((ev.getY() - downY) * DRAG_RATE));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                onRelease();
                break;
        }
        return true;
    }

    /** Starts a pull once the finger has moved vertically past the slop towards an end the content has reached. */
    private boolean checkDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && state == RefreshState.None && Math.abs(dy) > touchSlop
                        && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    pullDown = dy > 0;
                    if (pullDown ? onRefreshListener != null : onLoadMoreListener != null) {
                        dragging = !canScroll(content, downX, downY, pullDown ? -1 : 1);
                        downY = ev.getY();
                    }
                }
                break;
        }
        return dragging;
    }

    /** offset > 0 pulls the header down, offset < 0 pulls the footer up. */
    private void onPull(int offset) {
        offset = pullDown ? Math.max(offset, 0) : Math.min(offset, 0);
        moveTo(offset);
        RefreshInternal edge = pullDown ? header : footer;
        int trigger = triggerHeight(edge);
        boolean past = Math.abs(offset) >= trigger;
        if (pullDown) {
            setState(past ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            setState(past ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        if (edge != null) {
            edge.onPulling(Math.abs(offset) / (float) trigger, Math.abs(offset), trigger, trigger);
        }
    }

    private void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.RefreshReleased);
            start(header, RefreshState.Refreshing, triggerHeight(header));
            onRefreshListener.onRefresh(this);
        } else if (state == RefreshState.ReleaseToLoad) {
            start(footer, RefreshState.Loading, -triggerHeight(footer));
            onLoadMoreListener.onLoadMore(this);
        } else {
            moveTo(0);
            setState(RefreshState.None);
        }
    }

    private void start(RefreshInternal edge, RefreshState running, int offset) {
        moveTo(offset);
        if (edge != null) {
            edge.onReleased(this, Math.abs(offset), Math.abs(offset));
            edge.onStartAnimator(this, Math.abs(offset), Math.abs(offset));
        }
        setState(running);
    }

    private int triggerHeight(RefreshInternal edge) {
        int h = edge != null ? edge.getView().getMeasuredHeight() : 0;
        return h > 0 ? h : defaultTriggerHeight;
    }

    /**
     * Jumps to the offset at once, with no animation and no onReleasing calls, unlike the library,
     * which animates the header or footer open and closed.
     */
    private void moveTo(int offset) {
        scrollTo(0, -offset);
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    /** Whether v, or a child of it under the point (x, y) in v's parent, can still scroll that way. */
    private static boolean canScroll(View v, float x, float y, int direction) {
        if (v == null) {
            return false;
        }
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            float localX = x - v.getLeft() + v.getScrollX();
            float localY = y - v.getTop() + v.getScrollY();
            Rect hit = new Rect();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                child.getHitRect(hit);
                if (child.getVisibility() == VISIBLE && hit.contains((int) localX, (int) localY)
                        && canScroll(child, localX, localY, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
