/*
 * Reserves size px after each item through getItemOffsets, then paints the divider into that
 * reserved strip in onDraw.
 */
package com.brarano.app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable, size px, after each item: below it for a vertical list (orientation
 * 1), to its right for a horizontal one (0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private final int size;

    public DividerItemDecoration(Drawable divider, int orientation, int size) {
        this.divider = divider;
        this.orientation = orientation;
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than 1 is treated as horizontal.
        if (orientation == 1) {
            // Every item gets the offset, the last one included, so a trailing gap follows it.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no drawable, only the gaps are left, and they stay empty.
        if (divider == null) {
            return;
        }
        // Only the children currently attached are drawn. For a vertical list, a child whose
        // bottom is 200 with size 2 gets the divider from 200 to 202.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (orientation == 1) {
                divider.setBounds(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom() + size);
            } else {
                divider.setBounds(v.getRight(), v.getTop(), v.getRight() + size, v.getBottom());
            }
            divider.draw(c);
        }
    }
}
