package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.1 (not served here): holds its content view; autoRefresh asks
 * the listener to refresh, and a list scrolled to its end asks it to load more, unless a refresh
 * or load is running, load-more is off or there is no more data. Header and footer are shown while they run.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener listener;
    private View header, footer;
    private boolean busy, noMoreData, loadMoreEnabled = true;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildAt(0) instanceof RecyclerView) {
            ((RecyclerView) getChildAt(0)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && loadMoreEnabled && !view.canScrollVertically(1) && !busy && !noMoreData && listener != null) {
                        busy = true;
                        show(footer, true);
                        listener.onLoadMore(SmartRefreshLayout.this);
                    }
                }
            });
        }
    }

    private void show(View v, boolean shown) {
        if (v != null) {
            v.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    private View add(View old, Object v) {
        removeView(old);
        addView((View) v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ((View) v).setVisibility(GONE);
        return (View) v;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        this.header = add(this.header, header);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        this.footer = add(this.footer, footer);
        return this;
    }

    /**
     * Only autoRefresh starts a refresh here, and dragging the content down does nothing. The
     * library's layout also starts a refresh when the content is pulled down past its header.
     */
    @Override
    public boolean autoRefresh() {
        if (busy || listener == null) {
            return false;
        }
        busy = true;
        show(header, true);
        listener.onRefresh(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        busy = false;
        show(header, false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        busy = false;
        show(footer, false);
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }
}
