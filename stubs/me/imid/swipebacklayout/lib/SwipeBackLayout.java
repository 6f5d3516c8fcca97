/*
 * Stands in for the SwipeBackLayout library (me.imid.swipebacklayout.lib.SwipeBackLayout), which no
 * registry serves: a layout around the activity's content that follows a rightward drag starting
 * within the edge size from the left and finishes the activity when the drag is let go far enough.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    /** Share of the width past which a released drag finishes the activity. */
    private static final float SCROLL_THRESHOLD = 0.3f;

    private final Activity activity;
    private int edgeSize;
    private int touchSlop;
    private float slope = 1f;
    private boolean enable = true;
    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;
    private View content;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        edgeSize = (int) (20 * activity.getResources().getDisplayMetrics().density);
    }

    /** Moves the decor view's content into this layout. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    /** Width from the left edge within which a swipe may start. */
    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    /** Higher sensitivity means a shorter move starts the swipe. */
    public void setSensitivity(Context context, float sensitivity) {
        float s = Math.max(0f, Math.min(1f, sensitivity));
        touchSlop = (int) (ViewConfiguration.get(context).getScaledTouchSlop() * (1 / s));
    }

    /** Largest vertical-to-horizontal ratio of a move that still counts as a swipe. */
    public void setSlope(float slope) {
        this.slope = slope;
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = downX <= edgeSize;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = Math.abs(ev.getY() - downY);
                if (tracking && dx > touchSlop && dy <= dx * slope) {
                    dragging = true;
                }
                break;
            default:
                tracking = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = downX <= edgeSize;
                return tracking;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && tracking && dx > touchSlop && Math.abs(ev.getY() - downY) <= dx * slope) {
                    dragging = true;
                }
                if (dragging) {
                    content.setTranslationX(Math.max(0, dx));
                }
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                tracking = false;
                dragging = false;
                if (wasDragging && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && content.getTranslationX() > getWidth() * SCROLL_THRESHOLD) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                } else {
                    content.setTranslationX(0);
                }
                return wasDragging;
            default:
                return false;
        }
    }
}
