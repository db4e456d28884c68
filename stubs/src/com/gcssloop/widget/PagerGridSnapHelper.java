package com.gcssloop.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the pager-layoutmanager library's PagerGridSnapHelper (not served here): when a
 * list laid out by PagerGridLayoutManager stops scrolling, it settles on the nearest whole page.
 */
public class PagerGridSnapHelper {

	public void attachToRecyclerView(RecyclerView recyclerView) {
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView rv, int newState) {
				if (newState != RecyclerView.SCROLL_STATE_IDLE || !(rv.getLayoutManager() instanceof PagerGridLayoutManager)) {
					return;
				}
				PagerGridLayoutManager lm = (PagerGridLayoutManager) rv.getLayoutManager();
				int size = lm.pageSize(), off = lm.computeHorizontalScrollOffset(null);
				int d = size == 0 ? 0 : Math.round((float) off / size) * size - off;
				if (d != 0) {
					rv.smoothScrollBy(lm.canScrollHorizontally() ? d : 0, lm.canScrollHorizontally() ? 0 : d);
				}
			}
		});
	}
}
