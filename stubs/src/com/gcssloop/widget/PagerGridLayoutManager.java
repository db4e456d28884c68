package com.gcssloop.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the pager-layoutmanager library's PagerGridLayoutManager (not served here), with
 * the members the app calls: items fill pages of rows x columns, row by row, and the pages lie
 * side by side (HORIZONTAL) or one below the other (VERTICAL); the list scrolls across pages.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
	public static final int VERTICAL = 0;
	public static final int HORIZONTAL = 1;

	public interface PageListener {
		void onPageSizeChanged(int pageSize);

		void onPageSelect(int pageIndex);
	}

	private final int rows, columns, orientation;
	private int offset, page = -1;
	private PageListener listener;

	public PagerGridLayoutManager(int rows, int columns, int orientation) {
		this.rows = rows;
		this.columns = columns;
		this.orientation = orientation;
	}

	public void setPageListener(PageListener listener) {
		this.listener = listener;
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
	}

	int pages() {
		return (getItemCount() + rows * columns - 1) / (rows * columns);
	}

	/** The width of a page, or its height when the pages lie one below the other. */
	int pageSize() {
		return orientation == HORIZONTAL ? getWidth() : getHeight();
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		detachAndScrapAttachedViews(recycler);
		offset = Math.max(0, Math.min(offset, (pages() - 1) * pageSize()));
		int w = getWidth() / columns, h = getHeight() / rows;
		// Every item gets a view laid out here, on screen or not, and no view is recycled while
		// scrolling, whereas the library's manager lays out only the items that fall within the
		// visible area.
		for (int i = 0; i < getItemCount(); i++) {
			int p = i / (rows * columns), r = i % (rows * columns) / columns, c = i % columns;
			int x = c * w + (orientation == HORIZONTAL ? p * getWidth() - offset : 0);
			int y = r * h + (orientation == HORIZONTAL ? 0 : p * getHeight() - offset);
			View v = recycler.getViewForPosition(i);
			addView(v);
			measureChildWithMargins(v, getWidth() - w, getHeight() - h);
			layoutDecorated(v, x, y, x + w, y + h);
		}
		if (listener != null) {
			listener.onPageSizeChanged(pages());
		}
		selectPage();
	}

	void selectPage() {
		int p = pageSize() == 0 ? 0 : (offset + pageSize() / 2) / pageSize();
		if (p != page && listener != null) {
			listener.onPageSelect(p);
		}
		page = p;
	}

	int scrollBy(int d, RecyclerView.Recycler recycler) {
		int to = Math.max(0, Math.min(offset + d, Math.max(0, (pages() - 1) * pageSize())));
		d = to - offset;
		offset = to;
		if (orientation == HORIZONTAL) {
			offsetChildrenHorizontal(-d);
		} else {
			offsetChildrenVertical(-d);
		}
		selectPage();
		return d;
	}

	@Override
	public boolean canScrollHorizontally() {
		return orientation == HORIZONTAL;
	}

	@Override
	public boolean canScrollVertically() {
		return orientation == VERTICAL;
	}

	@Override
	public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
		return scrollBy(dx, recycler);
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		return scrollBy(dy, recycler);
	}

	@Override
	public int computeHorizontalScrollOffset(RecyclerView.State state) {
		return offset;
	}

	@Override
	public int computeVerticalScrollOffset(RecyclerView.State state) {
		return offset;
	}
}
