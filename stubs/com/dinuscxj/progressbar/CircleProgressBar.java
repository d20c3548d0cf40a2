/*
 * Stand-in for the CircleProgressBar view of com.dinuscxj:circleprogressbar, which no registry
 * serves: a ring that fills with the progress, 0 to 100.
 */
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private boolean drawBackgroundOutsideProgress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** Whether the part of the ring that the progress has not reached is drawn too. */
    public void setDrawBackgroundOutsideProgress(boolean drawBackgroundOutsideProgress) {
        this.drawBackgroundOutsideProgress = drawBackgroundOutsideProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        float sweep = 360f * progress / 100;
        if (drawBackgroundOutsideProgress) {
            paint.setColor(Color.LTGRAY);
            canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90 + sweep, 360 - sweep, false, paint);
        }
        paint.setColor(Color.rgb(21, 101, 192));
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, sweep, false, paint);
    }
}
