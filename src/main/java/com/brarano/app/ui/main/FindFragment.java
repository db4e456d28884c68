/*
 * Fills the shared home-tab layout with the discover title and empty text, then places a
 * HostListFragment in tab_content as a child fragment.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.video.fragment.HostListFragment;

/**
 * Home tab 0, discover: the hosts to call. Its list goes into tab_content.
 */
public class FindFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        ((TextView) view.findViewById(R.id.tab_title)).setText(R.string.tab_discover);
        ((TextView) view.findViewById(R.id.tab_empty)).setText(R.string.discover_empty);
        // Only on first creation; after a restore the child fragment manager brings the
        // HostListFragment back itself, so adding again would put a second one on top.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.tab_content, new HostListFragment()).commit();
        }
        return view;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // No method here subscribes to events.
        return false;
    }
}
