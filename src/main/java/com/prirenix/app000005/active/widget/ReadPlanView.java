package com.prirenix.app000005.active.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.prirenix.app000005.active.promotion.PromotionDetail;

import java.util.ArrayList;

/**
 * One step of the reading-plan grid: a circle holding the step's number text (red once its status
 * is set, grey before), its char and duration texts under it, and the lines to the steps before
 * and after it. ReadPlanActivity puts four steps in a row and runs every second row right to left,
 * so a line leaves sideways inside a row and downwards at the end of a row.
 */
public class ReadPlanView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position;
    private ArrayList<PromotionDetail.ReadProgramItem> all = new ArrayList<>();

    public ReadPlanView(Context context) {
        super(context);
    }

    public ReadPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int position, ArrayList<PromotionDetail.ReadProgramItem> all) {
        this.position = position;
        this.all = all;
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (position >= all.size()) {
            return;
        }
        PromotionDetail.ReadProgramItem item = all.get(position);
        float w = getWidth(), h = getHeight(), cx = w / 2, cy = dp(20), r = dp(14);
        boolean rightToLeft = position / 4 % 2 != 0;
        int color = item.status > 0 ? 0xFFE53935 : 0xFFBDBDBD;

        paint.setColor(color);
        paint.setStrokeWidth(dp(2));
        if (position > 0) {
            if (position % 4 == 0) {
                canvas.drawLine(cx, 0, cx, cy, paint);
            } else {
                canvas.drawLine(rightToLeft ? w : 0, cy, cx, cy, paint);
            }
        }
        if (position + 1 < all.size()) {
            if (position % 4 == 3) {
                canvas.drawLine(cx, cy, cx, h, paint);
            } else {
                canvas.drawLine(cx, cy, rightToLeft ? 0 : w, cy, paint);
            }
        }
        canvas.drawCircle(cx, cy, r, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(12));
        paint.setColor(0xFFFFFFFF);
        canvas.drawText(item.textNum, cx, cy + dp(4), paint);
        paint.setColor(0xFF333333);
        canvas.drawText(item.textChar, cx, cy + r + dp(14), paint);
        paint.setColor(0xFF999999);
        canvas.drawText(item.textDuration, cx, cy + r + dp(30), paint);
    }
}
