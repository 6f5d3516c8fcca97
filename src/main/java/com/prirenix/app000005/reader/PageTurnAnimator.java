package com.prirenix.app000005.reader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.widget.Scroller;

/**
 * Page-turn animation of ReaderView. Turn type 0 covers: the turning page slides over the page
 * below, which stays put. Turn type 3 slides: both pages move side by side.
 */
public class PageTurnAnimator {
    private static final int DURATION = 300;

    private int turnType;
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, Color.TRANSPARENT});

    public void setTurnType(int turnType) {
        this.turnType = turnType;
    }

    /**
     * Runs the touch point on from move to a whole page width from down: to the right for the
     * previous page (direction 1), to the left for the next (-1).
     */
    public void start(Scroller scroller, int width, int height, PointF down, PointF move, int direction) {
        int dx = (int) (down.x + direction * width - move.x);
        int duration = Math.max(1, Math.abs(dx) * DURATION / Math.max(width, 1));
        scroller.startScroll((int) move.x, (int) move.y, dx, 0, duration);
    }

    /**
     * offset > 0: moving is the previous page coming in from the left over under (the current).
     * offset < 0: moving is the current page leaving to the left, uncovering under (the next).
     */
    public void drawTurn(Canvas canvas, Bitmap under, Bitmap moving, Rect pageRect, Rect viewRect, PointF down,
                         PointF move, float offset) {
        int width = viewRect.width();
        int movingLeft = (int) (offset > 0 ? offset - width : offset);
        int underLeft = turnType == 3 ? (offset > 0 ? (int) offset : movingLeft + width) : 0;

        canvas.drawBitmap(under, pageRect, shifted(viewRect, underLeft), null);
        canvas.drawBitmap(moving, pageRect, shifted(viewRect, movingLeft), null);
        if (turnType != 3) {
            int edge = movingLeft + width;
            shadow.setBounds(edge, viewRect.top, edge + width / 30 + 1, viewRect.bottom);
            shadow.draw(canvas);
        }
    }

    private static Rect shifted(Rect rect, int dx) {
        Rect result = new Rect(rect);
        result.offset(dx, 0);
        return result;
    }
}
