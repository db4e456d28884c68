/*
 * Lays out recharge products as fixed-size cards, each drawn in one of three states. A product
 * with a non-empty iosId is either available, with the free badge and points, posting a
 * CardPaySelectedEvent on tap, or unavailable, with the checked and get-tomorrow marks, ignoring
 * taps. Any other product shows points and amount; a tap posts the product over EventBus, makes it
 * the selected card and redraws all cards. Selection lives in the products' own flags, not in the
 * adapter.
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

import org.greenrobot.eventbus.EventBus;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ResUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.ui.event.CardPaySelectedEvent;

public class VideoCardPayAdapter extends RecyclerView.Adapter<VideoCardPayAdapter.UserLevelViewHolder> {
    private RechargeProduct[] cards;


    @Override
    public UserLevelViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(final UserLevelViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public UserLevelViewHolder createHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_game_card, viewGroup, false);
        // three cards per row
        int w = (DensityUtils.getScreenWidth(MeowApp.getInstance()) - DensityUtils.dp2px(45.0F)) / 3;
        view.setLayoutParams(new LinearLayout.LayoutParams(w, DensityUtils.dp2px(100.0F)));
        return new UserLevelViewHolder(view);
    }

    public void bindHolder(UserLevelViewHolder holder, int pos) {
        // Out-of-range positions, a null array or a null card return without touching the views.
        if (pos >= 0 && cards != null && pos < cards.length) {
        } else {
            return;
        }
        final RechargeProduct card = cards[pos];
        if (card == null) {
            return;
        }

        // A non-empty iosId picks the available or unavailable state; the selected flag is not
        // consulted there.
        if (!StringUtils.isEmpty(card.getIosId())) {
            if (card.isAvailable()) {
                // Each branch sets every view's visibility and the background, since a holder is
                // recycled between cards in different states.
                holder.itemView.setBackgroundResource(R.drawable.bg_color_1_round_10);
                holder.ivFree.setVisibility(View.VISIBLE);
                holder.tvNum.setVisibility(View.VISIBLE);
                holder.tvNum.setTextColor(ResUtils.getColor(R.color.font_color_0));
                holder.btn.setVisibility(View.GONE);
                holder.ivChecked.setVisibility(View.GONE);
                holder.tvGetTomorrow.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new CardPaySelectedEvent());
                    }
                });

            } else {
                holder.ivChecked.setVisibility(View.VISIBLE);
                holder.tvGetTomorrow.setVisibility(View.VISIBLE);
                holder.ivFree.setVisibility(View.GONE);
                holder.btn.setVisibility(View.GONE);
                holder.tvNum.setVisibility(View.GONE);
                holder.itemView.setBackgroundResource(R.drawable.bg_color_3_round_10

                );
                // The empty listener replaces one a recycled holder may carry from another card,
                // so taps on this card do nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        } else {
            // The selected flag only changes the background; points and amount show either way.
            if (card.isSelected()) {
                holder.itemView.setBackgroundResource(R.drawable.bg_color_3_round_10_checked);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_color_3_round_10

                );
            }
            holder.ivFree.setVisibility(View.GONE);
            holder.ivChecked.setVisibility(View.GONE);
            holder.tvGetTomorrow.setVisibility(View.GONE);
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setTextColor(ResUtils.getColor(R.color.font_color_1));
            holder.btn.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the product itself, not a wrapper event, to EventBus's default bus.
                    EventBus.getDefault().post(card);
                    // Clearing every card's flag before setting this one leaves at most one card
                    // selected; notifyDataSetChanged then redraws all backgrounds.
                    for (RechargeProduct tmp : cards) {
                        tmp.setSelected(false);
                    }
                    card.setSelected(true);
                    VideoCardPayAdapter.this.notifyDataSetChanged();
                }
            });
        }
        // Appending "" hands setText text rather than a number; the unavailable state sets it too
        // though tvNum is hidden.
        holder.tvNum.setText(card.getPoints() + "");
        holder.btn.setText(card.getAmount());
    }

    @Override
    public int getItemCount() {
        return ArrayUtils.isEmpty(cards) ? 0 : cards.length;
    }

    /**
     * Replaces the array and redraws every card; which card looks selected comes from the new
     * products' flags.
     */
    public void setCards(RechargeProduct[] cards) {
        this.cards = cards;
        this.notifyDataSetChanged();
    }

    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.tvValue)
        TextView btn;
        @BindView(R.id.iv_free)
        ImageView ivFree;
        @BindView(R.id.ivChecked)
        ImageView ivChecked;
        @BindView(R.id.tvGetTomorrow)
        TextView tvGetTomorrow;

        public UserLevelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
