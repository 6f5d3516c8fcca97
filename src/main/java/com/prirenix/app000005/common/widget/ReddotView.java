/*
 * Styles a TextView as a badge with a rounded background; it starts as the plain dot, and
 * setCountType switches it to a sized badge for text the caller sets.
 */
package com.prirenix.app000005.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** A red mark: a small dot (setDotType) or a rounded badge holding a count (setCountType + setText). */
public class ReddotView extends TextView {
    public ReddotView(Context context) {
        super(context);
        init();
    }

    public ReddotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF0453A);
        // A 9dp radius is half the 18dp count height, so a one-digit badge is round and longer
        // text gives a pill.
        background.setCornerRadius(dp(9));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setDotType();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Clears the text and pins both sides to 8dp, since setWidth and setHeight fix the size
     * exactly.
     */
    public void setDotType() {
        setText("");
        setPadding(0, 0, 0, 0);
        setWidth(dp(8));
        setHeight(dp(8));
    }

    public void setCountType() {
        int padding = dp(5);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp(18));
        // Lifts the fixed width left by setDotType, so the badge can grow from 18dp with its text.
        setMaxWidth(Integer.MAX_VALUE);
        setHeight(dp(18));
    }
}
