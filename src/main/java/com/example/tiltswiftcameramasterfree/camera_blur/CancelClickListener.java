/*
 * Negative button of CameraErrorDialog; it takes no action, so pressing it only lets the
 * AlertDialog dismiss itself.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final CameraErrorDialog errorDialog;

    CancelClickListener(CameraErrorDialog cameraErrorDialog) {
        this.errorDialog = cameraErrorDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
