package com.brarano.app.ui.widget.viewpager;

import android.view.View;

/**
 * Told about the pages of a paging list: the page now selected, a page scrolled past (with whether
 * another page follows), and the page the list settled on (with whether it is the last).
 */
public interface ViewPagerListener {

    void onPageSelected(View itemView);

    void onPageScrolled(View itemView, boolean hasNextPage, int position);

    void onPageSettled(View itemView, int position, boolean isBottom);
}
