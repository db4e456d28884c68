package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout that tells when the soft keyboard opens or closes, from the change of its own height
 * (the window resizes for the keyboard): shrinking reports KEYBOARD_STATE_SHOW, growing
 * KEYBOARD_STATE_HIDE, each with the keyboard height.
 */
public class KeyboardLayout extends RelativeLayout {

    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;

    private OnKbdStateListener listener;

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(OnKbdStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0 || h == oldh) {
            return;
        }
        int height = Math.abs(oldh - h);
        listener.onKbdStateChanged(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE, height);
        listener.onKbdHeightChanged(height);
    }

    public interface OnKbdStateListener {
        void onKbdStateChanged(int state, int keyboardHeight);

        void onKbdHeightChanged(int keyboardHeight);
    }
}
