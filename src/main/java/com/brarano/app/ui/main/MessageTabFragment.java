package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.ui.base.BaseFragment;

/**
 * Home messages tab: the conversation list. Its list goes into tab_content.
 */
public class MessageTabFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        ((TextView) view.findViewById(R.id.tab_title)).setText(R.string.tab_message);
        ((TextView) view.findViewById(R.id.tab_empty)).setText(R.string.message_empty);
        return view;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
