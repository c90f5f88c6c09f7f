// Stand-in for the pull-to-refresh library com.jwenfeng.library.pulltorefresh (not served).
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds one scrolling child (the list). Pulling the child down while it is at its top calls the
 * listener's refresh(); pulling it up while it is at its end calls loadMore(). A header or footer
 * shows meanwhile, until the screen calls finishRefresh() or finishLoadMore().
 */
public class PullToRefreshLayout extends FrameLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private BaseRefreshListener listener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private TextView header;
    private View footer;
    private int state = IDLE;
    private float downY;
    private float offset;
    private final int touchSlop;
    private final int trigger;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = bar("下拉刷新", Gravity.TOP);
        footer = bar("上拉加载更多", Gravity.BOTTOM);
        addView(header);
        addView(footer);
    }

    private TextView bar(String text, int gravity) {
        TextView bar = new TextView(getContext());
        bar.setText(text);
        bar.setTextColor(Color.GRAY);
        bar.setGravity(Gravity.CENTER);
        bar.setVisibility(GONE);
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, trigger, gravity));
        return bar;
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Replaces the default "load more" footer with the given view. */
    public void setFooterView(View view) {
        removeView(footer);
        view.setVisibility(GONE);
        footer = view;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, Gravity.BOTTOM));
    }

    /** Shows the header and calls refresh(), as a pull past the trigger does. */
    public void autoRefresh() {
        if (listener == null || !canRefresh || state >= REFRESHING) {
            return;
        }
        state = REFRESHING;
        header.setText("正在刷新…");
        header.setVisibility(VISIBLE);
        moveContent(trigger);
        listener.refresh();
    }

    /** Shows the footer and calls loadMore(), as a pull up past the trigger does. */
    public void autoLoadMore() {
        if (listener == null || !canLoadMore || state >= REFRESHING) {
            return;
        }
        state = LOADING;
        footer.setVisibility(VISIBLE);
        moveContent(-trigger);
        listener.loadMore();
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            reset();
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            reset();
        }
    }

    private void reset() {
        state = IDLE;
        header.setVisibility(GONE);
        header.setText("下拉刷新");
        footer.setVisibility(GONE);
        moveContent(0);
    }

    /** The child that the layout file put here: any child but the header and footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /**
     * The content jumps straight to the new offset through setTranslationY, so a finish or a
     * cancelled pull snaps it back at once, where the library animates the content's translation.
     */
    private void moveContent(float y) {
        offset = y;
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (state != IDLE || content == null) {
            return state == PULL_DOWN || state == PULL_UP;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh && !content.canScrollVertically(-1)) {
                    state = PULL_DOWN;
                    return true;
                }
                if (dy < -touchSlop && canLoadMore && !content.canScrollVertically(1)) {
                    state = PULL_UP;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached directly when the child takes no touches, e.g. an empty list.
        if (state == IDLE && !onInterceptTouchEvent(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        if (state != PULL_DOWN && state != PULL_UP) {
            return false;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (state == PULL_DOWN) {
                    moveContent(Math.max(0, dy) / 2);
                    header.setText(offset >= trigger ? "松开刷新" : "下拉刷新");
                    header.setVisibility(VISIBLE);
                } else {
                    moveContent(Math.min(0, dy) / 2);
                    footer.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean far = Math.abs(offset) >= trigger && ev.getActionMasked() == MotionEvent.ACTION_UP;
                boolean down = state == PULL_DOWN;
                state = IDLE;
                if (far && down) {
                    autoRefresh();
                } else if (far) {
                    autoLoadMore();
                }
                if (state == IDLE) {
                    reset();
                }
                return true;
        }
        return true;
    }
}
