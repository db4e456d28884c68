package com.brarano.app.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.base.BaseFragment;

/**
 * Home tab "me": the signed-in user's ID and the entries to their own screens.
 */
public class MeFragment extends BaseFragment {

    private TextView tvId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        tvId = view.findViewById(R.id.tv_id);
        ViewGroup entries = view.findViewById(R.id.me_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            entries.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent().setClassName(v.getContext(), "com.brarano.app.ui." + v.getTag()));
                }
            });
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        tvId.setText(getString(R.string.me_id, MeowApp.getInstance().getUid()));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
