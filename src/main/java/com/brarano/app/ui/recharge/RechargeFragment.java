/*
 * Shows recharge cards in a paged grid, with an auto-renew card placed first for users who are not
 * VIP, plus a pay panel that lists payment channels. Products, channels and user info live in
 * ChargeManager and UserManager: the fragment reads them, requests loads when lists are empty, and
 * redraws when their EventBus events arrive. Card taps come back as CardSelectEvent from
 * CardAdapter; a regular card becomes selectedCard, is selected in ChargeManager, opens the pay
 * panel and reports the click. The pay button then pays for selectedCard through the channel
 * chosen in the channel adapter.
 */
package com.brarano.app.ui.recharge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.ChargeManager;
import com.brarano.app.logic.net.bean.PayChannelResponse;
import com.brarano.app.logic.videogame.GameRequestManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.adapter.CardAdapter;
import com.brarano.app.ui.adapter.VideoCardPayChannelAdapter;
import com.brarano.app.ui.event.CardSelectEvent;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.SpaceItemDecoration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeFragment extends BaseFragment {

    /**
     * Marker the host activity may implement; onAttach keeps a reference only when it does.
     */
    public interface RechargeHost {
    }

    View rootView;
    RelativeLayout payLayout;
    TextView priceText;
    RecyclerView channelList;
    Button payButton;
    VideoCardPayChannelAdapter channelAdapter;

    RechargeHost host;

    private RecyclerView cardList;
    private CardAdapter cardAdapter;

    private String sendUserId = null;

    /**
     * Stores the target user id and the entry point under send2UserID and from. onItemClick reads
     * both back through getArguments when it reports a purchase click, so it relies on the
     * arguments having been set here.
     */
    public static RechargeFragment newInstance(String userId, String from) {
        RechargeFragment fragment = new RechargeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("send2UserID", userId);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof RechargeHost) {
            host = (RechargeHost) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    /**
     * Requests a load only for a list that is missing or empty, so a list that is already filled
     * is not fetched again.
     */
    private void loadCardsIfEmpty() {
        // load cards
        RechargeProduct[] cards = ChargeManager.getInstance().getProducts();
        if (cards == null || cards.length == 0) {
            ChargeManager.getInstance().loadProducts();
        }

        RechargeProduct[] vipCards = ChargeManager.getInstance().getVipCards();
        if (vipCards == null || vipCards.length == 0) {
            ChargeManager.getInstance().loadVipCards();
        }
    }

    private void refreshCards() {
        RechargeProduct[] cards = ChargeManager.getInstance().getProducts();
        RechargeProduct[] vipCards = ChargeManager.getInstance().getVipCards();
        // Both the regular and the VIP lists must be non-empty before anything is shown. If either
        // is missing, the missing lists are requested and the grid keeps the cards it had before.
        if (cards != null && cards.length != 0 && vipCards != null && vipCards.length != 0) {
            // show cards
            showCards(cards, vipCards);

            // While no channel is selected, the first regular card is selected by default.
            if (ChargeManager.getInstance().getSelectedChannel() == null) {
                ChargeManager.getInstance().selectCard(cards[0].getId());
            }
        } else {
            loadCardsIfEmpty();
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargeCoreEvent(ChargeManager.ChargeEvent event) {
        if (event == null || event.getEventType() < 0) {
            return;
        }

        // Types 157 and 103 refresh the cards. 104 reloads the channel list and marks the selected
        // channel again. 189 closes the progress dialog opened in onItemClick, then refreshes both
        // the cards and the card count text.
        switch (event.getEventType()) {
            case 157:
            case 103: {
                // refresh cards
                refreshCards();
            }
            break;
            case 104: {
                // select channel
                channelAdapter.setChannels(ChargeManager.getInstance().getPayChannels());
                channelAdapter.setSelectedChannel(ChargeManager.getInstance().getSelectedChannel());
            }
            break;
            case 189: {
                ((BaseActivity) getActivity()).dismissProcessDialog();
                refreshCards();
                refreshAccountText();
            }
            break;
            default:
                break;
        }
    }

    @Subscribe
    public void onUserInfo(UserManager.UserInfoEvent event) {
        // Only event type 81 is handled. It refreshes the cards, since the user's VIP status
        // decides whether the auto-renew card is shown, and it refreshes the count text.
        if (event.getEventType() == 81) {
            refreshCards();
            refreshAccountText();
        }
    }

    /**
     * 点击卡片
     */
    @Subscribe
    public void onItemClick(CardSelectEvent event) {
        RechargeProduct card = event.card;
        // id 0 is the gift card and never opens the pay panel. When it is available, a progress
        // dialog is shown and ChargeManager loads the account; when it is not available, the tap
        // does nothing.
        if (card.getId() == 0) {
            if (card.isAvailable()) {
                ((BaseActivity) getActivity()).showProcessDialogNoMsg();
                ChargeManager.getInstance().loadAccount();
            }

            return;
        }

        // selectedCard is kept for payWithSelectedChannel, which pays for it once the pay button
        // is pressed.
        selectedCard = card;
        ChargeManager.getInstance().selectCard(selectedCard.getId());

        TextView title = payLayout.findViewById(R.id.title);
        // The panel title depends on the card type: auto-renew cards get the VIP purchase text,
        // and all others get the game card text.
        if (selectedCard.isAutoRenew()) {
            title.setText(R.string.buy_vip);
        } else {
            title.setText(R.string.pay_game_card);
        }

        // show pay
        payLayout.setVisibility(View.VISIBLE);

        priceText.setText(selectedCard.getAmount());

        // Both values come from newInstance. from is mapped to a scene type before the click is
        // reported together with the card's name and amount.
        String userId = this.getArguments().getString("send2UserID");
        String from = this.getArguments().getString("from");
        if (card.isAutoRenew()){
            GameRequestManager.getInstance().reportBuyClick(userId, GameRequestManager.formatSceneType(from), selectedCard.getName(), selectedCard.getAmount());
        }else {
            GameRequestManager.getInstance().reportBuyClick(userId, GameRequestManager.formatSceneType(from), selectedCard.getName(), selectedCard.getAmount());
        }

    }

    final int maxItems = 6;

    /**
     * Builds the array the grid shows: the first auto-renew card from _vipCards, added only when
     * the user is not VIP or user info is missing, followed by every regular card in order. For
     * example, 5 regular cards and a non-VIP user give 6 cells with the auto-renew card first,
     * while a VIP user gets just the 5.
     */
    private void showCards(RechargeProduct[] cards, RechargeProduct[] _vipCards) {
        int cardSize = cards.length;

        RechargeProduct vip = null;
        UserInfo user = UserManager.getInstance().getMyInfo();
        boolean isvip = user == null ? false : user.isVip();
        if (_vipCards != null && !isvip) {
            for (RechargeProduct card : _vipCards) {
                if (card.isAutoRenew()) {
                    cardSize++;
                    vip = card;
                    break;
                }
            }
        }

        // cardSize was raised by one only when an auto-renew card was found, so the array is
        // filled exactly.
        RechargeProduct[] tmpCards = new RechargeProduct[cardSize];

        int i = 0;
        if (vip != null) {
            tmpCards[i] = vip;
            i++;
        }

        for (RechargeProduct card : cards) {
            tmpCards[i] = card;
            i++;
        }

        if (cardAdapter == null) {
            /** 初始化数据*/
            cardAdapter = new CardAdapter();
            cardList.setAdapter(cardAdapter);
        }
        cardAdapter.setCards(tmpCards);
    }

    /**
     * Finds every view, then sets up the channel list and the card grid, then shows any cards
     * already loaded and the card count. setupCardGrid has to run before refreshCards, because
     * refreshCards fills the adapter that setupCardGrid attaches.
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstance) {
        rootView = inflater.inflate(R.layout.fragment_card_flowview, container, false);
        accountText = rootView.findViewById(R.id.recharge_account);
        cardList = rootView.findViewById(R.id.recyclerView);
        payLayout = rootView.findViewById(R.id.layoutPayDialog);
        priceText = rootView.findViewById(R.id.tvValue);
        channelList = rootView.findViewById(R.id.recyclerView1);
        payButton = rootView.findViewById(R.id.buttonPay);

        channelList.setLayoutManager(new CustomLinearLayoutManager(getActivity()));

        channelAdapter = new VideoCardPayChannelAdapter();
        // Restores a channel already chosen in ChargeManager, so the list opens with that channel
        // marked.
        if (ChargeManager.getInstance().getSelectedChannel() != null) {
            channelAdapter.setSelectedChannel(ChargeManager.getInstance().getSelectedChannel());
        }
        channelList.setAdapter(channelAdapter);

        setupCardGrid();
        refreshCards();

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWithSelectedChannel();
            }
        });

        // A tap on the panel that no child handles hides the panel.
        payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payLayout.setVisibility(View.GONE);
            }
        });

        refreshAccountText();

        return rootView;
    }

    GridView gridView = null;

    private void setupCardGrid() {

        //初始化GridLayoutManager，指定行数，方向
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(
                2,       //行数
                3,       //列数
                PagerGridLayoutManager.HORIZONTAL        //滚动方向
        );
        // With 2 rows and 3 columns each page holds six cards, so a seventh card moves onto a
        // second page.
        cardList.setLayoutManager(layoutManager);

        //与RecycleView进行绑定，滚动方向需和layoutManager方向一致
        PagerGridSnapHelper pagerGridSnapHelper = new PagerGridSnapHelper();
        pagerGridSnapHelper.attachToRecyclerView(cardList);

        /** 初始化数据*/
        cardAdapter = new CardAdapter();
        cardList.setAdapter(cardAdapter);

        cardList.addItemDecoration(new SpaceItemDecoration(MeowApp.getContext(), 7.0F, R.color.bg_color_3));

        /**对滚动进行监听*/
        layoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int totalPageCount) {

            }

            @Override
            public void onPageSelect(int pageIndex) {

            }
        });

    }


    TextView accountText;

    private void refreshAccountText() {
        UserInfo user = UserManager.getInstance().getMyInfo();
        // The count text stays as it was while no user info is loaded.
        if (user != null) accountText.setText(user.getCardCount() + "");
    }


    RechargeProduct selectedCard = null;

    private void payWithSelectedChannel() {
        // The panel closes on every press, even when no channel is selected and nothing is paid.
        payLayout.setVisibility(View.GONE);

        PayChannelResponse.PayChannel channel = channelAdapter.getSelectedChannel();
        if (channel != null) {
            // Pays for the card that onItemClick stored, passing the channel's type and eType
            // along with the activity.
            ChargeManager.getInstance().pay(selectedCard, channel.getType(), channel.geteType(), getActivity());
        }
    }

}
