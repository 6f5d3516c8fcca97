/*
 * Draws the image clipped to an outline built by addOutline and then, with a positive borderWidth,
 * strokes the same outline; a subclass changes the shape by overriding addOutline alone.
 */
package com.prirenix.app000005.common.widget.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView cut to a rounded rectangle, with an optional border of borderWidth px in borderColor. */
public class RoundedImageView extends ImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Path clip = new Path();
    private int borderColor;
    /**
     * 0 until set, which draws no border.
     */
    private int borderWidth;

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    /** The outline of the image within bounds. */
    protected void addOutline(Path path, RectF bounds) {
        // The corner radius is an eighth of the shorter side: 160 x 120 gives 15 px.
        float radius = Math.min(bounds.width(), bounds.height()) / 8;
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds and path fields are reused on every draw instead of being allocated.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        addOutline(clip, bounds);
        // Saving and restoring limits the clip to the image, so the border drawn afterwards is not
        // cut by it.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            float half = borderWidth / 2f;
            // A stroke is centred on its path, so insetting by half the width keeps it inside the
            // view: width 4 insets by 2 and paints from 0 to 4.
            bounds.inset(half, half);
            clip.reset();
            addOutline(clip, bounds);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawPath(clip, borderPaint);
        }
    }
}
