/*
 * Shows an array of recharge products as grid cells and posts a CardSelectEvent on the default
 * EventBus when one is tapped, leaving the reaction to whichever subscriber receives it. setCards
 * replaces the whole array and redraws every cell. Each cell's look follows from three traits of
 * its product: id 0 marks the gift card, and isAvailable and isAutoRenew choose among the
 * remaining states.
 */
package com.brarano.app.ui.adapter;

import android.text.TextUtils;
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
import com.brarano.app.util.ResUtils;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.ui.event.CardSelectEvent;

import org.greenrobot.eventbus.EventBus;

public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setCards is called; a null or empty array both mean zero cells.
     */
    private RechargeProduct[] cards = null;

    public void setCards(RechargeProduct[] cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_gridview, parent, false);
        return new CardViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cardViewHolder = (CardViewHolder) holder;

        if (cards == null || cards.length == 0) {
            return;
        }

        // position indexes the array as given, so cells appear in the caller's array order.
        final RechargeProduct product = cards[position];
        if (product == null) {
            return;
        }

        boolean isGift = product.getId() == 0;
        boolean payRequired = product.isAvailable();

        // Gift card: when available, price and count show on a bg_color_1 background in white;
        // otherwise the check mark and tvGetTomorrow show instead, on bg_color_5. Other cards:
        // auto-renew ones show the vip block on the icon_vip_grid background, and the rest show
        // price and count on bg_color_5.
        if (isGift) {
            cardViewHolder.vip.setVisibility(View.GONE);
            cardViewHolder.tvGetTomorrow.setVisibility(payRequired ? View.GONE : View.VISIBLE);
            cardViewHolder.ivChecked.setVisibility(payRequired ? View.GONE : View.VISIBLE);
            cardViewHolder.cardNum.setVisibility(payRequired ? View.VISIBLE : View.GONE);
            cardViewHolder.giftPrice.setVisibility(payRequired ? View.VISIBLE : View.GONE);
        } else {
            cardViewHolder.tvGetTomorrow.setVisibility(View.GONE);
            cardViewHolder.ivChecked.setVisibility(View.GONE);
            cardViewHolder.cardNum.setVisibility(product.isAutoRenew() ? View.GONE : View.VISIBLE);
            cardViewHolder.giftPrice.setVisibility(product.isAutoRenew() ? View.GONE : View.VISIBLE);
            cardViewHolder.vip.setVisibility(product.isAutoRenew() ? View.VISIBLE : View.GONE);
        }

        //设置价格text颜色
        cardViewHolder.giftPrice.setTextColor(ResUtils.getColor(isGift ? R.color.white : R.color.font_color_5));
        //设置卡片数量颜色
        cardViewHolder.cardNum.setTextColor(ResUtils.getColor(isGift ? R.color.white : R.color.font_color_1));
        //设置当前卡片价格金额
        String amount = product.getAmount();
        // The amount string is shown as the price unchanged, and the points are turned into text
        // for the count.
        cardViewHolder.giftPrice.setText(amount);
        //设置当前卡片数量
        cardViewHolder.cardNum.setText(product.getPoints() + "");

        //设置item背景颜色
        if (isGift && payRequired) {
            cardViewHolder.itemView.setBackgroundResource(R.color.bg_color_1);
        } else {
            if (product.isAutoRenew()){
                cardViewHolder.itemView.setBackgroundResource(R.drawable.icon_vip_grid);
            }else {
                cardViewHolder.itemView.setBackgroundResource(R.color.bg_color_5);
            }
        }

        cardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardSelectEvent event = new CardSelectEvent();
                // The event carries the bound product itself, so the subscriber receives the same
                // instance that is held in cards.
                event.card = product;
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the array length, and is 0 while no cards are set.
        return cards == null ? 0 : cards.length;
    }


    public static class CardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_card_num)
        TextView cardNum;
        @BindView(R.id.txt_gift_point)
        TextView giftPrice;

        @BindView(R.id.iv_vip)
        LinearLayout vip;

        @BindView(R.id.ivChecked)
        ImageView ivChecked;

        @BindView(R.id.tvGetTomorrow)
        TextView tvGetTomorrow;

        public CardViewHolder(View view) {
            super(view);
            // bind fills the five annotated fields through CardAdapter$CardViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
