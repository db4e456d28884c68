/*
 * Inflates the locked-video overlay and forwards its three buttons to one UnpurchasedViewListener.
 * The owning player view sets the thumbnail, lock note, back button and card option through the
 * setters. Taps made while no listener is set do nothing.
 */
package com.brarano.app.ui.video.purchase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.glide.GlideUtils;

/**
 * The overlay over a video the user may not watch yet: its thumbnail, a lock note, and the buttons
 * to buy (VIP), to buy with a card, and back.
 */
public class VGVideoUnpurchasedView extends RelativeLayout implements View.OnClickListener {

    public interface UnpurchasedViewListener {
        void onUnpurchasedBack();

        void onPurchaseClick();

        void onPurchaseByCardClick();
    }

    private UnpurchasedViewListener listener;
    private ImageView thumbView, backView;
    private TextView lockedView, buyView, buyByCardView;

    public VGVideoUnpurchasedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this layout itself, so the ids below are found among its children.
        LayoutInflater.from(context).inflate(R.layout.view_vg_unpurchased, this);
        thumbView = findViewById(R.id.ivThumb);
        backView = findViewById(R.id.ivBack);
        lockedView = findViewById(R.id.tvLocked);
        buyView = findViewById(R.id.tvBuy);
        buyByCardView = findViewById(R.id.tvBuyByCard);
        backView.setOnClickListener(this);
        buyView.setOnClickListener(this);
        buyByCardView.setOnClickListener(this);
    }

    public void setUnpurchasedViewListener(UnpurchasedViewListener listener) {
        this.listener = listener;
    }

    public void setThumbUrl(String url) {
        GlideUtils.getInstance().loadImage(thumbView, url);
    }

    public void setHideBack(boolean hide) {
        backView.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setLocked(boolean locked) {
        lockedView.setVisibility(locked ? VISIBLE : GONE);
    }

    /**
     * The text from setPurchaseByCardDesc shows only while this is on; hiding the view leaves its
     * text set.
     */
    public void setShowBuyWithCard(boolean show) {
        buyByCardView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setPurchaseByCardDesc(String desc) {
        buyByCardView.setText(desc);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == backView) {
            listener.onUnpurchasedBack();
        } else if (v == buyView) {
            listener.onPurchaseClick();
        } else {
            listener.onPurchaseByCardClick();
        }
    }
}
