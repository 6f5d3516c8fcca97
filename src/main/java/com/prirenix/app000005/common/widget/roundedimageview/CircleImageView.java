/*
 * Overrides the outline that RoundedImageView clips to and borders, making both a circle.
 */
package com.prirenix.app000005.common.widget.roundedimageview;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/** A RoundedImageView cut to the largest circle in its bounds (avatars). */
public class CircleImageView extends RoundedImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addOutline(Path path, RectF bounds) {
        // The radius is half the shorter side: a 100 x 60 view gives a circle of radius 30 centred
        // in it.
        path.addCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, Path.Direction.CW);
    }
}
