/*
 * Fills CardAdapter.CardViewHolder's five view fields from a card grid cell and clears them on
 * unbind. Each lookup is required and typed, so an id missing from the layout, or a view of
 * another class, fails when the holder is built. Note that vip is bound as a LinearLayout.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class CardAdapter$CardViewHolder_ViewBinding implements Unbinder {
  private CardAdapter.CardViewHolder target;

  public CardAdapter$CardViewHolder_ViewBinding(CardAdapter.CardViewHolder target, View source) {
    this.target = target;

    target.cardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'cardNum'", TextView.class);
    target.giftPrice = Utils.findRequiredViewAsType(source, R.id.txt_gift_point, "field 'giftPrice'", TextView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vip'", LinearLayout.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.ivChecked, "field 'ivChecked'", ImageView.class);
    target.tvGetTomorrow = Utils.findRequiredViewAsType(source, R.id.tvGetTomorrow, "field 'tvGetTomorrow'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling target before clearing the fields makes unbind work once; a repeated call throws.
    CardAdapter.CardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNum = null;
    target.giftPrice = null;
    target.vip = null;
    target.ivChecked = null;
    target.tvGetTomorrow = null;
  }
}
