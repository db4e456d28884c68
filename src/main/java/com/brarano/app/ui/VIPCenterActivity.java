/*
 * Shows the current user's VIP state and lets a non-VIP user choose a VIP product and a payment
 * channel, then pay. onCreate asks ChargeManager to load the VIP cards. The results come back as
 * EventBus events to onRecvVIP: type 157 rebuilds the product list and requests pay channels, type
 * 104 fills the channel adapter, and type 80 re-requests user info, whose arrival (type 81)
 * refreshes the header. selectedVip is the shared state that ties the steps together. It is set
 * while the list is built or when an item is tapped, then read by the buy, pay and report paths.
 * The payment result comes back through onActivityResult and GooglePayResultEvent.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.ChargeManager;
import com.brarano.app.logic.net.bean.PayChannelResponse;
import com.brarano.app.logic.videogame.GameRequestManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.adapter.VideoCardPayChannelAdapter;
import com.brarano.app.ui.event.GooglePayResultEvent;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.util.DensityUtils;

import org.greenrobot.eventbus.Subscribe;

public class VIPCenterActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.ivHeader)
    CCCircleImageView ivHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_vip_status)
    ImageView ivVipStatus;
    @BindView(R.id.tv_vip_status)
    TextView tvVipStatus;
    @BindView(R.id.vip_list)
    LinearLayout vipList;
    @BindView(R.id.tvValue)
    TextView tvValue;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.buttonPay)
    Button buttonPay;
    @BindView(R.id.layoutPayDialog)
    RelativeLayout layoutPayDialog;
    @BindView(R.id.tv_vip_expiration)
    TextView tv_vip_expiration;
    @BindView(R.id.btn_buy)
    TextView btn_buy;
    @BindView(R.id.tv_vip_free_coins)
    TextView tv_vip_free_coins;
    @BindView(R.id.tv_vip_free_coins_desc)
    TextView tv_vip_free_coins_desc;
    @BindView(R.id.auto_cancel_desc)
    TextView auto_cancel_desc;
    @BindView(R.id.tv_become_vip)
    TextView tv_become_vip;

    /**
     * Created in onCreate, filled on event type 104, and read by buttonPayOnClick to get the
     * chosen channel.
     */
    VideoCardPayChannelAdapter payChannelAdapter;
    /**
     * Stays null until the product list contains an auto-renew product or the user taps an item.
     * onBuyClicked returns early while it is null.
     */
    private RechargeProduct selectedVip;

    /**
     * Both default to empty strings when the intent lacks these extras. They are passed unchanged
     * to every GameRequestManager report.
     */
    private String sceneType = "";
    private String forUserId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.vip_center_activity;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void getExtra() {
        // formatSceneType runs only when the intent has an extras bundle. With no bundle,
        // sceneType stays the raw empty string.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("sceneType")) {
                sceneType = bundle.getString("sceneType");
            }
          if (bundle.containsKey("forUserId")) {
            forUserId = bundle.getString("forUserId");
          }
          sceneType = GameRequestManager.formatSceneType(sceneType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleText.setText(R.string.vip_center);

        // The product list is not built here. It appears only once an event of type 157 reaches
        // onRecvVIP, so vipList is empty until then.
        ChargeManager.getInstance().loadVipCards();
        VideoGameManager.getInstance().requestDailyTask();
        // Runs before the adapter exists, which is fine because refreshUserInfo does not use the
        // adapter.
        refreshUserInfo();

        recyclerView1.setLayoutManager(new CustomLinearLayoutManager(this));

        payChannelAdapter = new VideoCardPayChannelAdapter();
        recyclerView1.setAdapter(payChannelAdapter);

        auto_cancel_desc.setText(String.format(getString(R.string.vip_scrib_note), "service@mail.example"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setVipActive(boolean active) {

    }

    /**
     * With no cached user info, only the two coin texts are set. VIP state comes from
     * ChargeManager.getVipStatus, and any nonzero value counts as VIP. The expiry text, by
     * contrast, comes from userInfo.
     */
    private void refreshUserInfo() {
        UserInfo userInfo = UserManager.getInstance().getMyInfo();
        if (userInfo != null) {
            tvNickname.setText(userInfo.getNickName());
            GlideUtils.getInstance().loadAvatar(ivHeader, userInfo.getHeadImg());

            // For a VIP this hides the product list, the buy button and the become-VIP prompt. The
            // else branch shows all three again, so a status change in either direction is
            // reflected.
            if (ChargeManager.getInstance().getVipStatus() != 0) {
                ivVipStatus.setVisibility(View.VISIBLE);
                tvVipStatus.setText(R.string.is_vip);
                tvVipStatus.setBackgroundResource(R.drawable.bg_vip_status_active);
                tv_vip_expiration.setText(userInfo.getVipDesc());

                vipList.setVisibility(View.GONE);
                btn_buy.setVisibility(View.GONE);
                tv_become_vip.setVisibility(View.GONE);
                setVipActive(true);
            } else {
                tvVipStatus.setText(R.string.is_not_vip);
                tvVipStatus.setBackgroundResource(R.drawable.bg_vip_status_inactive);
                ivVipStatus.setVisibility(View.GONE);
                tv_vip_expiration.setText(getString(R.string.vip_can_view_all_vip_videos_freely));
                tv_become_vip.setVisibility(View.VISIBLE);
                vipList.setVisibility(View.VISIBLE);
                btn_buy.setVisibility(View.VISIBLE);
            }

        }
        // These two texts are set whether or not user info exists, and always with the fixed
        // amount string "1050".
        tv_vip_free_coins.setText(String.format(getString(R.string.get_1_s_coins), "1050"));
        tv_vip_free_coins_desc.setText(String.format(getString(R.string._1_s_coins_immediately_month), "1050"));
    }

    @Subscribe
    public void onRecvVIP(final ChargeManager.ChargeEvent tEvent) {
        if (tEvent.getEventType() == 157) {

            refreshUserInfo();
            // Old items are removed first, so each repeated 157 event rebuilds the list instead of
            // appending duplicates.
            vipList.removeAllViews();
            RechargeProduct[] arr = ChargeManager.getInstance().getVipCards();
            // With a null or empty array the list stays empty, and no pay-channel request is made
            // further down.
            if(arr != null && arr.length > 0) {
                final int count = arr.length;
                for (int i = 0; i < arr.length; i++) {
                    final RechargeProduct product = arr[i];
                    View view = null;
                    // A lone product uses the vip_item layout. Any other count uses vip_muti_item.
                    if (count == 1) {
                        view = getLayoutInflater().inflate(R.layout.vip_item, null);
                    } else {
                        view = getLayoutInflater().inflate(R.layout.vip_muti_item, null);
                    }
                    TextView name = view.findViewById(R.id.vip_name);
                    TextView buy = view.findViewById(R.id.tv_buy);
                    TextView tv_auto_renew = view.findViewById(R.id.tv_auto_renew);
                    tv_auto_renew.setVisibility(product.isAutoRenew() ? View.VISIBLE : View.INVISIBLE);

                    name.setText(product.getName());
                    buy.setText(product.getAmount());
                    // Counts other than 3 get full width and 66dp height.
                    int width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    int height = DensityUtils.dp2px(66f);
                    // Three products are laid out side by side with equal widths
                    if (count == 3) {
                        // For example, on a 1080px-wide screen at density 3, dp2px(46) is 138, so
                        // each card is (1080 - 138) / 3 = 314px wide. With the 8dp (24px) margin
                        // on the second and third cards, the row spans 314 * 3 + 48 = 990px.
                        width = (DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(46f)) / 3;
                        height = DensityUtils.dp2px(164f);
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                    if (count == 3) {
                        // Only the cards after the first get a left margin, so the first card sits
                        // flush and the gaps fall between cards.
                        if (i > 0) {
                            layoutParams.leftMargin = DensityUtils.dp2px(8f);
                        }
                    }
                    // Auto-renew products are drawn highlighted and become selectedVip. If several
                    // are auto-renew, the last one in array order wins. If none are, selectedVip
                    // keeps its earlier value.
                    if (product.isAutoRenew()) {
                        view.setBackgroundResource(R.drawable.vip_item_choosed_bg);
                        if (count == 3) {
                            name.setTextColor(ContextCompat.getColor(this, R.color.font_color_0));
                            name.setBackgroundResource(R.drawable.vip_muti_item_bg_choosed);
                            buy.setTextColor(ContextCompat.getColor(this, R.color.font_color_6));
                        }

                        selectedVip = product;
                    } else {
                        view.setBackgroundResource(R.drawable.vip_item_bg);
                        if (count == 3) {
                            name.setTextColor(ContextCompat.getColor(this, R.color.font_color_3));
                            name.setBackgroundResource(R.drawable.vip_muti_item_bg_normal);
                            buy.setTextColor(ContextCompat.getColor(this, R.color.font_color_1));
                        }
                    }

                        // A tap changes selectedVip only; the backgrounds keep showing the
                        // auto-renew highlight.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectedVip = product;
                            }
                        });
                    vipList.addView(view, layoutParams);
                }
            }

            if (arr != null && arr.length > 0) {
                // Pay channels are requested for the first product's id, whatever selectedVip is.
                // The id is turned into a String by concatenation.
                ChargeManager.getInstance().requestPayChannels("" + arr[0].getId());
            }

        } else if (tEvent.getEventType() == 104) {
            // Event type 104 replaces the adapter's channels with ChargeManager's current list.
            payChannelAdapter.setChannels(ChargeManager.getInstance().getPayChannels());
        } else if (tEvent.getEventType() == 80) {
            // Event type 80 does not refresh the screen directly. The refresh happens when
            // onRecvUserInfo later receives type 81.
            UserManager.getInstance().requestMyInfo();
        } else {
            tEvent.getEventType();
        }
    }

    @Subscribe
    public void onRecvUserInfo(final UserManager.UserInfoEvent tEvent) {
        if (tEvent.getEventType() == 81) {
            refreshUserInfo();
        }
    }

    @Subscribe
    public void onRecvStatus(final VideoGameManager.CallEvent tEvent) {
        // Event type 106 from VideoGameManager also triggers a header refresh.
        if (tEvent.getEventType() == 106) {
            refreshUserInfo();
        }
    }

  @Subscribe
  public void onRecvGooglePayResult(GooglePayResultEvent googlePayResultEvent) {
    // Payment results for any other purchase type are ignored here.
    if (!"VIP_CENTER".equals(googlePayResultEvent.type)) {
      return;
    }
    // On success, a progress dialog is shown and the report is posted 5000 ms later on the main
    // looper. selectedVip is read when the delayed task runs, not when the event arrives.
    if (googlePayResultEvent.success) {
      showProcessDialogNoMsg();
      // Wait five seconds before reporting the successful purchase
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          dismissProcessDialog();
          GameRequestManager.getInstance()
              .reportPaySuccess(forUserId, sceneType, selectedVip.getName(), selectedVip.getAmount());
        }
      }, 5000);

    } else {
      // A failure is reported at once, with no delay or dialog.
      GameRequestManager.getInstance()
          .reportPayFail(forUserId, sceneType, selectedVip.getName(), selectedVip.getAmount());
    }
  }

    @OnClick({R.id.btn_back})
    public void onBackClicked() {
        finish();
    }

    @OnClick({R.id.tv_vip_status, R.id.btn_buy})
    public void onBuyClicked() {
        // Buying goes ahead only when cached user info exists, userInfo.isVip() is false and a
        // product is selected. Otherwise the tap does nothing.
        UserInfo userInfo = UserManager.getInstance().getMyInfo();
        if (userInfo != null && !userInfo.isVip()) {
            if (selectedVip == null) {
                return;
            }

            // The card is registered with ChargeManager before the pay overlay opens, and the
            // overlay shows that product's amount.
            ChargeManager.getInstance().selectCard(selectedVip.getId());

            layoutPayDialog.setVisibility(View.VISIBLE);
            tvValue.setText(selectedVip.getAmount());
            GameRequestManager.getInstance()
                    .reportBuyClick(forUserId, sceneType, selectedVip.getName(), selectedVip.getAmount());
        }
    }

    @OnClick(R.id.layoutPayDialog)
    public void layoutPayDialogOnClick() {
        // Tapping the overlay itself dismisses it without paying.
        layoutPayDialog.setVisibility(View.GONE);
    }

    @OnClick(R.id.buttonPay)
    public void buttonPayOnClick() {
        // The overlay is hidden before the channel check, so a tap with no channel selected just
        // closes it. The activity is passed to pay so the payment flow can start from it, and its
        // result returns to onActivityResult.
        layoutPayDialog.setVisibility(View.GONE);
        PayChannelResponse.PayChannel payChannel =
          payChannelAdapter.getSelectedChannel();
        if (payChannel != null) {
            ChargeManager.getInstance().pay(selectedVip, payChannel.getType(), payChannel.geteType(), this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the pay request code, super runs only if a pay helper exists and reports that it
        // handled the result. Otherwise the result goes no further. Every other request code goes
        // straight to super.
        if (requestCode == ChargeManager.REQUEST_CODE_PAY) {
            if (ChargeManager.getInstance().getPayHelper() != null
              && ChargeManager.getInstance().getPayHelper()
              .handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
