/*
 * Lists payment channels with a name, a logo loaded through GlideUtils and a check box, keeping
 * one choice as selectedIndex. Tapping a row or its check box stores that row's position and
 * redraws all rows, so only the row at that index shows checked. getSelectedChannel returns the
 * channel at the stored index, and setChannels leaves the index as it is.
 */
package com.brarano.app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.net.bean.PayChannelResponse;

public class VideoCardPayChannelAdapter extends RecyclerView.Adapter<VideoCardPayChannelAdapter.UserLevelViewHolder> {
    private PayChannelResponse.PayChannel[] channels;
    /**
     * Starts at 0, so the first channel is checked until a tap or setSelectedChannel picks
     * another.
     */
    private int selectedIndex = 0;

    @Override
    public UserLevelViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(final UserLevelViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public UserLevelViewHolder createHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_game_card_pay_channel, viewGroup, false);
        return new UserLevelViewHolder(view);
    }

    public void bindHolder(final UserLevelViewHolder holder, int pos) {
        // The empty branch inverts the range test; a bad position, null array or null channel
        // leaves the views as they were.
        if (pos >= 0 && channels != null && pos < channels.length) {
        } else {
            return;
        }
        final PayChannelResponse.PayChannel channel = channels[pos];
        if (channel == null) {
            return;
        }

        // Adding "" makes a null name show as the text null.
        holder.tvTitle.setText(channel.getName()+"");
        GlideUtils.getInstance().loadImage(holder.iv, channel.getLogo());
        // E.g. with selectedIndex 2 and three channels, row 2 binds checked while rows 0 and 1 are
        // set unchecked, which also resets recycled holders.
        if (pos == selectedIndex) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = holder.getAdapterPosition();
                // A CheckBox toggles itself on click, so tapping the checked box would uncheck it;
                // this sets it back before the redraw.
                holder.checkBox.setChecked(true);
                VideoCardPayChannelAdapter.this.notifyDataSetChanged();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap selects the same way but leaves the box to the redraw.
                selectedIndex = holder.getAdapterPosition();
                VideoCardPayChannelAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return ArrayUtils.isEmpty(channels) ? 0 : channels.length;
    }

    public void setChannels(PayChannelResponse.PayChannel[] channels) {
        this.channels = channels;
        this.notifyDataSetChanged();
    }

    /**
     * Checks the listed channel of the same type and eType; with none listed the choice stays.
     */
    public void setSelectedChannel(PayChannelResponse.PayChannel channel) {
        // The loop goes on after a match, so with several matching channels the last one wins,
        // each match redrawing the list.
        for (int i = 0; channel != null && channels != null && i < channels.length; i++) {
            if (TextUtils.equals(channel.getType(), channels[i].getType())
                    && TextUtils.equals(channel.geteType(), channels[i].geteType())) {
                selectedIndex = i;
                notifyDataSetChanged();
            }
        }
    }

    public PayChannelResponse.PayChannel getSelectedChannel(){
        if (ArrayUtils.isEmpty(channels)) {
            return null;
        }
        // An index outside the array, e.g. after setChannels supplies a shorter one, gives null.
        if(channels.length > selectedIndex && selectedIndex >= 0){
            return channels[selectedIndex];
        }else{
            return null;
        }
    }

    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.checkBox)
        CheckBox checkBox;
        @BindView(R.id.iv)
        ImageView iv;

        public UserLevelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
