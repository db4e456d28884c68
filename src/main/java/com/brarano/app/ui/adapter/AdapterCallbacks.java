package com.brarano.app.ui.adapter;

import android.view.View;

/**
 * Callbacks the app's list adapters report through.
 */
public class AdapterCallbacks {

    /**
     * A row was tapped: its adapter position and its view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View itemView);
    }
}
