/*
 * Draws count dots centred across the view's width, filling the one at index current dark. The
 * values come from setPosition, which ViewFlow calls; a count of zero draws nothing.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewFlow, one per page, the current one filled dark. Radius and the gap
 * between dots are in dp.
 */
public class CircleFlowIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float radius = 4;
    private float separation = 4;
    private int count;
    private int current;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setSelfSeparation(float separation) {
        this.separation = separation;
        invalidate();
    }

    /**
     * Package-private, so only classes in this package, such as ViewFlow, set the count and the
     * current page.
     */
    void setPosition(int count, int current) {
        this.count = count;
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius * density, step = 2 * r + separation * density;
        // The whole row is step*count minus one gap wide, and x is the first dot's centre. With
        // density 2 and the defaults, r = 8 and step = 24. Three dots in a 200 px view give x =
        // (200 - 72 + 8) / 2 + 8 = 76, so the dots sit at 76, 100 and 124.
        float x = (getWidth() - step * count + separation * density) / 2 + r;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, r, paint);
        }
    }
}
