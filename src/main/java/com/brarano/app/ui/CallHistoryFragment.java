/*
 * Shows one call history list chosen by the fragment's "type" argument. onCreateView reads the
 * type, hands it to the adapter and asks CallRecordManager for those records. Record events,
 * delivered on the main thread, redraw the list only when their type matches.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.CallRecordManager;
import com.brarano.app.ui.adapter.CallHistoryAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One call log list, of the "type" argument (3 random matches, 4 calls placed), loaded from the
 * server when the page is created.
 */
public class CallHistoryFragment extends BaseFragment {
    private final CallHistoryAdapter adapter = new CallHistoryAdapter();
    private int type;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_history, container, false);
        // With no arguments bundle, or no "type" key in it, the page falls back to type 4.
        type = getArguments() == null ? 4 : getArguments().getInt("type", 4);
        adapter.setListType(type);
        RecyclerView list = view.findViewById(R.id.recyclerView);
        list.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        CallRecordManager.getInstance().requestRecords(type);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecords(CallRecordManager.CallRecordEvent event) {
        // Both list types share CallRecordEvent, so without this check a type 3 reply would also
        // redraw an open type 4 page.
        if (event.type == type) {
            adapter.notifyDataSetChanged();
        }
    }
}
