/*
 * Binds the views of VideoChatActivity's layout to the activity's fields, routes twelve clickable
 * views to its click handlers, and undoes all of it on unbind. The constructor looks up each view
 * by id under the root view, casts it to the field's type and stores it straight into the
 * activity. For each clickable view it also keeps the plain View here, so the listener can be
 * removed later. unbind must run at most once, after the constructor, and clears both the
 * activity's fields and this object's own references.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.video.McCalledView;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.GiftAnimLayout;

/**
 * Holds the bound activity plus one View for each click listener it installs; the typed views
 * themselves live in the activity's fields.
 */
public class VideoChatActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as the already-cleared
     * marker.
     */
    private VideoChatActivity target;
    /**
     * Each of these keeps the exact View a listener was set on, so unbind can detach that
     * listener. They are written only in the constructor and cleared only in unbind.
     */
    private View viewHangUp;
    private View viewMore;
    private View viewFinishCall;
    private View viewGift;
    private View viewTextChat;
    private View viewGiftLayout;
    private View viewSwitchCamera;
    private View viewExit;
    private View viewCardContent;
    private View viewSend;
    private View viewDiamondHelp;
    private View viewSubVip;

    /**
     * Binds every field in layout order. If a required id is missing from the view tree, or a view
     * has the wrong class, Butter Knife's Utils throws IllegalStateException carrying the quoted
     * field description. A layout change that drops or retypes one of these ids therefore fails
     * here at bind time rather than later with a null field. The activity parameter is final
     * because each anonymous listener captures it.
     */
    public VideoChatActivity_ViewBinding(final VideoChatActivity videoChatActivity, View view) {
        this.target = videoChatActivity;
        // Plain View fields like this one take no cast, so any view class with this id is
        // accepted.
        videoChatActivity.layout_Calling = Utils.findRequiredView(view, R.id.layout_Calling, "field 'layout_Calling'");
        videoChatActivity.ivHeaderCalling = Utils.findRequiredViewAsType(view, R.id.ivHeaderCalling, "field 'ivHeaderCalling'", CCCircleImageView.class);
        videoChatActivity.tvDescCalling = Utils.findRequiredViewAsType(view, R.id.tvDescCalling, "field 'tvDescCalling'", TextView.class);
        videoChatActivity.tvDescCalling1 = Utils.findRequiredViewAsType(view, R.id.tvDescCalling1, "field 'tvDescCalling1'", TextView.class);
        // Clickable views are found once as a plain View and then cast for the typed field, so the
        // same instance serves both the field and the listener.
        View hangUp = Utils.findRequiredView(view, R.id.ivHangUp, "field 'ivHangUp' and method 'onHangUpClicked'");
        videoChatActivity.ivHangUp = Utils.castView(hangUp, R.id.ivHangUp, "field 'ivHangUp'", ImageView.class);
        this.viewHangUp = hangUp;
        // Butter Knife's DebouncingOnClickListener ignores a click that arrives before it has
        // re-enabled itself after the previous one, so a quick double tap on hang up normally
        // reaches onHangUpClicked once.
        hangUp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoChatActivity.onHangUpClicked();
            }
        });
        videoChatActivity.iv_bg = Utils.findRequiredViewAsType(view, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        videoChatActivity.llHungup = Utils.findRequiredView(view, R.id.llHungup, "field 'llHungup'");
        videoChatActivity.ivDelayLoading = Utils.findRequiredViewAsType(view, R.id.ivDelayLoading, "field 'ivDelayLoading'", ImageView.class);
        videoChatActivity.tvDelayTip = Utils.findRequiredViewAsType(view, R.id.tvDelayTip, "field 'tvDelayTip'", TextView.class);
        // calledView must be a McCalledView; any other class at this id fails the type check and
        // throws.
        videoChatActivity.calledView = Utils.findRequiredViewAsType(view, R.id.calledView, "field 'calledView'", McCalledView.class);
        videoChatActivity.ui_videogame_chat = Utils.findRequiredView(view, R.id.ui_videogame_chat, "field 'ui_videogame_chat'");
        // Here the id names differ from the field names (remote_video_view_container feeds
        // remoteVideoViewContainer). The quoted description uses the field name, and that is what
        // appears in a failure message.
        videoChatActivity.remoteVideoViewContainer = Utils.findRequiredViewAsType(view, R.id.remote_video_view_container, "field 'remoteVideoViewContainer'", FrameLayout.class);
        videoChatActivity.localVideoViewContainer = Utils.findRequiredViewAsType(view, R.id.local_video_view_container, "field 'localVideoViewContainer'", FrameLayout.class);
        videoChatActivity.fakeVideoView = Utils.findRequiredViewAsType(view, R.id.fakeVideoView, "field 'fakeVideoView'", FrameLayout.class);
        videoChatActivity.ivBlurBg = Utils.findRequiredViewAsType(view, R.id.ivBlurBg, "field 'ivBlurBg'", ImageView.class);
        videoChatActivity.tvChargeTip = Utils.findRequiredViewAsType(view, R.id.tv_charge_tip, "field 'tvChargeTip'", TextView.class);
        videoChatActivity.vGameChat = Utils.findRequiredView(view, R.id.vGameChat, "field 'vGameChat'");
        View more = Utils.findRequiredView(view, R.id.btn_more, "field 'btn_more' and method 'onMoreClicked'");
        videoChatActivity.btn_more = Utils.castView(more, R.id.btn_more, "field 'btn_more'", ImageView.class);
        this.viewMore = more;
        more.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoChatActivity.onMoreClicked();
            }
        });
        // The id video_chat_btn_finish_call feeds ivFinishCall and onFinishCallClicked, a separate
        // handler from onHangUpClicked on ivHangUp.
        View finishCall = Utils.findRequiredView(view, R.id.video_chat_btn_finish_call, "field 'ivFinishCall' and method 'onFinishCallClicked'");
        videoChatActivity.ivFinishCall = Utils.castView(finishCall, R.id.video_chat_btn_finish_call, "field 'ivFinishCall'", ImageView.class);
        this.viewFinishCall = finishCall;
        finishCall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoChatActivity.onFinishCallClicked();
            }
        });
        // The view with id ibBlur backs btn_gift and triggers onGiftClick, so renaming either side
        // means changing the layout id and this lookup together.
        View gift = Utils.findRequiredView(view, R.id.ibBlur, "field 'btn_gift' and method 'onGiftClick'");
        videoChatActivity.btn_gift = Utils.castView(gift, R.id.ibBlur, "field 'btn_gift'", ImageView.class);
        this.viewGift = gift;
        gift.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoChatActivity.onGiftClick();
            }
        });
        videoChatActivity.recyclerViewTextMsg = Utils.findRequiredViewAsType(view, R.id.recyclerViewTextMsg, "field 'recyclerViewTextMsg'", RecyclerView.class);
        View textChat = Utils.findRequiredView(view, R.id.ivTextChat, "field 'ivTextChat' and method 'onTextChatClick'");
        videoChatActivity.ivTextChat = Utils.castView(textChat, R.id.ivTextChat, "field 'ivTextChat'", ImageView.class);
        this.viewTextChat = textChat;
        textChat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoChatActivity.onTextChatClick();
            }
        });
        videoChatActivity.tvCallTime = Utils.findRequiredViewAsType(view, R.id.tv_call_time, "field 'tvCallTime'", TextView.class);
        videoChatActivity.giftContent = Utils.findRequiredViewAsType(view, R.id.gift_content, "field 'giftContent'", FrameLayout.class);
        // The gift_layout container is clickable itself and calls onGiftBlankClick, separately
        // from the gift button bound above.
        View giftLayout = Utils.findRequiredView(view, R.id.gift_layout, "field 'giftLayout' and method 'onGiftBlankClick'");
        videoChatActivity.giftLayout = Utils.castView(giftLayout, R.id.gift_layout, "field 'giftLayout'", RelativeLayout.class);
        this.viewGiftLayout = giftLayout;
        giftLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoChatActivity.onGiftBlankClick();
            }
        });
        videoChatActivity.giftMessageAnimView = Utils.findRequiredViewAsType(view, R.id.gift_message_anim_view, "field 'giftMessageAnimView'", GiftAnimLayout.class);
        View switchCamera = Utils.findRequiredView(view, R.id.btn_switch_camera, "field 'btnSwitchCamera' and method 'onSwitchCameraClick'");
        videoChatActivity.btnSwitchCamera = Utils.castView(switchCamera, R.id.btn_switch_camera, "field 'btnSwitchCamera'", ImageView.class);
        this.viewSwitchCamera = switchCamera;
        switchCamera.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoChatActivity.onSwitchCameraClick();
            }
        });
        View exit = Utils.findRequiredView(view, R.id.btn_exit, "field 'btn_exit' and method 'onExitClick'");
        videoChatActivity.btn_exit = Utils.castView(exit, R.id.btn_exit, "field 'btn_exit'", ImageView.class);
        this.viewExit = exit;
        exit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoChatActivity.onExitClick();
            }
        });
        videoChatActivity.tvMyCoins = Utils.findRequiredViewAsType(view, R.id.tv_my_coins, "field 'tvMyCoins'", TextView.class);
        videoChatActivity.ll_ask_gift_send_layout = Utils.findRequiredViewAsType(view, R.id.ll_ask_gift_send_layout, "field 'll_ask_gift_send_layout'", RelativeLayout.class);
        videoChatActivity.iv_ask_gift_image = Utils.findRequiredViewAsType(view, R.id.iv_ask_gift_image, "field 'iv_ask_gift_image'", ImageView.class);
        // Unlike most of the buttons here, btn_send is cast to TextView rather than ImageView.
        View send = Utils.findRequiredView(view, R.id.btn_send, "field 'btn_send' and method 'onClickAskGiftSend'");
        videoChatActivity.btn_send = Utils.castView(send, R.id.btn_send, "field 'btn_send'", TextView.class);
        this.viewSend = send;
        send.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoChatActivity.onClickAskGiftSend();
            }
        });
        videoChatActivity.tvCountDown = Utils.findRequiredViewAsType(view, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        View diamondHelp = Utils.findRequiredView(view, R.id.tv_diamond_help, "field 'tvDiamondHelp' and method 'onClickHelp'");
        videoChatActivity.tvDiamondHelp = Utils.castView(diamondHelp, R.id.tv_diamond_help, "field 'tvDiamondHelp'", TextView.class);
        this.viewDiamondHelp = diamondHelp;
        diamondHelp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoChatActivity.onClickHelp();
            }
        });
        // card_content is both a FrameLayout field and a click target that routes to
        // onClickCardOutSide.
        View cardContent = Utils.findRequiredView(view, R.id.card_content, "field 'cardContent' and method 'onClickCardOutSide'");
        videoChatActivity.cardContent = Utils.castView(cardContent, R.id.card_content, "field 'cardContent'", FrameLayout.class);
        this.viewCardContent = cardContent;
        cardContent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoChatActivity.onClickCardOutSide();
            }
        });
        View subVip = Utils.findRequiredView(view, R.id.iv_sub_vip, "field 'ivSubVip' and method 'onClickSubVip'");
        videoChatActivity.ivSubVip = Utils.castView(subVip, R.id.iv_sub_vip, "field 'ivSubVip'", ImageView.class);
        this.viewSubVip = subVip;
        subVip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoChatActivity.onClickSubVip();
            }
        });
        // Bound last and with no listener, so unbind only has to null its field.
        videoChatActivity.vip_content = Utils.findRequiredViewAsType(view, R.id.vip_content, "field 'vip_content'", FrameLayout.class);
    }

    /**
     * Releases the activity: it nulls every bound field, then detaches and drops each of the
     * twelve listeners, whose closures reference the activity.
     */
    @Override
    public void unbind() {
        VideoChatActivity videoChatActivity = this.target;
        if (videoChatActivity != null) {
            // target is cleared before anything else, so a second call reaches the throw below
            // even if this pass stops partway.
            this.target = null;
            // After this point the activity sees null in each of these fields, so any of its code
            // that runs after unbind must check them before use.
            videoChatActivity.layout_Calling = null;
            videoChatActivity.ivHeaderCalling = null;
            videoChatActivity.tvDescCalling = null;
            videoChatActivity.tvDescCalling1 = null;
            videoChatActivity.ivHangUp = null;
            videoChatActivity.iv_bg = null;
            videoChatActivity.llHungup = null;
            videoChatActivity.ivDelayLoading = null;
            videoChatActivity.tvDelayTip = null;
            videoChatActivity.calledView = null;
            videoChatActivity.ui_videogame_chat = null;
            videoChatActivity.remoteVideoViewContainer = null;
            videoChatActivity.localVideoViewContainer = null;
            videoChatActivity.fakeVideoView = null;
            videoChatActivity.ivBlurBg = null;
            videoChatActivity.tvChargeTip = null;
            videoChatActivity.vGameChat = null;
            videoChatActivity.btn_more = null;
            videoChatActivity.ivFinishCall = null;
            videoChatActivity.btn_gift = null;
            videoChatActivity.recyclerViewTextMsg = null;
            videoChatActivity.ivTextChat = null;
            videoChatActivity.tvCallTime = null;
            videoChatActivity.giftContent = null;
            videoChatActivity.giftLayout = null;
            videoChatActivity.giftMessageAnimView = null;
            videoChatActivity.btnSwitchCamera = null;
            videoChatActivity.btn_exit = null;
            videoChatActivity.tvMyCoins = null;
            videoChatActivity.ll_ask_gift_send_layout = null;
            videoChatActivity.iv_ask_gift_image = null;
            videoChatActivity.btn_send = null;
            videoChatActivity.tvCountDown = null;
            videoChatActivity.tvDiamondHelp = null;
            videoChatActivity.cardContent = null;
            videoChatActivity.ivSubVip = null;
            videoChatActivity.vip_content = null;
            // Setting a null listener detaches the debounced closure from the view, so the view no
            // longer keeps the activity reachable through it.
            this.viewHangUp.setOnClickListener(null);
            this.viewHangUp = null;
            this.viewMore.setOnClickListener(null);
            this.viewMore = null;
            this.viewFinishCall.setOnClickListener(null);
            this.viewFinishCall = null;
            this.viewGift.setOnClickListener(null);
            this.viewGift = null;
            this.viewTextChat.setOnClickListener(null);
            this.viewTextChat = null;
            this.viewGiftLayout.setOnClickListener(null);
            this.viewGiftLayout = null;
            this.viewSwitchCamera.setOnClickListener(null);
            this.viewSwitchCamera = null;
            this.viewExit.setOnClickListener(null);
            this.viewExit = null;
            this.viewSend.setOnClickListener(null);
            this.viewSend = null;
            this.viewDiamondHelp.setOnClickListener(null);
            this.viewDiamondHelp = null;
            this.viewCardContent.setOnClickListener(null);
            this.viewCardContent = null;
            this.viewSubVip.setOnClickListener(null);
            this.viewSubVip = null;
            return;
        }
        // Reached only when target is already null, that is, when unbind was called a second time.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
