/*
 * Custom view that keeps the selection as two fractions and maps them both to pixels between the
 * two end thumb centres and to values between the bounds. A down touch picks the nearer thumb.
 * Down and move shift that thumb without letting it cross the other, and up converts both
 * fractions through toValue for the listener. onDraw paints a grey track under a blue selected
 * segment and two blue thumbs.
 */
package com.valrerex.photovideomakertool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range between two bounds. Values come back in the type of
 * the lower bound; the listener hears of a change when a dragged thumb is lifted.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, T minValue, T maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private T absoluteMinValue, absoluteMaxValue;
    /** The selected range as fractions of the bar, 0 to 1. */
    private double normalizedMinValue = 0d, normalizedMaxValue = 1d;
    private boolean draggingMin, draggingMax;
    private OnRangeSeekBarChangeListener<T> listener;

    @SuppressWarnings("unchecked")
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Thumb radius is 10 dp. The track is inset by this radius on both sides, so a thumb at
        // either end stays inside the view.
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
        // The casts are unchecked, so any instance starts with Integer bounds 0 and 100 until
        // setRangeValues is called.
        setRangeValues((T) Integer.valueOf(0), (T) Integer.valueOf(100));
    }

    /**
     * Only the bounds change and the selected fractions stay, so the same thumb positions now
     * stand for new values.
     */
    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
    }

    /** Selects the whole range again. */
    public void resetSelectedValues() {
        normalizedMinValue = 0d;
        normalizedMaxValue = 1d;
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        double min = absoluteMinValue.doubleValue();
        // Linear map: with bounds 0 and 4000L and fraction 0.5, value is 2000.0. That becomes
        // Integer 2000, because the lower bound is an Integer even though the upper one is a Long.
        double value = min + normalized * (absoluteMaxValue.doubleValue() - min);
        if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        }
        if (absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        }
        // Any other Number type, such as Float, comes back as a Double.
        return (T) Double.valueOf(value);
    }

    private double toNormalized(float x) {
        double width = getWidth() - 2 * thumbRadius;
        // Removes the inset, divides by the track width and clamps to 0..1. On a 520 px view with
        // radius 10, x 260 gives 250/500 = 0.5, and x 900 gives 1. A view with no track width yet
        // reads 0.
        return width <= 0 ? 0d : Math.min(1d, Math.max(0d, (x - thumbRadius) / width));
    }

    private float toScreen(double normalized) {
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled bar's touches go to other views.
        if (!isEnabled()) {
            return false;
        }
        double value = toNormalized(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the min thumb.
                draggingMin = Math.abs(value - normalizedMinValue) <= Math.abs(value - normalizedMaxValue);
                draggingMax = !draggingMin;
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) {
                    // Each thumb is clamped against the other, so the min fraction never exceeds
                    // the max one.
                    normalizedMinValue = Math.min(value, normalizedMaxValue);
                } else if (draggingMax) {
                    normalizedMaxValue = Math.max(value, normalizedMinValue);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Every gesture that began with ACTION_DOWN has one flag set, so each down-to-up
                // gesture reports exactly once.
                if ((draggingMin || draggingMax) && listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, toValue(normalizedMinValue), toValue(normalizedMaxValue));
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flags means a stray MOVE with no new DOWN moves neither thumb.
                draggingMin = draggingMax = false;
                break;
        }
        // Consuming every event keeps the gesture's later MOVE and UP events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.GRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        float left = toScreen(normalizedMinValue), right = toScreen(normalizedMaxValue);
        paint.setColor(Color.rgb(21, 101, 192));
        canvas.drawLine(left, y, right, y, paint);
        canvas.drawCircle(left, y, thumbRadius, paint);
        canvas.drawCircle(right, y, thumbRadius, paint);
    }
}
