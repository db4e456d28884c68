/*
 * Shows a gift list in square cells, each a third of the screen wide. The list comes only from
 * setGifts, which replaces it and refreshes every row. The count and the binds both read that
 * field, and a null list gives no rows.
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.videogame.model.GiftInfo;

import java.util.ArrayList;

public class RecvGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is null until setGifts is called.
     */
    private ArrayList<GiftInfo> gifts;

    /**
     * The list is replaced as a whole, and notifyDataSetChanged rebinds every visible cell.
     */
    public void setGifts(ArrayList<GiftInfo> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recv_gift_item, null);
        // Cells are square at a third of the screen width, so a 1080px-wide screen gives 360×360.
        int size = DensityUtils.getScreenWidth(MeowApp.getContext()) / 3;
        view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // A null list or a null gift returns early and leaves the cell as it was.
            if (gifts == null) {
                return;
            }
            GiftInfo gift = gifts.get(position);
            if (gift == null) {
                return;
            }
            viewHolder.tvCount.setText(gift.sum);
            GlideUtils.getInstance().loadImage(viewHolder.ivGift, gift.imageUrl,0);
        }
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_gift)
        ImageView ivGift;

        @BindView(R.id.tv_count)
        TextView tvCount;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
