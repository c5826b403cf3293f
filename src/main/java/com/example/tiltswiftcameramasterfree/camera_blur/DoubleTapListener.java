/*
 * On a double tap, sets the given seek bar back to the stored progress value and raises a shared
 * flag.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;

public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final Camera_Activity activity;
    /**
     * One-element array, so the flag written at doubleTapped[0] is seen by whoever holds the same
     * array.
     */
    final boolean[] doubleTapped;
    final int searchFrom;
    final SeekBar seekBar;

    public DoubleTapListener(Camera_Activity activity, SeekBar seekBar, int searchFrom, boolean[] doubleTapped) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.searchFrom = searchFrom;
        this.doubleTapped = doubleTapped;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        this.seekBar.setProgress(this.searchFrom);
        this.doubleTapped[0] = true;
        // Returning true reports the double tap as handled.
        return true;
    }
}
