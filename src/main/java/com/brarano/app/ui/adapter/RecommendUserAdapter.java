/*
 * Lists recommended users read from RecommendManager, with one friend_item row per user.
 * getItemCount and onBindViewHolder both re-read the manager's list, so the adapter holds no data
 * of its own. Rows are styled by whether the user is chosen, and a tap is passed to the optional
 * listener with the row's position.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.util.AvatarUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.RecommendManager;
import com.brarano.app.logic.model.RecommendUser;

import java.util.ArrayList;

public class RecommendUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The context is kept to resolve text colors on each bind.
     */
    private Context context;
    private LayoutInflater inflater;
    private AdapterCallbacks.OnItemClickListener listener;

    public RecommendUserAdapter(Context context, AdapterCallbacks.OnItemClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout params from
        // friend_item's root.
        View view = inflater.inflate(R.layout.friend_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null list or a null entry returns early, and the recycled row keeps its previous
        // content.
        ArrayList<RecommendUser> recommendUsers = RecommendManager.getInstance().getRecommendUsers();
        if (recommendUsers == null) {
            return;
        }
        RecommendUser user = recommendUsers.get(position);
        if (user == null) {
            return;
        }
        viewHolder.tvUsername.setText(user.getName());
        viewHolder.tvContactname.setText(user.getUsername());
        // Users with a blank avatar URL get a default avatar resource chosen from their uid
        // instead of a network load.
        if (StringUtils.isBlank(user.getAvatarUrl())) {
            viewHolder.headerImage.setImageResource(AvatarUtils.getDefaultAvatarRes(user.getUid()));
        } else {
            GlideUtils.getInstance().loadAvatar(viewHolder.headerImage, user.getAvatarUrl());
        }
        // Chosen users get dimmed name colors, the status icon shows and the action button hides;
        // unchosen users get the opposite.
        if (user.isChoosed()) {
            viewHolder.tvUsername.setTextColor(context.getResources().getColor(R.color.font_color_2));
            viewHolder.tvContactname.setTextColor(context.getResources().getColor(R.color.font_color_2));
            viewHolder.btn_oprate.setVisibility(View.GONE);
            viewHolder.btn_send.setVisibility(View.GONE);
            viewHolder.status.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvUsername.setTextColor(context.getResources().getColor(R.color.font_color_8));
            viewHolder.tvContactname.setTextColor(context.getResources().getColor(R.color.font_color_1));
            viewHolder.btn_oprate.setVisibility(View.VISIBLE);
            // btn_send stays hidden in both states.
            viewHolder.btn_send.setVisibility(View.GONE);
            viewHolder.status.setVisibility(View.GONE);
        }

        // The listener receives the position this row was bound with and does nothing if no
        // listener was given.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, viewHolder.itemView);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        ArrayList<RecommendUser> recommendUsers = RecommendManager.getInstance().getRecommendUsers();
        return recommendUsers == null ? 0 : recommendUsers.size();
    }

    /**
     * ButterKnife.bind fills these fields from friend_item by the annotated ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_image)
        ImageView headerImage;

        @BindView(R.id.tv_username)
        TextView tvUsername;

        @BindView(R.id.tv_contactname)
        TextView tvContactname;

        @BindView(R.id.btn_oprate)
        TextView btn_oprate;

        @BindView(R.id.btn_send)
        ImageView btn_send;

        @BindView(R.id.status)
        ImageButton status;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
