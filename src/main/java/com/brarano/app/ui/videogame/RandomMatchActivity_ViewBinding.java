/*
 * Wires the random-match screen's views into the fields of a RandomMatchActivity and routes five
 * clickable views to its handler methods. The constructor looks up every view by id in the given
 * root, and it fails at once if a view is absent or of the wrong class. It also wraps each click
 * handler in a debouncing listener. The clickable views are kept in this object's own fields
 * because unbind still needs them after it has nulled the activity's fields. unbind clears every
 * bound field, detaches the five listeners and can run only once per binding.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.video.view.VGGsyVideoView;
import com.brarano.app.ui.widget.rclayout.RCRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class RandomMatchActivity_ViewBinding implements Unbinder {
  /**
   * The activity the bindings were written into. It becomes null in unbind, and that is how a
   * second unbind is detected.
   */
  private RandomMatchActivity target;

  /**
   * Each ...Listener field holds the clicked view itself, not a listener, so that unbind can reach
   * the view and remove its click handler.
   */
  private View layoutCardViewListener;

  private View llBackListener;

  private View cardContentListener;

  private View btnMatchNextListener;

  private View btnMatchAcceptListener;

  public RandomMatchActivity_ViewBinding(final RandomMatchActivity target, View source) {
    this.target = target;

    target.ivMatchAnim = Utils.findRequiredViewAsType(source, R.id.ivMatchAnim, "field 'ivMatchAnim'", ImageView.class);
    target.tvCardNumChat = Utils.findRequiredViewAsType(source, R.id.tvCardNumChat, "field 'tvCardNumChat'", TextView.class);
    View view;
    // A view that is both a field and a click target is fetched with findRequiredView and then
    // cast, because the untyped view is needed to attach the listener. The description string
    // names both the field and the method, so an error for a missing id reports both.
    view = Utils.findRequiredView(source, R.id.layoutCardView, "field 'layoutCardView' and method 'onCardViewClicked'");
    target.layoutCardView = Utils.castView(view, R.id.layoutCardView, "field 'layoutCardView'", RelativeLayout.class);
    layoutCardViewListener = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
    // click's re-enable has been posted back to the main thread. A quick double tap therefore
    // calls onCardViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardViewClicked();
      }
    });
    target.tvDiamondNumChat = Utils.findRequiredViewAsType(source, R.id.tvDiamondNumChat, "field 'tvDiamondNumChat'", TextView.class);
    target.layoutDiamondView = Utils.findRequiredViewAsType(source, R.id.layoutDiamondView, "field 'layoutDiamondView'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onBackClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    // Both match-user containers are bound as RCRelativeLayout, so binding fails at construction
    // if the layout declares a different class at either id.
    target.layoutMatchUser = Utils.findRequiredViewAsType(source, R.id.layoutMatchUser, "field 'layoutMatchUser'", RCRelativeLayout.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'userLayout'", RCRelativeLayout.class);
    target.ivStarFlag = Utils.findRequiredViewAsType(source, R.id.iv_star_flag, "field 'ivStarFlag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.card_content, "field 'cardContent' and method 'onCardContentClicked'");
    target.cardContent = Utils.castView(view, R.id.card_content, "field 'cardContent'", FrameLayout.class);
    cardContentListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardContentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_match_next, "field 'btnMatchNext' and method 'onMatchNextClicked'");
    target.btnMatchNext = Utils.castView(view, R.id.btn_match_next, "field 'btnMatchNext'", Button.class);
    btnMatchNextListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_match_accept, "field 'btnMatchAccept' and method 'onMatchAcceptClicked'");
    target.btnMatchAccept = Utils.castView(view, R.id.btn_match_accept, "field 'btnMatchAccept'", Button.class);
    btnMatchAcceptListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchAcceptClicked();
      }
    });
    target.btn_layout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btn_layout'", LinearLayout.class);
    target.connecting_layout = Utils.findRequiredViewAsType(source, R.id.connecting_layout, "field 'connecting_layout'", LinearLayout.class);
    target.call_progress = Utils.findRequiredViewAsType(source, R.id.call_progress, "field 'call_progress'", ProgressBar.class);
    // The layout must declare VGGsyVideoView, or a subclass of it, at this id, or the typed lookup
    // throws.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VGGsyVideoView.class);
  }

  @Override
  public void unbind() {
    RandomMatchActivity target = this.target;
    // A second call finds target already null and throws, so each binding object is unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the activity's fields be cleared after this.target has been nulled.
    this.target = null;

    // Nulling the activity's view fields drops its references into the view tree.
    target.ivMatchAnim = null;
    target.tvCardNumChat = null;
    target.layoutCardView = null;
    target.tvDiamondNumChat = null;
    target.layoutDiamondView = null;
    target.ivHeader = null;
    target.tvNickname = null;
    target.ivCountry = null;
    target.tvAge = null;
    target.llBack = null;
    target.btnBack = null;
    target.tvBack = null;
    target.layoutMatchUser = null;
    target.userLayout = null;
    target.ivStarFlag = null;
    target.cardContent = null;
    target.btnMatchNext = null;
    target.btnMatchAccept = null;
    target.btn_layout = null;
    target.connecting_layout = null;
    target.call_progress = null;
    target.videoView = null;

    // The anonymous listeners capture target. Removing them from the views stops the views from
    // keeping the activity reachable, and the view references are then dropped as well.
    layoutCardViewListener.setOnClickListener(null);
    layoutCardViewListener = null;
    llBackListener.setOnClickListener(null);
    llBackListener = null;
    cardContentListener.setOnClickListener(null);
    cardContentListener = null;
    btnMatchNextListener.setOnClickListener(null);
    btnMatchNextListener = null;
    btnMatchAcceptListener.setOnClickListener(null);
    btnMatchAcceptListener = null;
  }
}
