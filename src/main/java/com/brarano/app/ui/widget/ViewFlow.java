/*
 * A page-change listener, setFlowIndicator and setSelection all go through updateIndicator. It
 * passes the adapter's page count and the current item to the indicator.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Horizontal pager of views (its adapter is a PagerAdapter) that keeps a CircleFlowIndicator in
 * step with the page shown.
 */
public class ViewFlow extends ViewPager {

    private CircleFlowIndicator indicator;

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    /**
     * Syncs at once, so an indicator attached after the adapter shows the right dots straight
     * away.
     */
    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        updateIndicator();
    }

    public void setSelection(int position) {
        // Jumps without the scroll animation.
        setCurrentItem(position, false);
        updateIndicator();
    }

    private void updateIndicator() {
        if (indicator != null) {
            // With no adapter the count is 0, so no dots are drawn.
            indicator.setPosition(getAdapter() == null ? 0 : getAdapter().getCount(), getCurrentItem());
        }
    }
}
