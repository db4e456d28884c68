package com.brarano.app.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.api.PayMessages;
import com.brarano.app.logic.api.game.UserCardMessages;
import com.brarano.app.logic.billing.BillingService;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.net.bean.PayChannelResponse;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;
import com.brarano.app.ui.event.GooglePayResultEvent;
import com.brarano.app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Payments: coin packs (the free gift card among them, id 0), VIP cards, the pay channels of the
 * selected product, and purchases. A purchase creates an unpaid order on the server and asks the
 * billing service (BillingService) for payment; its answer, as the result of REQUEST_CODE_PAY,
 * reaches the pay helper, which reads the order back from the server (a paid answer has marked it
 * paid there) or reports it unpaid.
 * Replies are posted as ChargeEvent on the main thread: 103 coin packs, 157 VIP cards, 104 pay
 * channels, 80 purchase answer (result 0 = paid), 189 free gift card taken.
 */
public class ChargeManager extends AsyncMessenger {

    public static final int REQUEST_CODE_PAY = 10001;

    public interface PayHelper {
        boolean handleActivityResult(int requestCode, int resultCode, Intent data);
    }

    static {
        RequestManager.route(PayMessages.ProductsRequest.class, 103, ApiUrls.cardPackageUrl, PayMessages.ProductsResponse.class);
        RequestManager.route(PayMessages.VipCardsRequest.class, 157, ApiUrls.vipPackagesUrl, PayMessages.ProductsResponse.class);
        RequestManager.route(PayMessages.ChannelsRequest.class, 104, ApiUrls.paymentChannelUrl, PayChannelResponse.class);
        RequestManager.route(PayMessages.OrderRequest.class, 79, ApiUrls.createOrderUrl, PayMessages.OrderResponse.class);
        RequestManager.route(PayMessages.PaidRequest.class, 80, ApiUrls.paymentCallbackUrl, ApiResponse.class);
        RequestManager.route(PayMessages.GiftRequest.class, 189, ApiUrls.rechargeUrl, UserCardMessages.UserCardResponse.class);
    }

    private static ChargeManager instance;
    private Purchase payHelper;
    private RechargeProduct[] products;
    private RechargeProduct[] vipCards;
    private PayChannelResponse.PayChannel[] payChannels;
    private PayChannelResponse.PayChannel selectedChannel;
    private RechargeProduct selectedProduct;

    public static synchronized ChargeManager getInstance() {
        if (instance == null) {
            instance = new ChargeManager();
        }
        return instance;
    }

    public PayHelper getPayHelper() {
        return payHelper;
    }

    public RechargeProduct[] getProducts() {
        return products;
    }

    public void loadProducts() {
        RequestManager.getInstance().request(new PayMessages.ProductsRequest(), this);
    }

