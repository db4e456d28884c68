package com.brarano.app.ui.widget;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;

/**
 * Pull-to-refresh header of the app's lists, on BGARefreshLayout's MeiTuan style header.
 */
public class RefreshViewHolder extends BGAMeiTuanRefreshViewHolder {

    public RefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    /**
     * The header shows animation only, so the text goes to the footer shown while loading.
     */
    public void setRefreshingText(String text) {
        setLoadingMoreText(text);
    }
}
