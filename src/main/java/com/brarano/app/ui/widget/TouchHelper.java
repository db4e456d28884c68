package com.brarano.app.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch helpers.
 */
public class TouchHelper {

    /**
     * Base of touch listeners that follow a press: it keeps the view pressed from down until up or
     * cancel, and consumes nothing itself.
     */
    public abstract static class GestureTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setPressed(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setPressed(false);
            }
            return false;
        }
    }
}
