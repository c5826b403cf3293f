/*
 * Receives a finished Bitmap; SaveBitmapCallback implements it and is passed to
 * CameraView.captureFrame.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
