package com.brarano.app.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.ui.MainActivity;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.MenuEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Home tab "me": the signed-in user's ID and the entries to their own screens.
 */
public class MeFragment extends BaseFragment {

    private static final int REQUEST_COUNTRY = 1;
    private TextView tvId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        tvId = view.findViewById(R.id.tv_id);
        leadBackToIndex(this, view);
        ViewGroup entries = view.findViewById(R.id.me_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            entries.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent().setClassName(v.getContext(), "com.brarano.app.ui." + v.getTag());
                    // the country picked comes back as the result
                    if ("CountryCodeActivity".equals(v.getTag())) {
                        startActivityForResult(intent, REQUEST_COUNTRY);
                    } else {
                        startActivity(intent);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Shown by MainActivity (its mine and messages tabs), fragment's title (tab_title in view) leads
     * back to its index, as the index's title leads there; in the home's tabs it is a plain title.
     */
    static void leadBackToIndex(Fragment fragment, View view) {
        if (fragment.getActivity() instanceof MainActivity) {
            TextView title = view.findViewById(R.id.tab_title);
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_back, 0, 0, 0);
            title.setOnClickListener(v -> EventBus.getDefault().post(new MenuEvent(2)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tvId.setText(getString(R.string.me_id, MeowApp.getInstance().getUid()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK) {
            UserManager.getInstance().updateMyCountryCode(data.getStringExtra("code"));
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
