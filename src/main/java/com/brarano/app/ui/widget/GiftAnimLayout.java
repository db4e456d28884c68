package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Banner shown when a gift arrives in a call: the sender's avatar, the gift image, "x combo" and
 * the diamonds it brings. It slides in from the left and hides itself after three seconds; a new
 * gift restarts the timer.
 */
public class GiftAnimLayout extends LinearLayout {

    private final ImageView head;
    private final ImageView gift;
    private final TextView text;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public GiftAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        head = new CCCircleImageView(context);
        addView(head, size, size);
        gift = new ImageView(context);
        addView(gift, size, size);
        text = new TextView(context);
        text.setTextColor(Color.YELLOW);
        addView(text);
    }

    public void show(String fromHead, String giftImg, String combo, String offset) {
        Glide.with(getContext()).load(fromHead).into(head);
        Glide.with(getContext()).load(giftImg).into(gift);
        text.setText("x" + combo + (offset == null || offset.isEmpty() ? "" : "  +" + offset));
        removeCallbacks(hide);
        setVisibility(VISIBLE);
        setTranslationX(-getWidth());
        animate().translationX(0).setDuration(300).start();
        postDelayed(hide, 3000);
    }
}
