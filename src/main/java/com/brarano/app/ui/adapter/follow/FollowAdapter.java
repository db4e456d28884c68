/*
 * Shows followed users as avatar and nickname rows. The list comes from setData and is used as
 * given. Taps go to an optional OnItemClickListener with the row's adapter position at the moment
 * of the tap.
 */
package com.brarano.app.ui.adapter.follow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.protocol.FollowProtocol;
import com.brarano.app.ui.adapter.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The users one follows: avatar and nickname; a tap reports the row's position.
 */
public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.Holder> {
    private List<FollowProtocol.FollowItem> data = new ArrayList<>();
    private OnItemClickListener listener;

    public void setData(List<FollowProtocol.FollowItem> data) {
        // The list is kept as passed, not copied. A null list becomes an empty one, so
        // getItemCount and onBindViewHolder never see null. No notify call is made here.
        this.data = data == null ? new ArrayList<FollowProtocol.FollowItem>() : data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // position indexes the list stored by the last setData.
        FollowProtocol.FollowItem item = data.get(position);
        holder.tvName.setText(item.nickName);
        GlideUtils.getInstance().loadAvatar(holder.ivHeader, item.headImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time so it follows moved rows. It can be
                    // RecyclerView.NO_POSITION (-1) while the adapter is updating.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivHeader;
        TextView tvName;

        Holder(View view) {
            super(view);
            ivHeader = view.findViewById(R.id.ivHeader);
            tvName = view.findViewById(R.id.tvName);
        }
    }
}
