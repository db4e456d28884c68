/*
 * Clips the children's drawing to the view's bounds with rounded top corners, while the bottom
 * corners stay square.
 */
package com.brarano.app.ui.widget.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose content is clipped to rounded top corners (radii in px).
 */
public class RCRelativeLayout extends RelativeLayout {

    private int topLeftRadius;
    private int topRightRadius;
    private final Path path = new Path();

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each setter invalidates, so the new radius is used on the next draw.
     */
    public void setTopLeftRadius(int radius) {
        topLeftRadius = radius;
        invalidate();
    }

    public void setTopRightRadius(int radius) {
        topRightRadius = radius;
        invalidate();
    }

    /**
     * Only the children are clipped. The layout's own background is drawn before dispatchDraw and
     * keeps square corners.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        path.reset();
        // The array holds an x,y radius pair per corner: top-left, top-right, bottom-right,
        // bottom-left. A top-left radius of 20 rounds that corner with a 20 px arc.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, 0, 0, 0, 0}, Path.Direction.CW);
        // Save and restore keep the clip from reaching anything drawn after the children.
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
