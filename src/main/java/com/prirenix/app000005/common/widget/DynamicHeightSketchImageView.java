/*
 * Sizes the image view from its width when a positive height ratio is set, and otherwise measures
 * it as a plain SketchImageView.
 */
package com.prirenix.app000005.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import me.xiaopan.sketch.SketchImageView;

/**
 * A SketchImageView whose height follows its width: height = width x heightRatio. A ratio of 0 (the
 * default) leaves the layout's own height.
 */
public class DynamicHeightSketchImageView extends SketchImageView {
    private float heightRatio;

    public DynamicHeightSketchImageView(Context context) {
        super(context);
    }

    public DynamicHeightSketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only a changed ratio asks for a new layout; setting the same value again does nothing.
     */
    public void setHeightRatio(float ratio) {
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a positive ratio the height spec is ignored: width 300 and ratio 1.5 measure 300 x
        // 450, the product cut to an int.
        if (heightRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // An UNSPECIFIED width spec carries no binding size, so a fixed layout width in px is
            // used instead when one is set.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && getLayoutParams() != null
                    && getLayoutParams().width > 0) {
                width = getLayoutParams().width;
            }
            setMeasuredDimension(width, (int) (width * heightRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
