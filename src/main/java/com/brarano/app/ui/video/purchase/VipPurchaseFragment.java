/*
 * Shows the VIP cards held by ChargeManager and lets the user pick one, open the pay panel and
 * pay. When the cards are not loaded yet, onCreateView asks ChargeManager to load them, and the
 * cards are drawn when a charge event arrives over EventBus. The pay channel list is filled the
 * same way. The fields selected, autoStart and root are shared by the click handlers and
 * onChargeEvent. The pay panel needs a selected card, so opening it does nothing until showCards
 * has run at least once.
 */
package com.brarano.app.ui.video.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.logic.ChargeManager;
import com.brarano.app.logic.net.bean.PayChannelResponse;
import com.brarano.app.logic.videogame.GameRequestManager;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.ui.adapter.VideoCardPayChannelAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;

/**
 * The VIP offer shown over a chat, a call or the video feed: the VIP cards, one chosen (the first
 * auto-renew one by default), then the pay panel with the pay channels. Closing it tells the
 * listener; isPurchased says whether a purchase made here was paid. With autoStart the pay panel
 * opens at once.
 */
public class VipPurchaseFragment extends BaseFragment {
    /**
     * May stay null; close then notifies no one.
     */
    private PurchaseListener listener;
    private boolean autoStart;
    private boolean purchased;
    /**
     * Stays null until showCards runs; after that it keeps the user's pick across every rebuild of
     * the list.
     */
    private RechargeProduct selected;
    private View root;
    /**
     * Created with the fragment, so channel events can fill it even before the list is shown; pay
     * reads the user's channel choice from it.
     */
    private final VideoCardPayChannelAdapter channelAdapter = new VideoCardPayChannelAdapter();

    /** uid: the user the purchase is for; source: where it is offered ("0" call, "2" feed, "4" chat). */
    public static VipPurchaseFragment newInstance(String uid, String source) {
        VipPurchaseFragment fragment = new VipPurchaseFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPurchaseListener(PurchaseListener listener) {
        this.listener = listener;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean isPurchased() {
        return purchased;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_vip_purchase, container, false);
        RecyclerView channels = root.findViewById(R.id.recyclerView1);
        channels.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        channels.setAdapter(channelAdapter);
        root.findViewById(R.id.btn_close).setOnClickListener(v -> close());
        root.findViewById(R.id.btn_buy).setOnClickListener(v -> openPay());
        // A tap on the panel's own background closes it; taps on its buttons go to their own
        // listeners instead.
        root.findViewById(R.id.layoutPayDialog).setOnClickListener(v -> v.setVisibility(View.GONE));
        root.findViewById(R.id.buttonPay).setOnClickListener(v -> pay());
        // If the cards are not loaded yet, the list is drawn later by onChargeEvent when the load
        // finishes.
        if (ChargeManager.getInstance().getVipCards() == null) {
            ChargeManager.getInstance().loadVipCards();
        } else {
            showCards();
        }
        return root;
    }

    private void showCards() {
        LinearLayout list = root.findViewById(R.id.vip_list);
        list.removeAllViews();
        // This snapshot is taken before the loop, so a card the user already picked is never
        // replaced by the default choice.
        RechargeProduct chosen = selected;
        for (final RechargeProduct card : ChargeManager.getInstance().getVipCards()) {
            // The default is picked only while nothing is chosen. The first card is taken, then
            // replaced by the first auto-renew card if the current one is not auto-renew. For [A
            // plain, B auto, C auto]: A is taken, then B replaces it, and C is skipped because B
            // is already auto-renew. With no auto-renew card, the first card stays.
            if (chosen == null && (selected == null || card.isAutoRenew() && !selected.isAutoRenew())) {
                selected = card;
            }
        }
        for (final RechargeProduct card : ChargeManager.getInstance().getVipCards()) {
            View item = getLayoutInflater().inflate(R.layout.vip_item, list, false);
            ((TextView) item.findViewById(R.id.vip_name)).setText(card.getName());
            ((TextView) item.findViewById(R.id.tv_buy)).setText(card.getAmount());
            item.findViewById(R.id.tv_auto_renew).setVisibility(card.isAutoRenew() ? View.VISIBLE : View.INVISIBLE);
            // The highlight is matched by reference against the card objects of this list.
            item.setBackgroundResource(card == selected ? R.drawable.vip_item_choosed_bg : R.drawable.vip_item_bg);
            item.setOnClickListener(v -> {
                selected = card;
                showCards();
            });
            list.addView(item);
        }
        if (autoStart) {
            // Cleared before openPay so the panel opens only on the first render, not again on
            // each rebuild after a card tap.
            autoStart = false;
            openPay();
        }
    }

    private void openPay() {
        // The buy button can be tapped before the cards arrive; nothing is selected then, so the
        // panel does not open.
        if (selected == null) {
            return;
        }
        ChargeManager.getInstance().selectCard(selected.getId());
        root.findViewById(R.id.layoutPayDialog).setVisibility(View.VISIBLE);
        ((TextView) root.findViewById(R.id.title)).setText(R.string.buy_vip);
        ((TextView) root.findViewById(R.id.tvValue)).setText(selected.getAmount());
        // Reads the arguments set by newInstance, so the fragment must be created through it or
        // getArguments returns null.
        GameRequestManager.getInstance().reportBuyClick(getArguments().getString("uid"),
                GameRequestManager.formatSceneType(getArguments().getString("source")), selected.getName(), selected.getAmount());
    }

    private void pay() {
        // The panel closes even when no channel is chosen; payment starts only when the adapter
        // has a selected channel.
        root.findViewById(R.id.layoutPayDialog).setVisibility(View.GONE);
        PayChannelResponse.PayChannel channel = channelAdapter.getSelectedChannel();
        if (channel != null) {
            ChargeManager.getInstance().pay(selected, channel.getType(), channel.geteType(), getActivity());
        }
    }

    private void close() {
        // Only tells the listener; removing the fragment is left to the listener.
        if (listener != null) {
            listener.onPurchaseClosed();
        }
    }

    @Subscribe
    public void onChargeEvent(ChargeManager.ChargeEvent event) {
        // Events that arrive before onCreateView are dropped, since showCards and the pay panel
        // both need root.
        if (root == null) {
            return;
        }
        if (event.getEventType() == 157) {
            showCards();
        } else if (event.getEventType() == 104) {
            channelAdapter.setChannels(ChargeManager.getInstance().getPayChannels());
        } else if (event.getEventType() == 80 && event.getResult() == 0) {
            // Set only by event type 80 with result 0, and never cleared afterwards.
            purchased = true;
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
