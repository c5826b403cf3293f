package com.example.tiltswiftcameramasterfree.camera_blur;

import android.graphics.Bitmap;

import com.example.tiltswiftcameramasterfree.util.Utils;

public class SaveBitmapCallback implements BitmapCallback {
    final CaptureClickListener clickListener;

    public SaveBitmapCallback(CaptureClickListener captureClickListener) {
        this.clickListener = captureClickListener;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // The name is prefix + "-Tilt-Shift-" + millis + ".jpg", or without a prefix e.g.
        // "Tilt-Shift-1700000000000.jpg".
        String fileName = this.clickListener.activity.filePrefix != null ? this.clickListener.activity.filePrefix + "-Tilt-Shift-" + System.currentTimeMillis() + ".jpg" : "Tilt-Shift-" + System.currentTimeMillis() + ".jpg";
        // save() takes the name and bitmap from static Utils fields, so both must be set first.
        // It reports whether the file was written.
        Utils.fname = fileName;
        Utils.bits = bitmap;
        boolean saved = this.clickListener.activity.save();
        this.clickListener.activity.runOnUiThread(new SaveResultRunnable(this, saved, fileName));
    }
}
