/*
 * Shows users who liked the signed-in user as avatar and nickname rows. The list stays empty until
 * refreshData copies VideoFeedManager's current list and redraws. Changes made there afterwards
 * show only after the next refreshData.
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.videogame.VideoFeedManager;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.event.ItemClickEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who like the signed-in user (VideoFeedManager's, as of the last refreshData); a tap
 * posts an ItemClickEvent.
 */
public class LikedMeListAdapter extends RecyclerView.Adapter<LikedMeListAdapter.Holder> {
	private List<UserInfo> users = new ArrayList<>();

	public void refreshData() {
		users = new ArrayList<>(VideoFeedManager.getInstance().getLikedMe());
		notifyDataSetChanged();
	}

	/**
	 * Returns the same value as getItemCount: the number of users in the last snapshot.
	 */
	public int getDataCount() {
		return users.size();
	}

	@Override
	public int getItemCount() {
		return users.size();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.liked_me_item, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder h, int position) {
		UserInfo u = users.get(position);
		GlideUtils.getInstance().loadAvatar(h.avatar, u.getHeadImg());
		h.name.setText(u.getNickName());
		// The posted ItemClickEvent is built with no user or position from the row.
		h.itemView.setOnClickListener(v -> EventBus.getDefault().post(new ItemClickEvent()));
	}

	static class Holder extends RecyclerView.ViewHolder {
		final ImageView avatar;
		final TextView name;

		Holder(View view) {
			super(view);
			avatar = view.findViewById(R.id.liked_avatar);
			name = view.findViewById(R.id.liked_name);
		}
	}
}
