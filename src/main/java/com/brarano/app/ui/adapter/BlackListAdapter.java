/*
 * Lists the users on the black list, one 60dp-high row each with avatar, nickname and a remove
 * button. The adapter keeps no copy of the data: getItemCount and onBindViewHolder both read
 * BlackListManager's current list on every call. The row count and each row's contents therefore
 * come from whatever list the manager returns at that moment.
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.BlackListManager;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.widget.CCCircleImageView;

import java.util.ArrayList;

/**
 * @description: 黑名单
 */
public class BlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from MeowApp's context with no parent, so any layout params on the XML root are
        // dropped; the params set next give every row full width and a fixed 60dp height.
        View view = LayoutInflater.from(MeowApp.getContext()).inflate(R.layout.black_list_item, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(60.0F));
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ArrayList<UserInfo> blackList = BlackListManager.getInstance().getBlackList();
        if (blackList == null || blackList.size() == 0) {
            return;
        }
        final UserInfo user = blackList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        GlideUtils.getInstance().loadImage(viewHolder.ivHeader,
                user.getHeadImg());
        viewHolder.tvName.setText(user.getNickName());
        // The listener captures this row's user, so a recycled holder gets a new listener for the
        // user it now shows, and the tap removes that user by UId through the manager.
        viewHolder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlackListManager.getInstance().removeFromBlackList(user.getUId());
            }
        });
    }

    @Override
    public int getItemCount() {

        ArrayList<UserInfo> blackList = BlackListManager.getInstance().getBlackList();
        // A null list from the manager counts as zero rows.
        return blackList == null ? 0 : blackList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivHeader)
        CCCircleImageView ivHeader;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.btn_remove)
        TextView btnRemove;

        ViewHolder(View view) {
            super(view);
            // ButterKnife.bind finds the matching ViewBinding class by name, and that class fills
            // the three @BindView fields from this row.
            ButterKnife.bind(this, view);
        }
    }
}
