/*
 * Connects a ChatActivity to the views of its layout through ButterKnife's Unbinder contract. The
 * constructor looks up each id inside the given source view, casts the view to the declared type
 * and stores it in the matching activity field. Thirteen of those views also get a debounced click
 * listener: twelve forward the clicked view to the activity's onViewClicked, and the card
 * container calls onClickCardOutSide. Each listener view is also kept in a private field here, so
 * unbind can detach it later. The binder is built once the layout exists, and unbind may run only
 * once; after it, the activity's view fields are null.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.ui.widget.KeyboardLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private ChatActivity target;

  /**
   * Each view* field holds the same view that received a click listener, so unbind can still reach
   * it after the activity's own field has been cleared.
   */
  private View viewBtnBack;

  private View viewSendmsg;

  private View viewBtnVoice;

  private View viewBtnTranslate;

  private View viewBtnExp;

  private View viewBtnCall;

  private View viewIvVideoCall;

  private View viewBtnTakePhoto;

  private View viewBtnVideo;

  private View viewBtnVip;

  private View viewGiftLayout;

  private View viewBtnRight;

  private View viewCardContent;

  /**
   * If an id is missing from source, findRequiredView throws IllegalStateException, and castView
   * does the same for a view of another class; the quoted description names the field in that
   * message, so the layout must contain every id listed here.
   */
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    View view;
    // Views that have a handler are fetched untyped first, so that one lookup feeds the cast into
    // the field, the kept view field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // DebouncingOnClickListener drops further clicks, on this or any other debounced view, until
    // the main thread has run the re-enable step it posts after the first click, so a rapid double
    // tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve onViewClicked listeners share this one handler, and it receives the clicked
        // view as its argument.
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sendmsg, "field 'sendmsg' and method 'onViewClicked'");
    target.sendmsg = Utils.castView(view, R.id.sendmsg, "field 'sendmsg'", TextView.class);
    viewSendmsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.inputmsg = Utils.findRequiredViewAsType(source, R.id.inputmsg, "field 'inputmsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnVoice, "field 'btnVoice' and method 'onViewClicked'");
    target.btnVoice = Utils.castView(view, R.id.btnVoice, "field 'btnVoice'", ImageView.class);
    viewBtnVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTranslate, "field 'btnTranslate' and method 'onViewClicked'");
    target.btnTranslate = Utils.castView(view, R.id.btnTranslate, "field 'btnTranslate'", ImageView.class);
    viewBtnTranslate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recordbutton = Utils.findRequiredViewAsType(source, R.id.recordbutton, "field 'recordbutton'", Button.class);
    // recordView is fetched without a type check, so any View subclass under this id satisfies it.
    target.recordView = Utils.findRequiredView(source, R.id.recode_view, "field 'recordView'");
    view = Utils.findRequiredView(source, R.id.btn_exp, "field 'btnExp' and method 'onViewClicked'");
    target.btnExp = Utils.castView(view, R.id.btn_exp, "field 'btnExp'", ImageView.class);
    viewBtnExp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dialogImg = Utils.findRequiredViewAsType(source, R.id.dialog_img, "field 'dialogImg'", ImageView.class);
    target.dialogImgCancel = Utils.findRequiredViewAsType(source, R.id.dialog_img_cancel, "field 'dialogImgCancel'", ImageView.class);
    target.dialogCloseImg = Utils.findRequiredViewAsType(source, R.id.dialog_close_img, "field 'dialogCloseImg'", ImageView.class);
    target.dialogRecText = Utils.findRequiredViewAsType(source, R.id.dialog_rec_text, "field 'dialogRecText'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
    target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", ImageView.class);
    viewBtnCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVideoCall, "field 'ivVideoCall' and method 'onViewClicked'");
    target.ivVideoCall = Utils.castView(view, R.id.ivVideoCall, "field 'ivVideoCall'", ImageView.class);
    viewIvVideoCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_takePhoto, "field 'btnTakePhoto' and method 'onViewClicked'");
    target.btnTakePhoto = Utils.castView(view, R.id.btn_takePhoto, "field 'btnTakePhoto'", ImageView.class);
    viewBtnTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onViewClicked'");
    target.btnVideo = Utils.castView(view, R.id.btn_video, "field 'btnVideo'", ImageView.class);
    viewBtnVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vip, "field 'btnVip' and method 'onViewClicked'");
    target.btnVip = Utils.castView(view, R.id.btn_vip, "field 'btnVip'", ImageView.class);
    viewBtnVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.giftContent = Utils.findRequiredViewAsType(source, R.id.gift_content, "field 'giftContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.gift_layout, "field 'giftLayout' and method 'onViewClicked'");
    target.giftLayout = Utils.castView(view, R.id.gift_layout, "field 'giftLayout'", RelativeLayout.class);
    viewGiftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.chatmenubar = Utils.findRequiredViewAsType(source, R.id.chatmenubar, "field 'chatmenubar'", KeyboardLayout.class);
    // Unlike the other listener views, the card container calls a handler with no arguments, so
    // that handler is not told which view was tapped.
    view = Utils.findRequiredView(source, R.id.card_content, "field 'cardContent' and method 'onClickCardOutSide'");
    target.cardContent = Utils.castView(view, R.id.card_content, "field 'cardContent'", FrameLayout.class);
    viewCardContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCardOutSide();
      }
    });
    target.flVip = Utils.findRequiredViewAsType(source, R.id.flVip, "field 'flVip'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first one set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops its references into the view tree.
    target.btnBack = null;
    target.titleText = null;
    target.recyclerView = null;
    target.sendmsg = null;
    target.inputmsg = null;
    target.btnVoice = null;
    target.btnTranslate = null;
    target.recordbutton = null;
    target.recordView = null;
    target.btnExp = null;
    target.dialogImg = null;
    target.dialogImgCancel = null;
    target.dialogCloseImg = null;
    target.dialogRecText = null;
    target.refreshLayout = null;
    target.btnCall = null;
    target.ivVideoCall = null;
    target.btnTakePhoto = null;
    target.btnVideo = null;
    target.btnVip = null;
    target.giftContent = null;
    target.giftLayout = null;
    target.btnRight = null;
    target.chatmenubar = null;
    target.cardContent = null;
    target.flVip = null;

    // The anonymous listeners hold target, so they are removed from the kept views; otherwise a
    // view outliving the activity would keep it reachable.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewSendmsg.setOnClickListener(null);
    viewSendmsg = null;
    viewBtnVoice.setOnClickListener(null);
    viewBtnVoice = null;
    viewBtnTranslate.setOnClickListener(null);
    viewBtnTranslate = null;
    viewBtnExp.setOnClickListener(null);
    viewBtnExp = null;
    viewBtnCall.setOnClickListener(null);
    viewBtnCall = null;
    viewIvVideoCall.setOnClickListener(null);
    viewIvVideoCall = null;
    viewBtnTakePhoto.setOnClickListener(null);
    viewBtnTakePhoto = null;
    viewBtnVideo.setOnClickListener(null);
    viewBtnVideo = null;
    viewBtnVip.setOnClickListener(null);
    viewBtnVip = null;
    viewGiftLayout.setOnClickListener(null);
    viewGiftLayout = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewCardContent.setOnClickListener(null);
    viewCardContent = null;
  }
}
