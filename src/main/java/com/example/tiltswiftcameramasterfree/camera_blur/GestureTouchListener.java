/*
 * Filters touches on several views: the activity's handleTouch sees them unless they come from
 * bottomBar, the gesture detector always sees them, and the return value tells Android whether to
 * keep sending the gesture.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;

public class GestureTouchListener implements View.OnTouchListener {
    final Camera_Activity activity;
    final boolean[] consumed;
    final GestureDetector gestureDetector;

    public GestureTouchListener(Camera_Activity activity, boolean[] consumed, GestureDetector gestureDetector) {
        this.activity = activity;
        this.consumed = consumed;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Each gesture starts unconsumed, so events are kept only if a detector
        // callback sets consumed[0] during it.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.consumed[0] = false;
        }
        if (view != this.activity.bottomBar) {
            this.activity.handleTouch(motionEvent);
        }
        this.gestureDetector.onTouchEvent(motionEvent);
        // Returning false on ACTION_DOWN makes Android stop sending that gesture to this view, so
        // later events arrive only for gestures that a detector callback marks as consumed.
        return this.consumed[0];
    }
}
