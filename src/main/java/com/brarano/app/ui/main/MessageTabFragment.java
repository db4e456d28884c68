/*
 * Builds the tab's content in code: a liked-me entry above a frame that holds the conversation
 * RecyclerView. The frame also serves as the container for LikedMeFragment, so toggleLikedMe adds
 * it over the list or removes it. Each SessionsChangedEvent redraws the list and shows the empty
 * text only when the adapter has no rows. The adapter lives as long as the fragment, so a
 * recreated view reuses it.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.EventStore;
import com.brarano.app.ui.adapter.MessageListAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home messages tab: the conversation list (EventStore's), kept up to date as messages come and
 * go; a row opens its conversation. Above it, an entry shows or hides the users who like me
 * (LikedMeFragment). Its list goes into tab_content.
 */
public class MessageTabFragment extends BaseFragment {
    private final MessageListAdapter adapter = new MessageListAdapter();
    private TextView empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        ((TextView) view.findViewById(R.id.tab_title)).setText(R.string.tab_message);
        MeFragment.leadBackToIndex(this, view);
        empty = view.findViewById(R.id.tab_empty);
        empty.setText(R.string.message_empty);
        RecyclerView list = new RecyclerView(inflater.getContext());
        // Android saves a view's state, such as scroll position, only when the view has an id.
        list.setId(R.id.message_list);
        list.setLayoutManager(new CustomLinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        FrameLayout body = new FrameLayout(inflater.getContext());
        // toggleLikedMe looks up and fills this frame by this id, so the liked-me list is drawn
        // over the conversation list in the same frame.
        body.setId(R.id.liked_me_content);
        body.addView(list);
        // Passing container with false gives the entry its layout params without attaching it
        // here; the column attaches it below.
        TextView likedMe = (TextView) inflater.inflate(R.layout.liked_me_entry, container, false);
        likedMe.setOnClickListener(v -> toggleLikedMe());
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(likedMe);
        // MATCH_PARENT height in a vertical column gives the body the space left under the entry.
        column.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((FrameLayout) view.findViewById(R.id.tab_content)).addView(column);
        // Called directly so the empty text matches the adapter's first count before any event
        // arrives; the handler never reads the event.
        onSessionsChanged(null);
        return view;
    }

    /** Shows the users who like me over the list, or hides them. */
    private void toggleLikedMe() {
        // Whatever fragment is in the frame decides the action, so each tap alternates between
        // adding and removing.
        Fragment shown = getChildFragmentManager().findFragmentById(R.id.liked_me_content);
        if (shown != null) {
            getChildFragmentManager().beginTransaction().remove(shown).commit();
        } else {
            getChildFragmentManager().beginTransaction().add(R.id.liked_me_content, new LikedMeFragment()).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionsChanged(EventStore.SessionsChangedEvent event) {
        // The event does not say which session changed, so every row is redrawn.
        adapter.notifyDataSetChanged();
        empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // On because onSessionsChanged subscribes to EventStore's events.
        return true;
    }
}
