package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given size (dp) on every side of each item; with a colour the gap is filled
 * with it. The one-argument form leaves 1 dp and draws nothing.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private Paint paint;

    public SpaceItemDecoration(Context context) {
        this(context, 1.0F, 0);
    }

    public SpaceItemDecoration(Context context, float spaceDp, int colorRes) {
        space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density / 2);
        if (colorRes != 0) {
            paint = new Paint();
            paint.setColor(ContextCompat.getColor(context, colorRes));
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            c.drawRect(v.getLeft() - space, v.getTop() - space, v.getRight() + space, v.getBottom() + space, paint);
        }
    }
}
