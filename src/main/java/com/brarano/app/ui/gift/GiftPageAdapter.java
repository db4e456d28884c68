/*
 * Keeps the page views in the order they were added and lends each one to the ViewPager when
 * asked. addPage notifies the pager so it picks up the new count.
 */
package com.brarano.app.ui.gift;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of views added in order (the pages of a gift or emoji panel).
 */
public class GiftPageAdapter extends PagerAdapter {
	private final List<View> pages = new ArrayList<>();

	public void addPage(View page) {
		pages.add(page);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity is the test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached from the pager; the list keeps it, so it can be added again
		// later.
		container.removeView((View) object);
	}
}
