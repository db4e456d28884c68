/*
 * Screen for a one-to-one chat with a single peer user. The peer is resolved from intent extras
 * into chatUser, a CallSessionManager session is started with this activity as listener, and
 * ChatMessageAdapter is refreshed whenever a session callback or local action changes messages.
 * Typed text is either sent directly or first passed to TranslateManager, whose reply arrives as
 * an EventBus event and is sent from there. Voice notes come from a hold-to-talk button driving
 * VoiceRecorder and ChatMediaHelper, and picked or recorded media come back through
 * onActivityResult. Gift, VIP purchase and recharge panels are fragments added into overlay
 * containers and shown or hidden by visibility.
 */
package com.brarano.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.util.FileUtils;
import com.brarano.app.util.RecordUtils;
import com.brarano.app.util.ResUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.picker.ImagePicker;
import com.brarano.app.logic.ChannelHelper;
import com.brarano.app.logic.FileManager;
import com.brarano.app.logic.ChargeManager;
import com.brarano.app.logic.Recorder;
import com.brarano.app.logic.FollowManager;
import com.brarano.app.logic.BlackListManager;
import com.brarano.app.logic.emoji.EmojiManager;
import com.brarano.app.logic.emoji.EmojiPanel;
import com.brarano.app.logic.emoji.EmojiPanelProvider;
import com.brarano.app.logic.message.ChatMessage;
import com.brarano.app.logic.translate.TranslateManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.MessageSession;
import com.brarano.app.logic.videogame.ChatMediaHelper;
import com.brarano.app.logic.videogame.GameRequestManager;
import com.brarano.app.logic.videogame.CallSessionManager;
import com.brarano.app.logic.videogame.EventStore;
import com.brarano.app.logic.videogame.GiftManager;
import com.brarano.app.logic.videogame.ChatLanguageManager;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VoiceRecorder;
import com.brarano.app.ui.adapter.ChatMessageAdapter;
import com.brarano.app.ui.adapter.ChatEmojiAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.ActionSheetListener;
import com.brarano.app.ui.dialog.ChoiceDialog;
import com.brarano.app.ui.event.ChatTipsEvent;
import com.brarano.app.ui.event.MessageLongClickEvent;
import com.brarano.app.ui.event.GooglePayResultEvent;
import com.brarano.app.ui.gift.GiftFragment;
import com.brarano.app.ui.gift.GiftPageAdapter;
import com.brarano.app.ui.recharge.RechargeFragment;
import com.brarano.app.ui.video.purchase.PurchaseListener;
import com.brarano.app.ui.video.purchase.VipPurchaseFragment;
import com.brarano.app.ui.widget.CircleFlowIndicator;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.KeyboardLayout;
import com.brarano.app.ui.widget.RefreshViewHolder;
import com.brarano.app.ui.widget.TouchHelper;
import com.brarano.app.ui.widget.ViewFlow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the pull-to-refresh delegate, the chat session listener, the media helper
 * listener and the purchase panel listener, so most incoming work lands in the overridden
 * callbacks below.
 */
