/*
 * Shows short toasts built on the application context, so no Activity is needed. showToast uses
 * the system layout centered on screen. The colored variants inflate view_toast, put the message
 * into its TextViewInfo view and recolor that view's GradientDrawable background. The banner and
 * error/warning helpers only pick a color and a position for them.
 */
package com.prirenix.app000005.common.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prirenix.app000005.Application;
import com.prirenix.app000005.R;

public class ToastUtils {
    public static void showToast(String msg) {
        Toast toast = Toast.makeText(Application.getInstance()
                .getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * msg is a string resource id, not a number to display.
     */
    public static void showToast(int msg) {
        Toast toast = Toast.makeText(Application.getInstance()
                .getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showSilentToast(String msg) {
        // Intentionally does nothing.
    }

    public static void showColoredToast(String msg, int bgColor) {
        LayoutInflater inflater = LayoutInflater.from(Application.getInstance());
        // Inflated with no parent, since the toast holds the view; the layout needs TextViewInfo
        // with a GradientDrawable background, or the cast below throws.
        View layout = inflater.inflate(R.layout.view_toast, null);
        Toast toast = new Toast(Application.getInstance().
                getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        TextView text = (TextView) layout.findViewById(R.id.TextViewInfo);
        text.setText(msg);
        // setColor replaces the shape color set in the layout with bgColor.
        GradientDrawable drawable = (GradientDrawable) text.getBackground();
        drawable.setColor(bgColor);
        toast.show();
    }
    /**
     * gravity and the offsets go straight to setGravity, e.g. Gravity.TOP with a yOffset of 65 dp
     * places the toast 65 dp below the top edge.
     */
    public static void showPositionedToast(String msg, int bgColor, int gravity, int xOffset, int yOffset) {
        LayoutInflater inflater = LayoutInflater.from(Application.getInstance());
        View layout = inflater.inflate(R.layout.view_toast, null);
        Toast toast = new Toast(Application.getInstance().
                getApplicationContext());
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setView(layout);
        TextView text = (TextView) layout.findViewById(R.id.TextViewInfo);
        text.setText(msg);

        // Only this exact warning color changes the text color; any other background keeps the
        // text color from the layout.
        if (Color.parseColor("#FCE059") == bgColor) {
            text.setTextColor(Color.parseColor("#AC6A00"));
        }
        GradientDrawable drawable = (GradientDrawable) text.getBackground();
        drawable.setColor(bgColor);
        toast.show();
    }
    /**
     * A top banner 65 dp below the top edge in the error color; showWarningBanner differs only in
     * color.
     */
    public static void showErrorBanner(String msg) {
        showPositionedToast(msg, Color.parseColor("#F23636"), Gravity.TOP, 0, DensityUtils.dp2px(Application.getInstance()
                .getApplicationContext(), 65));
    }
    public static void showWarningBanner(String msg) {
        showPositionedToast(msg, Color.parseColor("#FCE059"), Gravity.TOP, 0, DensityUtils.dp2px(Application.getInstance()
                .getApplicationContext(), 65));
    }
    @SuppressWarnings("unused")
    public static void showErrorToast(String msg) {
        showColoredToast(msg, Color.parseColor("#F23636"));
    }
    @SuppressWarnings("unused")
    public static void showWarningToast(String msg) {
        showColoredToast(msg, Color.parseColor("#FCE059"));
    }
}
