/*
 * Moves the focus band with vertical drags, keeping CameraView.tiltOffset and the tilt seek bar in
 * step and requesting a new frame.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;

public class TiltScrollListener extends GestureDetector.SimpleOnGestureListener {
    final Camera_Activity activity;

    public TiltScrollListener(Camera_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        // Vertical scrolling moves the focus band, clamped to [-1, 1]
        float offset = (this.activity.cameraView.tiltOffset - ((distanceY / this.activity.cameraView.getHeight()) * 2.0f)) >= -1.0f ? this.activity.cameraView.tiltOffset - ((distanceY / this.activity.cameraView.getHeight()) * 2.0f) : -1.0f;
        if (offset > 1.0f) {
            offset = 1.0f;
        }
        // Maps [-1, 1] onto 0..1000, so -0.1 becomes 450.
        this.activity.tiltSeekBar.setProgress((int) (((offset + 1.0f) / 2.0f) * 1000.0f));
        this.activity.cameraView.tiltOffset = offset;
        this.activity.cameraView.requestRender();
        return true;
    }
}
