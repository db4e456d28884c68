package com.brarano.app.ui.adapter.listener;

/**
 * A list row was tapped: its adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
