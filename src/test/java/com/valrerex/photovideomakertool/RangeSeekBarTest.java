/*
 * Drives a RangeSeekBar laid out at 520 by 40 px with real touch events and records the last min
 * and max the listener heard. Each test gets a new bar with both thumbs at the ends.
 */
package com.valrerex.photovideomakertool;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valrerex.photovideomakertool.view.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    private RangeSeekBar<Number> bar;
    private final List<Number> heard = new ArrayList<>();

    @Before
    public void setUp() {
        bar = new RangeSeekBar<>(RuntimeEnvironment.getApplication(), null);
        bar.measure(View.MeasureSpec.makeMeasureSpec(520, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 520, 40);
        bar.setOnRangeSeekBarChangeListener((b, min, max) -> {
            heard.clear();
            heard.add(min);
            heard.add(max);
        });
    }

    /** Drags the thumb nearest to from to; the thumbs' centres run from 10 to 510. */
    private void drag(float from, float to) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 20, 0));
    }

    @Test
    public void valuesComeInTheTypeOfTheLowerBound() {
        bar.setRangeValues(0, 4000L);
        // From x 510 the max thumb is nearer. Moved to 260 it sits at 0.5, giving 0 and 2000 as
        // Integers, because the lower bound 0 is an Integer.
        drag(510, 260);
        assertEquals(List.of(0, 2000), heard);
        // New Long bounds keep the fractions 0 and 0.5. Dragging the max thumb back to 510 reports
        // 1000L and 5000L.
        bar.setRangeValues(1000L, 5000L);
        drag(510, 510);
        assertEquals(List.of(1000L, 5000L), heard);
    }

    @Test
    public void thumbsStayWithinTheBoundsAndInOrderAndResetSelectsAll() {
        bar.setRangeValues(0, 4000L);
        // From x 10 the min thumb is chosen. x 900 clamps to 1, and the min thumb stops at the max
        // one, giving 4000 and 4000.
        drag(10, 900);
        assertEquals(List.of(4000, 4000), heard);
        // After the reset, a tap at 510 picks the max thumb, which stays at 1 and reports 0 and
        // 4000.
        bar.resetSelectedValues();
        drag(510, 510);
        assertEquals(List.of(0, 4000), heard);
        // The max thumb dragged to x -50 clamps to 0, which does not pass the min thumb, giving 0
        // and 0.
        drag(510, -50);
        assertEquals(List.of(0, 0), heard);
    }
}