    /** True while the free gift card (id 0) can be taken. */
    public boolean hasFreeCoin() {
        for (RechargeProduct p : products == null ? new RechargeProduct[0] : products) {
            if (p.getId() == 0 && p.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    public RechargeProduct[] getVipCards() {
        return vipCards;
    }

    public void loadVipCards() {
        RequestManager.getInstance().request(new PayMessages.VipCardsRequest(), this);
    }

    /** The signed-in user's vipStatus as a number: 0 when not VIP or unknown. */
    public int getVipStatus() {
        UserInfo me = UserManager.getInstance().getMyInfo();
        try {
            return me == null ? 0 : Integer.parseInt(me.getVipStatus());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void requestPayChannels(String productId) {
        PayMessages.ChannelsRequest req = new PayMessages.ChannelsRequest();
        req.productId = productId;
        RequestManager.getInstance().request(req, this);
    }

    public PayChannelResponse.PayChannel[] getPayChannels() {
        return payChannels;
    }

    /** The channel of the last purchase, or null. */
    public PayChannelResponse.PayChannel getSelectedChannel() {
        return selectedChannel;
    }

    /** Selects the coin pack or VIP card with this id and asks for its pay channels. */
    public void selectCard(int id) {
        for (RechargeProduct[] list : new RechargeProduct[][]{products, vipCards}) {
            for (RechargeProduct p : list == null ? new RechargeProduct[0] : list) {
                if (p.getId() == id) {
                    selectedProduct = p;
                }
            }
        }
        requestPayChannels("" + id);
    }

    public RechargeProduct getSelectedProduct() {
        return selectedProduct;
    }

    /** Takes today's free gift card: ChargeEvent 189, and the user's card count grows. */
    public void loadAccount() {
        RequestManager.getInstance().request(new PayMessages.GiftRequest(), this);
    }

    /** Buys product through the channel of this type and eType, for the screen activity. */
    public void pay(RechargeProduct product, String type, String eType, Activity activity) {
        selectedProduct = product;
        for (PayChannelResponse.PayChannel ch : payChannels == null ? new PayChannelResponse.PayChannel[0] : payChannels) {
            if (type.equals(ch.getType()) && eType.equals(ch.geteType())) {
                selectedChannel = ch;
            }
        }
        payHelper = new Purchase(product, activity);
        PayMessages.OrderRequest req = new PayMessages.OrderRequest();
        req.productId = product.getId();
        req.type = type;
        req.eType = eType;
        RequestManager.getInstance().request(req, this);
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        Bundle b = msg.getData();
        int result = b.getInt("result", 1);
        ApiResponse<?> resp = (ApiResponse<?>) b.getSerializable("resp");
        Object data = result == 0 && resp != null ? resp.getData() : null;
        Purchase purchase = payHelper;
        switch (msg.what) {
            case 103:
                products = data == null ? products : (RechargeProduct[]) data;
                break;
            case 157:
                vipCards = data == null ? vipCards : (RechargeProduct[]) data;
                break;
            case 104:
                payChannels = data == null ? payChannels : (PayChannelResponse.PayChannel[]) data;
                break;
            case 79:
                if (purchase != null && data != null) {
                    purchase.product.setOrderId(((PayMessages.Order) data).orderId);
                    boolean paid = BillingService.purchase(purchase.activity, purchase.product.getIosId(),
                            purchase.product.getOrderId());
                    purchase.handleActivityResult(REQUEST_CODE_PAY, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                } else if (purchase != null) {
                    purchase.finish(false);
                }
                return;
            case 80:
                if (purchase != null) {
                    purchase.finish(result == 0);
                }
                return;
            case 189:
                UserInfo me = UserManager.getInstance().getMyInfo();
                if (me != null && data != null) {
                    me.setCardCount(((UserCardMessages.UserCard) data).getCardCount());
                }
                loadProducts();
                break;
        }
        if (data != null || msg.what == 189) {
            post(msg.what, result);
        }
    }

    private void post(int type, int result) {
        ChargeEvent event = new ChargeEvent();
        event.setEventType(type);
        event.setResult(result);
        EventBus.getDefault().post(event);
    }

    /** The purchase under way: takes the billing answer and tells the screen that started it. */
    private class Purchase implements PayHelper {
        final RechargeProduct product;
        final Activity activity;

        Purchase(RechargeProduct product, Activity activity) {
            this.product = product;
            this.activity = activity;
        }

        @Override
        public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE_PAY) {
                return false;
            }
            if (resultCode == Activity.RESULT_OK) {
                PayMessages.PaidRequest req = new PayMessages.PaidRequest();
                req.orderId = product.getOrderId();
                RequestManager.getInstance().request(req, ChargeManager.this);
            } else {
                finish(false);
            }
            return true;
        }

        void finish(boolean paid) {
            if (payHelper == this) {
                payHelper = null;
            }
            if (paid) {
                UserManager.getInstance().requestMyInfo();
            } else {
                ToastUtils.show(R.string.pay_unpaid);
            }
            post(80, paid ? 0 : 1);
            EventBus.getDefault().post(new GooglePayResultEvent(tagOf(activity), paid));
        }
    }

    /** The tag GooglePayResultEvent gives the screen that started a purchase. */
    private static String tagOf(Activity activity) {
        String name = activity == null ? "" : activity.getClass().getSimpleName();
        switch (name) {
            case "VIPCenterActivity":
                return "VIP_CENTER";
            case "ChatActivity":
                return "CHAT";
            case "VideoChatActivity":
                return "CALL_CHAT";
            case "RandomMatchActivity":
                return "MATCH";
            default:
                return "MAIN_TAB";
        }
    }

    public static class ChargeEvent extends BaseEvent {
    }
}
