/*
 * Sends every touch on a view to the pinch detector, then the gesture detector, then the
 * activity's own handleTouch, so one gesture can scale, scroll and move the blur at once.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;

public class CameraTouchListener implements View.OnTouchListener {
    final Camera_Activity activity;
    final GestureDetector gestureDetector;
    final ScaleGestureDetector scaleDetector;

    public CameraTouchListener(Camera_Activity activity, ScaleGestureDetector scaleGestureDetector, GestureDetector gestureDetector) {
        this.activity = activity;
        this.scaleDetector = scaleGestureDetector;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.scaleDetector.onTouchEvent(motionEvent);
        this.gestureDetector.onTouchEvent(motionEvent);
        this.activity.handleTouch(motionEvent);
        // Returning true even on ACTION_DOWN keeps the rest of the gesture coming to this
        // listener.
        return true;
    }
}
