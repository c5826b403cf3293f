/*
 * Drops the loaded picture, restores the default title and returns to the live camera.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.view.View;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;

public class ResetClickListener implements View.OnClickListener {
    final Camera_Activity activity;

    public ResetClickListener(Camera_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.cameraView.setBitmap(null);
        this.activity.title = this.activity.defaultTitle;
        // With filePrefix null, saved photos are named Tilt-Shift-<millis>.jpg with no prefix.
        this.activity.filePrefix = null;
        this.activity.updateBlur();
        this.activity.cameraView.openCamera();
    }
}
