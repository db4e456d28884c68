package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout's RefreshHeader (not served here): a pull-down header view. */
public interface RefreshHeader {
}
