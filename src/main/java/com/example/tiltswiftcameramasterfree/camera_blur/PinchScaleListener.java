/*
 * Turns pinch gestures into the position of the activity's scale seek bar. The scale is held as a
 * value from 0 to 2, which maps to progress 0 to 1000.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.view.ScaleGestureDetector;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;

public class PinchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final Camera_Activity activity;
    float scaleFactor = 1.0f;

    public PinchScaleListener(Camera_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // Scaling s + 2 instead of s lets a pinch still grow from s = 0: s = 1 with factor 1.1
        // gives 3.3 - 2 = 1.3, which is progress 650, and s = 0 gives 0.2.
        this.scaleFactor = ((this.scaleFactor + 2.0f) * scaleGestureDetector.getScaleFactor()) - 2.0f;
        if (this.scaleFactor < 0.0f) {
            this.scaleFactor = 0.0f;
        }
        if (this.scaleFactor > 2.0f) {
            this.scaleFactor = 2.0f;
        }
        this.activity.scaleSeekBar.setProgress((int) ((this.scaleFactor / 2.0f) * 1000.0f));
        this.activity.updateBlur();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Each pinch starts from the bar's current progress, so 500 gives 1.0.
        this.scaleFactor = (this.activity.scaleSeekBar.getProgress() * 2.0f) / 1000.0f;
        return true;
    }
}
