/*
 * Shows the blocked-users list. onCreate sets the title and back button, attaches a
 * BlackListAdapter to the RecyclerView and asks BlackListManager for the list, and each BlockEvent
 * after that redraws all rows.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.logic.BlackListManager;
import com.brarano.app.ui.adapter.BlackListAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;

/**
 * The users one blocked (BlackListAdapter); a row's remove unblocks that user.
 */
public class BlackListActivity extends BaseActivity {
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.black_list);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(new BlackListAdapter());
        // The request is sent after the adapter is attached, so the list starts empty and the
        // BlockEvent handler below redraws it.
        BlackListManager.getInstance().requestBlackList();
    }

    @Subscribe
    public void onBlock(BlackListManager.BlockEvent event) {
        // The event's fields are not checked, so any BlockEvent redraws every row, whether it
        // carries the loaded list or a single block or unblock.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
