/*
 * Splits its height into 26 equal cells, one letter each, and maps the touch y to a cell. The
 * listener hears of a letter only when the touched cell changes, and hears a release on up or
 * cancel.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z bar: touching or sliding over a letter reports it once per change; lifting the
 * finger reports the release.
 */
public class QuickIndexBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    private int touchedIndex = -1;

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a height of 520 each cell is 20 px, so C (index 2) is centred at y = 50.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Subtracting half of ascent plus descent moves the baseline so each glyph is centred
            // vertically in its cell.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The touch y is scaled to a cell. With a height of 520, y = 45 gives 45 * 26 /
                // 520 = 2.25, which truncates to 2, so C.
                int index = (int) (event.getY() * LETTERS.length / getHeight());
                // Sliding within one cell reports nothing more. A move beyond the last cell gives
                // 26 or more and keeps the last letter reported.
                if (index >= 0 && index < LETTERS.length && index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onLetterChange(LETTERS[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so that the next touch reports its letter, even when it is the same one as
                // before.
                touchedIndex = -1;
                if (listener != null) {
                    listener.onLetterReleased();
                }
                break;
        }
        // Always claims the event so that the whole gesture, including up, reaches this view.
        return true;
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);

        void onLetterReleased();
    }
}