public class ChatActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, MessageSession.Listener, ChatMediaHelper.Listener, PurchaseListener {


    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.title_text)
    TextView titleText;

    @BindView(R.id.btnRight)
    ImageButton btnRight;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    @BindView(R.id.chatmenubar)
    KeyboardLayout chatmenubar;

    @BindView(R.id.recode_view)
    View recordView;

    @BindView(R.id.inputmsg)
    EditText inputmsg;

    @BindView(R.id.btn_takePhoto)
    ImageView btnTakePhoto;

    @BindView(R.id.btn_exp)
    ImageView btnExp;

    @BindView(R.id.btn_call)
    ImageView btnCall;

    @BindView(R.id.sendmsg)
    TextView sendmsg;

    @BindView(R.id.dialog_img)
    ImageView dialogImg;
    @BindView(R.id.dialog_img_cancel)
    ImageView dialogImgCancel;
    @BindView(R.id.recordbutton)
    Button recordbutton;

    @BindView(R.id.dialog_rec_text)
    TextView dialogRecText;
    @BindView(R.id.dialog_close_img)
    ImageView dialogCloseImg;

    @BindView(R.id.btnVoice)
    ImageView btnVoice;

    @BindView(R.id.btn_video)
    ImageView btnVideo;

    @BindView(R.id.btn_vip)
    ImageView btnVip;

    @BindView(R.id.gift_layout)
    RelativeLayout giftLayout;
    @BindView(R.id.gift_content)
    FrameLayout giftContent;

    @BindView(R.id.card_content)
    FrameLayout cardContent;

    @BindView(R.id.ivVideoCall)
    ImageView ivVideoCall;

    @BindView(R.id.btnTranslate)
    ImageView btnTranslate;

    @BindView(R.id.flVip)
    FrameLayout flVip;

    private GiftFragment giftFragment;

    private VipPurchaseFragment vipFragment;

    /**
     * Set by pull-to-refresh and cleared by the next onMessageReceived, so messages loaded because
     * the user pulled down are shown without jumping to the bottom.
     */
    boolean refreshRequested = false;

    private ChatMessageAdapter messageAdapter;

    /**
     * Set on press and cleared on release or when the record overlay is hidden; only this class
     * writes it.
     */
    private boolean recording;

    private final int MODE_TEXT = 0;
    private final int MODE_VOICE = 1;
    /**
     * Switched only by the btnVoice click; the record button's touch listener ignores every touch
     * unless this is MODE_VOICE.
     */
    private int inputMode = MODE_TEXT;

    // 视频请求Code
    private final int REQUEST_VIDEO = 10002;
    /**
     * Request code for the preview screen result, whose intent must carry both an image URL and a
     * video URL to be sent.
     */
    private final int REQUEST_PREVIEW = 100;


    private final int REQUEST_TAKE_PHOTO = 11;
    private final int REQUEST_PICK_PHOTO = 12;

    private GridView emojiGridView = null;
    private BaseAdapter emojiAdapter = null;

    /**
     * Starts true but is overwritten by updateTranslateState in onCreate and after each
     * translation reply.
     */
    private boolean translateOpen = true;

    /**
     * Peer of this chat; resolved in getExtra or onNewIntent, and getUid returns null while it is
     * null.
     */
    private ChatSession chatUser;


    @Override
    protected void getExtra(){
        // The peer is taken from the "user" JSON extra first and, failing that, from the "uid"
        // extra; without any extras nothing is set and the activity is not finished here.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String uid = bundle.getString("uid");
            // A malformed JSON payload is only logged, so the code falls through to the uid lookup
            // below.
            try {
                String chatUserString = bundle.getString("user");
                if(!StringUtils.isEmpty(chatUserString)){
                    Gson gson = new Gson();
                    this.chatUser = gson.fromJson(chatUserString, ChatSession.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Looks up a cached session for the uid; if none exists, a bare session holding only
            // the id is created and a user info request is sent, whose answer updates the title
            // through onUserUpdate.
            if(this.chatUser == null && !StringUtils.isEmpty(uid)){
                this.chatUser = EventStore.getInstance().getSession(uid);
                if (this.chatUser == null) {
                    this.chatUser = new ChatSession();
                    this.chatUser.setUserId(uid);
                    UserManager.getInstance().requestUserInfo(uid);
                }
            }

            // With extras present but neither a usable "user" payload nor a non-empty "uid", there
            // is no peer to chat with, so the screen closes.
            if (this.chatUser == null) {
                finish();
                return;
            }
        }
    }

    /**
     * Null when no peer was resolved; every caller that passes this to a manager, router or
     * fragment inherits that null.
     */
    public String getUid() {
        if(this.chatUser != null){
            return this.chatUser.getUserId();
        }
        return null;
    }

    @Override
    protected boolean isSetFullScreen() {
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity;
    }

    protected RelativeLayout tabHostLayout;
    private int gridColumns;
    private int pageSize;

    /**
     * Keeps the translate button and translateOpen in step with TranslateManager: when translation
     * is enabled the button shows the open icon and is disabled, and when it is not the button
     * stays clickable so a tap can open the VIP purchase panel.
     */
    private void updateTranslateState(){
        if(TranslateManager.getInstance().isTranslateEnabled()){
            translateOpen = true;
            btnTranslate.setImageResource(R.drawable.icon_translate_open);
            btnTranslate.setEnabled(false);
        }else{
            translateOpen = false;
            btnTranslate.setImageResource(R.drawable.icon_translate_closed);
            btnTranslate.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both run after super.onCreate, which is when the bound views used here are expected to
        // exist.
        initRefreshLayout();
        initListeners();

        btnRight.setImageResource(R.drawable.youlla_toolbar_more);
        btnRight.setVisibility(View.VISIBLE);


        // Works out how many 54 dp emoji cells fit across the screen after 18 dp of padding, using
        // integer division. For a 1080 px screen at density 3: (1080 - 54) / 162 = 6 columns, so
        // pageSize = 6 * 3 - 1 = 17, one less than three full rows.
        gridColumns = (ChannelHelper.getScreenWidth() - DensityUtils.dp2px(18.0F)) / DensityUtils.dp2px(54.0F);
        pageSize = gridColumns * 3 - 1;

        // The session is started only when a peer exists; the follow and language calls below
        // still run and receive getUid, which is null in that case.
        if(chatUser != null){

            titleText.setText(chatUser.getName());
            // 设置聊天
            CallSessionManager.getInstance().startSession(this.chatUser, this);
        }

        FollowManager.getInstance().refresh(getUid());
        ChatLanguageManager.getInstance().load(getUid());


        messageAdapter = new ChatMessageAdapter();
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(messageAdapter);
        // refreshUi has an empty body here, so this call and the later ones change nothing on
        // screen.
        this.refreshUi();

        UserInfo userInfo = UserManager.getInstance().getMyInfo();
        // Role 0 gets the private video icon on btn_call; its click handler checks the same role
        // to choose between sending a video message and starting a call.
        if(userInfo != null && userInfo.getRole() == 0){
            btnCall.setImageResource(R.drawable.btn_private_video);
        }else{
            btnCall.setImageResource(R.drawable.sm_icon_call);
        }

        btnBack.setImageResource(R.drawable.youlla_toolbar_back);

        // Runs last so translateOpen and the button reflect the current TranslateManager state
        // rather than the field's initial value.
        updateTranslateState();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent only switches chats when a peer is already set and the new non-empty uid
        // differs from it; the same uid, an empty uid or no extras leave the current chat
        // untouched.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String uid = bundle.getString("uid");
            System.out.println("onNewIntent uid=" + uid + " old uid=" + getUid());
            if(this.chatUser != null){
                if(!StringUtils.isEmpty(uid)){
                    if(!uid.equals(this.chatUser.getUserId())){
                        // The old session is stopped before the new peer is resolved, so callbacks
                        // from the previous chat stop reaching this listener.
                        this.chatUser = null;

                        CallSessionManager.getInstance().stopSession();

                        System.out.println("onNewIntent stopSession");

                        // Same resolution order as getExtra: JSON "user" payload first, then
                        // cached session, then a bare session plus a user info request.
                        try {
                            String chatUserString = bundle.getString("user");
                            if(!StringUtils.isEmpty(chatUserString)){
                                Gson gson = new Gson();
                                this.chatUser = gson.fromJson(chatUserString, ChatSession.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if(this.chatUser == null && !StringUtils.isEmpty(uid)){
                            this.chatUser = EventStore.getInstance().getSession(uid);
                            if (this.chatUser == null) {
                                this.chatUser = new ChatSession();
                                this.chatUser.setUserId(uid);
                                UserManager.getInstance().requestUserInfo(uid);
                            }
                        }

                        // This check is reached only with a non-empty uid, and the branch above
                        // then always assigns a session, so the screen finishing here depends on
                        // that branch.
                        if (this.chatUser == null) {
                            finish();
                            return;
                        }
                        titleText.setText(chatUser.getName());
                        // 设置聊天
                        CallSessionManager.getInstance().startSession(this.chatUser, this);

                        System.out.println("onNewIntent startSession uid = " + uid + " olchatFriendItem uid=" + chatUser.getUserId());

                        FollowManager.getInstance().refresh(getUid());
                        ChatLanguageManager.getInstance().load(getUid());


                        // A fresh adapter and layout manager replace the old ones so messages of
                        // the previous peer are not shown for the new one.
                        messageAdapter = new ChatMessageAdapter();
                        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
                        recyclerView.setAdapter(messageAdapter);
                    }
                }
            }
        }
    }

    private void refreshUi() {
    }


    @Override
    public void onMessageReceived(ChatMessage item) {

        UserInfo user = VideoGameManager.getInstance().getMyInfo();
        if(user != null){
            user.getRole();
        }

        if (refreshRequested) {
            refreshLayout.endRefreshing();
            messageAdapter.refresh();
            refreshRequested = false;
        } else {
            messageAdapter.refresh();
            scrollToBottom();
        }

        refreshUi();
    }


    @Subscribe
    public void onItemLongClick(MessageLongClickEvent event) {
        showReportDialog(event.getMessage());
    }

    private void deleteMessage(ChatMessage message) {
        // The first argument 3 is the same value this class passes to clear, loadLocalMessages,
        // sendImage and sendVideo.
        CallSessionManager.getInstance().deleteMessage(3, message);
    }

    @OnClick({R.id.sendmsg, R.id.btn_exp, R.id.btn_takePhoto, R.id.btnVoice,
            R.id.btn_call, R.id.btnRight, R.id.btn_video, R.id.btn_back, R.id.btn_vip,
            R.id.ivVideoCall, R.id.gift_layout, R.id.btnTranslate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.sendmsg:
                // Empty input is ignored so no blank message is sent or cleared.
                String mytext = inputmsg.getText().toString();
                if (StringUtils.isEmpty(mytext)) {
                    return;
                }

                // When translation is on and the manager says this peer needs it, the text is only
                // handed to the translator with type "1"; the actual send happens later in
                // onRecvTranslate when the matching event comes back.
                if(translateOpen && TranslateManager.getInstance().shouldTranslate(getUid())){
                    String srcLang = ChatLanguageManager.getInstance().getLanguage(getUid());

                    TranslateManager.getInstance().translate(srcLang, mytext, false, "1");
                }else{
                    CallSessionManager.getInstance().sendText(mytext, null, null);
                }

                // The adapter refresh, scroll and input clearing run on both paths, so with
                // translation the input is cleared before the message is sent.
                messageAdapter.refresh();
                scrollToBottom();

                inputmsg.setText("");
                refreshUi();
                break;
            case R.id.btn_exp:
                // Opens or closes the emoji panel, inflating it on first use.
                toggleMenuBar();
                break;
            case R.id.btn_takePhoto:
                takePhoto();
                break;
            case R.id.btn_call:
                // btn_call shows btn_private_video to role 0 (onCreate): it sends a private video
                UserInfo self = UserManager.getInstance().getMyInfo();
                if (self != null && self.getRole() == 0) {
                    EventBus.getDefault().post(new ChatTipsEvent("EVENT_TYPE_VIDEO_MESSAGE"));
                } else {
                    AppRouter.startVideoCall(getUid());
                }
                break;
            case R.id.ivVideoCall:
                AppRouter.startVideoCall(getUid());
                break;
            case R.id.btn_video:
                showVideoDialog();
                break;
            case R.id.btn_vip:
                showGiftFragment();
                break;
            case R.id.gift_layout:
                hideGiftFragment();
                break;
            case R.id.btnVoice:
                // Switching to voice hides the text field and send button, shows the hold-to-talk
                // button and closes the keyboard; switching back restores them.
                if (inputMode == MODE_TEXT) {
                    inputmsg.setVisibility(View.GONE);
                    sendmsg.setVisibility(View.GONE);
                    recordbutton.setVisibility(View.VISIBLE);
                    btnVoice.setImageResource(R.drawable.icon_voice_s);
                    hideKeyboard(inputmsg);
                    inputMode = MODE_VOICE;
                } else {
                    inputmsg.setVisibility(View.VISIBLE);
                    sendmsg.setVisibility(View.VISIBLE);
                    recordbutton.setVisibility(View.GONE);
                    btnVoice.setImageResource(R.drawable.icon_voice);
                    inputMode = MODE_TEXT;
                }
                break;
            case R.id.btnRight:
                showMoreMenu();
                break;
            case R.id.btnTranslate:
                // Only acts while translation is off; when it is on, updateTranslateState has
                // already disabled this button.
                if(!translateOpen){
                    showVipPurchase();
                }

                break;
        }
    }

    /**
     * The VIP purchase fragment is created once with this peer's id and the "4" source value, then
     * re-added on each show; this activity receives its close callback through onPurchaseClosed.
     */
    private void showVipPurchase(){
        if(vipFragment == null){
            vipFragment = VipPurchaseFragment.newInstance(getUid(), "4");
            vipFragment.setPurchaseListener(this);
        }
        FragmentUtils.addFragment(this.getSupportFragmentManager(), R.id.flVip, vipFragment);
        flVip.setVisibility(View.VISIBLE);
        hideKeyboard(inputmsg);
    }
    private void hideVipPurchase(){
        // The visibility check keeps removal from running when the panel is not on screen,
        // including before it was ever created.
        if(flVip.getVisibility() != View.VISIBLE){
            return;
        }
        FragmentUtils.removeFragment(this.getSupportFragmentManager(), vipFragment);
        flVip.setVisibility(View.GONE);
    }

    @Subscribe
    public void onRecvTranslate(TranslateManager.TranslateEvent event){
        if(!"1".equals(event.type)){
            return;
        }

        // When the free translation quota is used up, a toast shows at once and the VIP purchase
        // panel opens two seconds later on the main thread; the message is still sent below.
        if(event.freeOver){
            hideKeyboard(inputmsg);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showVipPurchase();
                }
            }, 2000);
            ToastUtils.show(getString(R.string.translate_free_over));
        }
        // Sends the original text together with its translation, then refreshes the translate
        // button since the manager may have switched translation off.
        CallSessionManager.getInstance().sendText(event.text, event.translation, null);
        updateTranslateState();
    }

    @Subscribe
    public void onRecvGooglePayResult(GooglePayResultEvent event) {
        if(!"CHAT".equals(event.type)){
            return;
        }
        RechargeProduct mProduct = ChargeManager.getInstance().getSelectedProduct();
        if (event.success) {
            // Reporting uses the product ChargeManager marked as selected; nothing is reported
            // when there is none or it is not available, and only a success also closes the VIP
            // panel.
            if (mProduct != null && mProduct.isAvailable()) {
                hideVipPurchase();
                GameRequestManager.getInstance().reportPaySuccess(getUid(), GameRequestManager.formatSceneType(""), mProduct != null ? String.valueOf(mProduct.getId()) : null, mProduct != null ? mProduct.getOrderId() : null);
            }
        } else {
            if (mProduct != null && mProduct.isAvailable()) {
                GameRequestManager.getInstance().reportPayFail(getUid(), GameRequestManager.formatSceneType(""), mProduct != null ? String.valueOf(mProduct.getId()) : null, mProduct != null ? mProduct.getOrderId() : null);
            }
        }
    }



    /**
     * Marks that the current picker session is for a private video; read when the picker result
     * comes back and reset on cancel or after any picker result.
     */
    private boolean pickingPrivateVideo = false;
    private void showVideoTipDialog() {
        pickingPrivateVideo = true;
        UserInfo user = VideoGameManager.getInstance().getMyInfo();
        final int[] items = new int[]{R.string.create_video,
                user != null && user.hasPrivateAlbum()?R.string.choose_from_private_album:R.string.video_upload};
        // The title is filled with the user's chat video price, or "0" when no user info is
        // loaded.
        String content = String.format(getString(R.string.private_video_send_title), user != null ? user.getChatVideoPrice() : "0");

        SpannableStringBuilder spb = new SpannableStringBuilder(content);
        ImageSpan imgSpan = new ImageSpan(this, R.drawable.gameover_icon_dia, ImageSpan.ALIGN_BASELINE);
        // Replaces the nine characters of the "[diamond]" token in the title with the diamond
        // icon, aligned to the text baseline.
        int start = content.indexOf("[diamond]");
        spb.setSpan(imgSpan, start, start + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ChoiceDialog.showActionSheet(this, spb, new ActionSheetListener() {
            @Override
            public void onItemClick(int alertCode, int itemPos, int which) {
                // A non-zero alertCode ends the flow without picking, so the private flag is
                // cleared there.
                if(alertCode == 0){
                    if (itemPos == 0) {
                        ImagePicker.pick(ChatActivity.this, true, true, true);
                    }else if(itemPos == 1){
                        UserInfo user = VideoGameManager.getInstance().getMyInfo();
                        if (user != null && user.hasPrivateAlbum()) {
                            // With a private album the user is sent to that album instead of the
                            // picker, and pickingPrivateVideo stays set.
                            AppRouter.showPrivateAlbum(user.getUId());
                        } else {
                            ImagePicker.pick(ChatActivity.this, true, false, true);
                        }
                    }
                }else{
                    pickingPrivateVideo = false;
                }
            }

            @Override
            public void onAlertClick(int alertCode, int itemPos) {

            }
        }, items, 0);
    }

    @Override
    protected void onResume() {
        // Reloads the list when returning to the screen, for example after the profile, report or
        // picker screens; the null check covers an adapter not yet created.
        super.onResume();
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    private void showMoreMenu() {
        // itemPos in the click handler follows this array: 0 profile, 1 clear messages, 2 report,
        // 3 block.
        final int[] items = new int[]{R.string.show_profile, R.string.clean_msg, R.string.report, R.string.block};
        ChoiceDialog.showActionSheet(ChatActivity.this,
                new ActionSheetListener() {
                    @Override
                    public void onItemClick(int alertCode, int itemPos, int which) {
                        if (alertCode == 0) {
                            if (itemPos == 0) {
                                AppRouter.openUserProfile(getUid());
                            } else if (itemPos == 1) {
                                // Clearing asks for confirmation first; only the confirm button
                                // (alertCode 0) clears the history.
                                ChoiceDialog.showAlert(ChatActivity.this, new ActionSheetListener() {
                                    @Override
                                    public void onAlertClick(int alertCode, int itemPos) {
                                        if (alertCode == 0) {
                                            CallSessionManager.getInstance().clear(3);
                                        }
                                    }

                                    @Override
                                    public void onItemClick(int alertCode, int itemPos, int which) {
                                    }
                                }, R.string.tips, getString(R.string.delete_all_msg), R.string.confirm, R.string.cancel, 0, false);
                            } else if (itemPos == 2) {
                                // Reporting needs a non-blank peer id; without one the item does
                                // nothing.
                                if (!StringUtils.isBlank(getUid())) {
                                    AppRouter.showReport(getUid(), VideoGameManager.REPORT_SOURCE, null, null);
                                }

                            } else if (itemPos == 3) {
                                showBlockDialog(getUid());
                            }
                        }
                    }

                    @Override
                    public void onAlertClick(int alertCode, int itemPos) {
                    }
                }, items, 0);
    }

    private void showReportDialog(ChatMessage message) {
        final int[] items = new int[]{R.string.report};
        ChoiceDialog.showActionSheet(ChatActivity.this, new ActionSheetListener() {
            @Override
            public void onItemClick(int alertCode, int itemPos, int which) {
                if (alertCode == 0) {
                    if (itemPos == 0) {
                        // The message is deleted from the local history and the list refreshed
                        // before the report screen opens, with the message id and its type as a
                        // string; without a message the report is sent with nulls for both.
                        String messageId = null;
                        String messageType = null;
                        if(message != null){
                            messageId = message.getMsgId();
                            messageType = message.getType() +"";
                            deleteMessage(message);
                            messageAdapter.refresh();
                        }

                        if (!StringUtils.isBlank(getUid())) {
                            AppRouter.showReport(getUid(), VideoGameManager.REPORT_SOURCE, messageType, messageId);
                        }
                    }
                }
            }

            @Override
            public void onAlertClick(int alertCode, int itemPos) {
            }
        }, items, 0);
    }

    private void showBlockDialog(String userId) {
        // Only the confirm button blocks the user; closing this screen is left to onBlock when the
        // block event comes back.
        ChoiceDialog.showAlert(ChatActivity.this, new ActionSheetListener() {
            @Override
            public void onAlertClick(int alertCode, int itemPos) {
                if (alertCode == 0) {
                    BlackListManager.getInstance().block(userId);
                }
            }

            @Override
            public void onItemClick(int alertCode, int itemPos, int which) {
            }
        }, getString(R.string.block_dialog_content), getString(R.string.block), getString(R.string.not_now), 0);
    }

    private void takePhoto() {
        // Same picker used for private videos, with all three flags off; the result comes back
        // through onActivityResult under ImagePicker.REQUEST_CODE.
        ImagePicker.pick(this, false, false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Payment results go to the pay helper first, and the base class sees them only when the
        // helper reports it handled them.
        if(requestCode == ChargeManager.REQUEST_CODE_PAY){
            if (ChargeManager.getInstance().getPayHelper() != null
                    && ChargeManager.getInstance().getPayHelper().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }else if (requestCode == REQUEST_PREVIEW) {
            if (data != null) {
                String imageUrl = data.getStringExtra("imageUrl");
                String videoUrl = data.getStringExtra("videoUrl");

                // A preview result is sent only when both the image URL and the video URL are
                // present.
                if (StringUtils.isEmpty(imageUrl) || StringUtils.isEmpty(videoUrl)) {
                    return;
                }
                CallSessionManager.getInstance().sendVideo(imageUrl, videoUrl, 3, true, "1");
            }
        } else if (requestCode == REQUEST_VIDEO) {
            // A recorded video is sent with a thumbnail taken from it; a missing or empty
            // recording path ends here without sending.
            if (resultCode == RESULT_OK) {
                String recPath = data.getStringExtra("recPath");
                data.getStringExtra("");
                boolean isPrivateVideo = data.getBooleanExtra("isPrivateVideo", false);

                if (recPath == null || recPath.length() == 0)
                    return;

                // The thumbnail is written as a JPEG at quality 90 to a timestamped file in the
                // image directory, replacing any file already at that path.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(recPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                String fname = FileManager.getFilePath(FileManager.TYPE_IMAGE, "thumb_" + System.currentTimeMillis() + ".jpg");

                if (bitmap != null) {
                    try {
                        File file = new File(fname);
                        if (file.exists()) {
                            file.delete();
                        }
                        FileOutputStream fOut = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                        fOut.flush();
                        fOut.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If writing the thumbnail fails, the video is still sent but with a null
                        // thumbnail path.
                        fname = null;
                    }
                }

                CallSessionManager.getInstance().sendVideo(fname, recPath, 3, isPrivateVideo, "0");
            }
        } else if (requestCode == ImagePicker.REQUEST_CODE) {
            // result of the photo / video picker
            if (resultCode == RESULT_OK && data != null) {
                // Only the first selected path is used; an empty list or empty first path stops
                // here.
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if(CollectionUtils.isEmpty(photos)){
                    return;
                }
                if(StringUtils.isEmpty(photos.get(0))){
                    return;
                }
                // The picker manager's current mode decides whether the selection is treated as a
                // video or as an image.
                if (droidninja.filepicker.PickerManager.getInstance().showVideo()) {
                    String videoPath = photos.get(0);
                    long videoSize = FileUtils.getFileSize(videoPath);
                    // Videos must be larger than zero and at most 20 * 1024 * 1024 = 20,971,520
                    // bytes; a size of 0, such as for an unreadable file, gets the same too-large
                    // toast as an oversized one.
                    if(videoSize > 0 && videoSize <= 20 * 1024 * 1024){
                        Bitmap thumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                        String thumbUrl = FileManager.getFilePath(FileManager.TYPE_IMAGE, "thumb_" + System.currentTimeMillis() + ".jpg");

                        if (thumbBitmap != null) {
                            try {
                                File file = new File(thumbUrl);
                                if (file.exists()) {
                                    file.delete();
                                }
                                FileOutputStream fOut = new FileOutputStream(file);
                                thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                                fOut.flush();
                                fOut.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                thumbUrl = null;
                            }
                        }

                        // The private flag comes from pickingPrivateVideo, so a video chosen after
                        // the private video sheet is sent as private.
                        CallSessionManager.getInstance().sendVideo(thumbUrl, videoPath, 3, pickingPrivateVideo, "0");
                    }else{
                        Toast.makeText(ChatActivity.this, R.string.video_too_large, Toast.LENGTH_LONG).show();
                    }
                }else{
                    // A picked image is compressed into a timestamp-named file bounded by 640 by
                    // 640, and both the compressed copy and the original path are sent; a path
                    // whose file no longer exists is dropped.
                    String imageUrl = photos.get(0);
                    File file = new File(imageUrl);
                    if(!file.exists()){
                        return;
                    }
                    String thumbUrl = FileManager.getFilePath(FileManager.TYPE_IMAGE, "" + ChannelHelper.getTimestamp());
                    ChannelHelper.compressImage(imageUrl, thumbUrl, 640, 640);
                    CallSessionManager.getInstance().sendImage(thumbUrl, imageUrl, 3);
                }

            }
            // Reset after every picker result, including cancelled ones, so the next pick starts
            // as a normal one.
            pickingPrivateVideo = false;
        }
    }

    private void scrollToBottom() {
        // Targets the last adapter position, so it must run after the adapter has been refreshed
        // with the new message.
        recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    private void initListeners() {
        // ChatMediaHelper is initialised with this activity as its listener before the record
        // button can start a recording; onDestroy releases it.
        ChatMediaHelper.init(this);
        // Hold-to-talk: press starts recording, moving onto the record overlay switches to the
        // cancel hint, releasing on the overlay discards, releasing elsewhere sends, and a
        // cancelled gesture discards.
        recordbutton.setOnTouchListener(new TouchHelper.GestureTouchListener() {
            int[] loc = new int[2];
            int x = 0;
            int y = 0;
            int v_w = 0;
            int v_h = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The base gesture listener sees every event first; returning false at the end
                // leaves the event unconsumed.
                super.onTouch(v, event);
                if (inputMode != MODE_VOICE) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    recording = true;
                    startRecordingUi();
                    dialogCloseImg.setVisibility(View.GONE);
                    // These two values are replaced with the overlay's size on every move or
                    // release before they are used.
                    v_w = recordbutton.getRight();
                    v_h = recordbutton.getBottom();
                    recordbutton.setText(R.string.release_complete);
                    dialogRecText.setText(R.string.slide_up_to_cancle);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Hit test in screen coordinates against the record overlay: with the overlay
                    // at (100, 800) and size 400 by 300, a finger at raw (250, 900) is inside, so
                    // the cancel image and text are shown.
                    recordView.getLocationOnScreen(loc);
                    x = loc[0];
                    y = loc[1];
                    v_w = recordView.getMeasuredWidth();
                    v_h = recordView.getMeasuredHeight();
                    // Requires the overlay's position to be above zero on both axes, so an overlay
                    // at the screen edge is never counted as a hit.
                    if (x > 0 && y > 0 && event.getRawX() > x && event.getRawY() > y
                            && event.getRawX() < x + v_w
                            && event.getRawY() < y + v_h) {
                        dialogImgCancel.setVisibility(View.VISIBLE);
                        dialogImg.setVisibility(View.GONE);
                        dialogRecText.setText(R.string.release_to_cancle);

                    } else {

                        dialogImgCancel.setVisibility(View.GONE);
                        dialogImg.setVisibility(View.VISIBLE);
                        dialogRecText.setText(R.string.slide_up_to_cancle);

                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    recording = false;
                    recordView.getLocationOnScreen(loc);
                    x = loc[0];
                    y = loc[1];
                    v_w = recordView.getMeasuredWidth();
                    v_h = recordView.getMeasuredHeight();
                    if (x > 0 && y > 0 && event.getRawX() > x && event.getRawY() > y
                            && event.getRawX() < x + v_w
                            && event.getRawY() < y + v_h) {
                        // Releasing over the overlay discards the recording: finishRecord stops
                        // the recorder without sending.
                        finishRecord();
                    } else {
                        // Releasing elsewhere stops and sends the recording; when nothing is sent,
                        // handleRecordResult has already hidden the overlay and reset the button.
                        if (checkRecordResult()) {
                            finishRecord();
                        }
                    }
                    recordbutton.setText(R.string.press_say);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    finishRecord();
                }
                return false;
            }
        });

        // Showing the soft keyboard hides the emoji panel so both are not open at once.
        chatmenubar.setOnkbdStateListener(new KeyboardLayout.OnKbdStateListener() {
            @Override
            public void onKbdStateChanged(int state, int keyboardHeight) {
                if (state == KeyboardLayout.KEYBOARD_STATE_SHOW) {
                    hideMenuBar();
                }
            }

            @Override
            public void onKbdHeightChanged(int keyboardHeight) {
            }
        });

        inputmsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideMenuBar();
                }
                return false;
            }
        });

        // Any touch on the message list closes the keyboard; returning false keeps scrolling
        // working.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(inputmsg);
                return false;
            }
        });
    }

    private void startRecordingUi() {
        beginRecord(recordbutton);
    }

    /**
     * Prepares the media helper, shows the record overlay and starts the recorder. The helper's
     * start hook and timer run only when the recorder reports it started.
     */
    protected void beginRecord(final Button button) {
        ChatMediaHelper.onRecordPrepare();

        button.setText(R.string.complete_send);
        showRecordView();

        Recorder.Callback callback = new Recorder.Callback() {

            // When the recorder reaches its time limit, the current clip is stopped and sent, and
            // if that succeeds a new recording starts straight away on the same button, so a long
            // hold becomes several voice messages.
            @Override
            public void onTimeout() {
                boolean sent = handleRecordResult(button, ChatActivity.this);
                if (sent) {
                    beginRecord(button);
                }
            }

            @Override
            public void onStop() {
                hideRecordView();
            }

            @Override
            public void onAmplitude(int amplitude) {
                setDialogVolume(amplitude);

            }
        };

        boolean started = VoiceRecorder.getInstance().start(callback);
        if (started) {
            ChatMediaHelper.onRecordStart();
            ChatMediaHelper.startTimer();
        }
    }

    /**
     * Amplitude callbacks from the recorder update the overlay's volume image.
     */
    private void setDialogVolume(float amplitude) {
        RecordUtils.updateVolume(dialogImg, amplitude);
    }

    private void showRecordView() {
        recordView.setVisibility(View.VISIBLE);
        dialogImg.setVisibility(View.VISIBLE);
        dialogImgCancel.setVisibility(View.GONE);
        dialogImg.setVisibility(View.VISIBLE);
        dialogImg.setImageResource(R.drawable.record_animate_01);
    }

    /**
     * Sends the current recording and refreshes the list only when something was sent; the result
     * tells the caller whether to finish the record UI.
     */
    private boolean checkRecordResult() {
        boolean sent = handleRecordResult(recordbutton, ChatActivity.this);
        if (sent) {
            messageAdapter.refresh();
            refreshUi();
        }
        return sent;
    }

    public boolean handleRecordResult(Button button, Context context) {
        boolean hasBeenSent = false;
        VoiceRecorder recorder = VoiceRecorder.getInstance();
        // The recorder's stop result is either one of the three failure strings checked here or a
        // value passed to sendVoice; only "short" also shows the too-short tip.
        String result = recorder.stop(false);
        if (result.equals("short") || result.equals("") || result.equals("other")) {
            hideRecordView();
            button.setText(R.string.press_say);
            if (result.equals("short")) {
                RecordUtils.showTooShortTip(context);
            }
        } else {
            CallSessionManager.getInstance().sendVoice(result);
            hasBeenSent = true;
        }
        return hasBeenSent;
    }

    /**
     * Ends the record UI and re-enables the emoji and send buttons.
     */
    private void finishRecord() {
        resetRecordButton(recordbutton);
        setInputEnabled(true);
    }

    public void resetRecordButton(Button button) {
        ChatMediaHelper.onRecordStop();
        hideRecordView();
        button.setText(R.string.press_say);
        // Stops the recorder without keeping the result, so a discarded or cancelled recording is
        // never sent.
        VoiceRecorder.getInstance().stop(false);
    }

    private void setInputEnabled(boolean enabled) {
        btnExp.setEnabled(enabled);
        sendmsg.setEnabled(enabled);
    }

    protected void hideRecordView() {
        // Also clears the recording flag, so every path that hides the overlay leaves the class in
        // the not-recording state.
        recording = false;
        if (recordView != null) {
            recordView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Marks the load as user-requested so the next onMessageReceived does not scroll to the
        // bottom, then loads older local messages and stops the spinner at once.
        refreshRequested = true;
        CallSessionManager.getInstance().loadLocalMessages(3, true);
        refreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means loading more at the bottom is never started.
        return false;
    }

    private void initRefreshLayout() {
        // 为BGARefreshLayout 设置代理
        refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, false);
        refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingText(ResUtils.getString(R.string.pull_to_refresh_refreshing_label));
        // A pull distance scale of 0 is passed to the refresh header.
        refreshViewHolder.setPullDistanceScale(0.0F);
        // 设置刷新控件
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public int getSessionType() {
        // Session type reported to the session manager for this screen.
        return 0;
    }

    @Override
    public void onMessageChanged(String uid) {
        // Any change reported by the session redraws the whole list; the uid argument is not
        // checked.
        messageAdapter.refresh();
    }

    @Override
    public void onMessageAction(int type, ChatMessage entry, String orderId) {

    }

    @Override
    public void onError(int code, String msg) {

        // Errors are not shown to the user; the list is just reloaded so it matches the stored
        // messages.
        messageAdapter.refresh();
    }

    @Override
    public void onDataChanged() {

        messageAdapter.refresh();
    }

    @Override
    public void onPurchaseClosed() {
        // Called by the VIP purchase fragment when it is closed.
        hideVipPurchase();
    }

    private void showVideoDialog() {
        final int[] items = new int[]{R.string.create_video, R.string.video_upload};
        // itemPos 0 and 1 open the picker with the second flag true or false, and with the private
        // flag off; the result arrives in onActivityResult.
        ChoiceDialog.showActionSheet(this, new ActionSheetListener() {
            @Override
            public void onItemClick(int alertCode, int itemPos, int which) {
                if (alertCode == 0) {
                    if (itemPos == 0) {
                        ImagePicker.pick(ChatActivity.this, true, true, false);
                    } else if (itemPos == 1) {
                        ImagePicker.pick(ChatActivity.this, true, false, false);
                    }
                }
            }

            @Override
            public void onAlertClick(int alertCode, int itemPos) {
            }
        }, items,
                0);
    }



    /**
     * Scrolls to the latest message first. The panel closes if it is showing; otherwise the
     * keyboard is hidden and the panel is inflated on first use and shown.
     */
    private void toggleMenuBar() {
        scrollToBottom();
        if (tabHostLayout != null && tabHostLayout.getVisibility() != View.GONE) {
            hideMenuBar();
        } else {
            hideKeyboard(inputmsg);
            initMenuBar();
            showMenuBar();
        }

    }

    private void hideMenuBar() {
        if (tabHostLayout != null) {
            tabHostLayout.setVisibility(View.GONE);
        }
    }

    private void showMenuBar() {
        if (tabHostLayout != null) {
            tabHostLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lazily inflates the emoji panel: the first call inflates the ViewStub, and later calls
     * return early because tabHostLayout is already set.
     */
    protected void initMenuBar() {
        if (tabHostLayout != null) {
            return;
        }

        ViewStub viewStub = findViewById(R.id.chatmenubar_tabhost_viewstub);
        // If the stub has already been replaced, the inflated layout is found by its own id
        // instead.
        if (viewStub == null) {
            tabHostLayout = findViewById(R.id.chatmenubar_tabhost);
        } else {
            tabHostLayout = (RelativeLayout) viewStub.inflate();
        }
        initEmojiGrid();

    }

    protected void initEmojiGrid() {
        // Builds the emoji pages from the current emoji list using the column count and page size
        // computed in onCreate.
        setupEmojiPages(EmojiManager.getInstance().getEmojiList(), pageSize, gridColumns,
                new EmojiItemClickListener(), new EmojiPanel(this, pageSize, emojiGridView, emojiAdapter));
    }

    protected void setupEmojiPages(List<String> emojis, int pageSize, int numColumns, AdapterView.OnItemClickListener itemClickListener, EmojiPanelProvider deleteProvider) {
        // A null emoji list leaves the panel's content area empty.
        if (emojis == null) {
            LinearLayout layout = tabHostLayout.findViewById(R.id.content);
            layout.removeAllViews();
            return;
        }

        // Ceiling division for the page count: 40 emojis with a page size of 17 gives (40 + 16) /
        // 17 = 3 pages.
        int pageCount = (emojis.size() + pageSize - 1) / pageSize;
        LinearLayout layout = tabHostLayout.findViewById(R.id.content);
        layout.removeAllViews();
        // Inflating with the content layout as root attaches the view flow to it and returns that
        // root, so the finds below search inside it.
        View view = LayoutInflater.from(this).inflate(R.layout.viewflow, layout);

        ViewFlow mViewFlow = view.findViewById(R.id.uviewflow);
        GiftPageAdapter adapter = new GiftPageAdapter();
        CircleFlowIndicator mFlowIndic = view.findViewById(R.id.ucircle_viewflowindic);
        mFlowIndic.setRadius(2.5f);
        mFlowIndic.setSelfSeparation(2.0f);
        mViewFlow.setFlowIndicator(mFlowIndic);

        // Each page is a grid with the computed column count and its own adapter, which gets the
        // full list, the page index, a cell count of pageSize + 1 and the page count.
        for (int i = 0; i < pageCount; ++i) {
            View pageView = getLayoutInflater().inflate(R.layout.chat_gridview0, null);
            GridView page = pageView.findViewById(R.id.chat_gridView0);
            page.setNumColumns(numColumns);
            page.setLongClickable(true);
            // Each page adapter receives the same full emoji list and picks its slice by page
            // index.
            ChatEmojiAdapter chatViewAdapter = new ChatEmojiAdapter(this, emojis, i, pageSize + 1, pageCount);
            page.setAdapter(chatViewAdapter);
            adapter.addPage(pageView);
            if (itemClickListener != null) {
                page.setOnItemClickListener(itemClickListener);
            }
        }
        mViewFlow.setAdapter(adapter);
        // Opens the panel on the first page each time the pages are rebuilt.
        mViewFlow.setSelection(0);
    }

    /**
     * EmojiGridView 点击
     *
     */
    class EmojiItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A null emoji from the page adapter means delete; a non-null one is inserted into the
            // input.
            String emojiName = ((ChatEmojiAdapter) parent.getAdapter()).getEmoji(position);
            if (emojiName == null) {
                // delete the last emoji or character
                String oldVal = inputmsg.getText().toString();
                if (oldVal != null && !oldVal.equals("")) {
                    String subStr = null;
                    // If the text ends with ']' or ')', the tail from the last matching '[' or '('
                    // is checked, and a known emoji there is removed as a whole. Otherwise one
                    // character is removed, so "ab]" without a recognised emoji becomes "ab".
                    if (oldVal.lastIndexOf("]") == oldVal.length() - 1 || oldVal.lastIndexOf(")") == oldVal.length() - 1) {
                        String target = oldVal.lastIndexOf("]") == oldVal.length() - 1 ? "[" : "(";
                        int startIndex = oldVal.lastIndexOf(target);
                        String em = null;
                        if(startIndex >= 0){
                            em = oldVal.substring(startIndex, oldVal.length());
                        }
                        if(EmojiManager.getInstance().isEmoji(em)){
                            subStr = oldVal.substring(0, startIndex);
                        }

                    }
                    if (subStr == null) {
                        subStr = oldVal.substring(0, oldVal.length() - 1);
                    }
                    // Setting the text resets the cursor, so it is moved back to the end after
                    // each delete.
                    inputmsg.setText(subStr);
                    Editable text = inputmsg.getText();
                    Selection.setSelection(text, text.length());
                }
            } else {
                if (!"".equals(emojiName)) {
                    // Inserts at the cursor when it is inside the text; a cursor at the end or no
                    // selection appends instead, which gives the same result for the end case.
                    int currIndex = inputmsg.getSelectionStart();
                    Editable edit = inputmsg.getText();
                    if (currIndex >= 0 && currIndex < edit.length()) {
                        edit.insert(currIndex, emojiName);
                    } else {
                        edit.append(emojiName);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the media helper and stops the chat session so this activity no longer receives
        // session callbacks.
        ChatMediaHelper.release();
        CallSessionManager.getInstance().stopSession();
    }

    @Override
    public void onSessionEnd(String uid) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdate(UserManager.UserUpdateEvent event) {
        UserInfo u = UserManager.getInstance().getUserInfo(getUid());
        if(u != null){
            // 更新聊天用户的昵称
            if(this.chatUser != null){
                this.chatUser.setName(u.getNickName());
                titleText.setText(u.getNickName());
            }
        }
    }

    @Subscribe
    public void onTipsMessageClick(ChatTipsEvent event) {
        // The video message event posted by btn_call for role 0 opens the private video sheet; the
        // gift event opens the gift panel.
        if(event.type.equals("EVENT_TYPE_VIDEO_MESSAGE")){
            showVideoTipDialog();
        }else if(event.type.equals("EVENT_TYPE_SHOW_GIFT_MESSAGE")){
            showGiftFragment();
        }
    }



    @Subscribe
    public void onReport(VideoGameManager.CallEvent event) {
        if (event == null) {
            return;
        }

        if (event.getResult() == 0 && event.getEventType() == 65) {
            if (event.getPayloadValue() != null && ((String) event.getPayloadValue()).equals(getUid())) {
                finish();
            }
        }
    }

    @Subscribe
    public void onBlock(BlackListManager.BlockEvent event) {
        if (event == null) {
            return;
        }

        if (event.getResult() == 0 && event.getEventType() == 195 && event.blocked) {
                finish();
        }
    }


    @Subscribe
    public void onSendGift(GiftManager.SendGiftEvent event) {
        if (event == null) {
            return;
        }

        if (event.getEventType() == 146 && event.getResult() != 0) {
            if ("".equals(event.getErrorCode())
                    || "".equals(event.getErrorCode())
                    || "".equals(event.getErrorCode())
                    || "".equals(event.getErrorCode())
                    || "".equals(event.getErrorCode()) ) {
                showCardFragment();
            }
        }
    }

    private RechargeFragment cardFragment;

    /**
     * 显示充值界面
     */
    private void showCardFragment() {
        // The gift panel is closed first so only one overlay is shown; the recharge fragment is
        // created once with the "4" source value and reused.
        hideGiftFragment();

        if (cardFragment == null) {
            cardFragment = RechargeFragment.newInstance(getUid(), "4");
        }
        FragmentUtils.addFragment(this.getSupportFragmentManager(), R.id.card_content, cardFragment);

        cardContent.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏充值界面
     */
    private void hideCardFragment() {
        // The visibility check keeps removal from running when the recharge panel is not showing,
        // including before cardFragment was ever created.
        if (cardContent.getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentUtils.removeFragment(this.getSupportFragmentManager(), cardFragment);
        cardContent.setVisibility(View.GONE);
    }

    @OnClick({R.id.card_content})
    public void onClickCardOutSide() {
        hideCardFragment();
    }

    private void showGiftFragment() {
        showGiftFragment(getUid());
    }

    /**
     * The gift fragment is created once and later only retargeted, so it always points at the
     * current peer; it is marked as opened from chat before being added.
     */
    private void showGiftFragment(String userId) {
        if (giftFragment == null) {
            giftFragment = GiftFragment.newInstance(userId);
        }else{
            giftFragment.setTargetId(userId);
        }
        giftFragment.setFromChat(true);
        FragmentUtils.addFragment(this.getSupportFragmentManager(), R.id.gift_content, giftFragment);

        giftLayout.setVisibility(View.VISIBLE);
        giftContent.setVisibility(View.VISIBLE);
        hideKeyboard(inputmsg);
    }


    public void hideGiftFragment() {
        // Returns early when the gift panel is not showing, so the fragment is only removed when
        // it was added.
        if (giftLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentUtils.removeFragment(this.getSupportFragmentManager(), giftFragment);
        giftLayout.setVisibility(View.GONE);
        giftContent.setVisibility(View.GONE);
    }
}
