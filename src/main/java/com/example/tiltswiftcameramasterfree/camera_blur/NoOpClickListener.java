/*
 * Dialog button listener that takes no action, so pressing its button only lets the AlertDialog
 * close.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.content.DialogInterface;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    final Camera_Activity activity;

    public NoOpClickListener(Camera_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
