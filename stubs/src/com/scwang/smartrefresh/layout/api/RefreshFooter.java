package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout's RefreshFooter (not served here): a pull-up footer view. */
public interface RefreshFooter {
}
