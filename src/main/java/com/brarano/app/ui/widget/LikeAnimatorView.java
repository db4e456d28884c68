/*
 * A GestureDetector receives every touch on the layer. On a double tap it adds a heart view at the
 * touch point and animates it away, then calls the callback. A confirmed single tap is passed on
 * as performClick, so a normal click listener still works.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Layer over a video that turns a double tap into a like: it reports the double tap and shows a
 * heart at the touch point that grows and fades out. A single tap is its click.
 */
public class LikeAnimatorView extends FrameLayout {

    private DoubleClickCallback callback;
    private final GestureDetector detector;

    public LikeAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Accepting the down event is what makes the detector get the rest of the gesture.
                // Without it, no taps would be seen.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The heart is shown even when no callback is set.
                showHeart(e.getX(), e.getY());
                if (callback != null) {
                    callback.onDoubleClick();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This runs only after the double-tap timeout has passed with no second tap, so a
                // click fires with a short delay and never as part of a double tap.
                return performClick();
            }
        });
    }

    public void setDoubleClickCallback(DoubleClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling goes through the detector, and its result decides whether the layer
        // keeps the gesture.
        return detector.onTouchEvent(event);
    }

    private void showHeart(float x, float y) {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2764");
        heart.setTextColor(Color.RED);
        heart.setTextSize(48);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The heart's top-left corner, not its centre, is placed at the touch point.
        heart.setX(x);
        heart.setY(y);
        // The end action removes the finished heart, so repeated double taps do not pile up
        // children.
        heart.animate().scaleX(1.6f).scaleY(1.6f).alpha(0).setDuration(600).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(heart);
            }
        }).start();
    }

    public interface DoubleClickCallback {
        void onDoubleClick();
    }
}
