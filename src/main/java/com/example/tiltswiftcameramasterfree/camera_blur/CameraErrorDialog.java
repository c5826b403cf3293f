/*
 * Shows an error dialog for a failed camera connection when run. It offers Retry, which reopens
 * the camera through the stored CameraView, and Cancel, which only closes the dialog.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.app.AlertDialog;

import com.example.tiltswiftcameramasterfree.View.CameraView;

public class CameraErrorDialog implements Runnable {
    final CameraView cameraView;
    final Throwable error;

    public CameraErrorDialog(CameraView cameraView, Throwable error) {
        this.cameraView = cameraView;
        this.error = error;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.cameraView.getContext());
        builder.setTitle("Error");
        // Only the exception's class name is shown, not its message.
        builder.setMessage("Failed to connect to camera.\n\n" + this.error.getClass().getName());
        builder.setPositiveButton("Retry", new RetryClickListener(this));
        builder.setNegativeButton("Cancel", new CancelClickListener(this));
        builder.create().show();
    }
}
