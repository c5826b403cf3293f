/*
 * Switches the CameraView between limited and full image size, rebuilds the shown bitmap from its
 * source, redraws the blur and reports the new mode and pixel size.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.view.View;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;

public class SizeToggleListener implements View.OnClickListener {
    final Camera_Activity activity;

    public SizeToggleListener(Camera_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.cameraView.limitSize = !this.activity.cameraView.limitSize;
        this.activity.cameraView.setBitmap(this.activity.cameraView.sourceBitmap);
        this.activity.updateBlur();
        // currentBitmap is read after setBitmap, so the message shows the size after the toggle,
        // such as "Full size" over 4000x3000; a null currentBitmap would throw here.
        MessageUtils.showMessage(this.activity, (this.activity.cameraView.limitSize ? "Limit size\n" : "Full size\n") + this.activity.cameraView.currentBitmap.getWidth() + "x" + this.activity.cameraView.currentBitmap.getHeight());
    }
}
