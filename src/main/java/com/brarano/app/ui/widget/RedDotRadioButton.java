package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Tab button with a badge in its top right corner: a red circle with a count, or a small red dot.
 */
public class RedDotRadioButton extends RadioButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showBadge;
    private String badgeText;
    private boolean showSmallDot;

    public RedDotRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows or hides the badge; text is the count shown in it (null for none).
     */
    public void setBadge(boolean show, String text) {
        showBadge = show;
        badgeText = text;
        invalidate();
    }

    public void setShowSmallDot(boolean show) {
        showSmallDot = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float r = (showBadge ? 8 : 4) * density;
        if (!showBadge && !showSmallDot) {
            return;
        }
        float cx = getWidth() / 2f + 12 * density, cy = r + 2 * density;
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, r, paint);
        if (showBadge && badgeText != null) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(10 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(badgeText, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
