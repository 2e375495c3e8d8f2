// Stand-in for the ScratchView library, which no registry reachable here serves: a View laid over
// what it hides, painted grey; touches clear the grid cells that they cross (and their neighbours),
// the share cleared goes to the reveal listener, and past half the card is revealed, once.
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchView extends View {
    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    private static final int CELLS = 10;

    private final boolean[][] cleared = new boolean[CELLS][CELLS];
    private final Paint paint = new Paint();
    private int clearedCount;
    private boolean revealed;
    private float lastX, lastY;
    private IRevealListener revealListener;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        float cellWidth = (float) getWidth() / CELLS, cellHeight = (float) getHeight() / CELLS;
        if (revealed || cellWidth == 0 || cellHeight == 0) {
            return true;
        }
        int before = clearedCount;
        float dx = event.getX() - lastX, dy = event.getY() - lastY;
        int steps = 1 + (int) (2 * Math.hypot(dx / cellWidth, dy / cellHeight));
        for (int s = 0; s <= steps; s++) {
            int col = (int) ((lastX + dx * s / steps) / cellWidth), row = (int) ((lastY + dy * s / steps) / cellHeight);
            for (int r = row - 1; r <= row + 1; r++) {
                for (int c = col - 1; c <= col + 1; c++) {
                    if (r >= 0 && r < CELLS && c >= 0 && c < CELLS && !cleared[r][c]) {
                        cleared[r][c] = true;
                        clearedCount++;
                    }
                }
            }
        }
        lastX = event.getX();
        lastY = event.getY();
        if (clearedCount > before) {
            invalidate();
            float percent = (float) clearedCount / (CELLS * CELLS);
            revealed = percent > 0.5f;
            if (revealListener != null) {
                revealListener.onRevealPercentChangedListener(this, percent);
                if (revealed) {
                    revealListener.onRevealed(this);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (revealed) {
            return;
        }
        float cellWidth = (float) getWidth() / CELLS, cellHeight = (float) getHeight() / CELLS;
        for (int r = 0; r < CELLS; r++) {
            for (int c = 0; c < CELLS; c++) {
                if (!cleared[r][c]) {
                    canvas.drawRect(c * cellWidth, r * cellHeight, (c + 1) * cellWidth, (r + 1) * cellHeight, paint);
                }
            }
        }
    }
}
