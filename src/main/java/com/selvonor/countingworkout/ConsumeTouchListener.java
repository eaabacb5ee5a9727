/*
 * Reports every touch as consumed, so the view it is set on, the count seek bar, cannot be
 * dragged.
 */
package com.selvonor.countingworkout;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public ConsumeTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
