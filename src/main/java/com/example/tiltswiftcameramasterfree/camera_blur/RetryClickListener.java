/*
 * Retry button of CameraErrorDialog; it calls openCamera again on the same CameraView whose
 * connection failed.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final CameraErrorDialog errorDialog;

    RetryClickListener(CameraErrorDialog cameraErrorDialog) {
        this.errorDialog = cameraErrorDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.errorDialog.cameraView.openCamera();
    }
}
