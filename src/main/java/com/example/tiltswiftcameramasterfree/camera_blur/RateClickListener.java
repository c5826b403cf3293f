/*
 * Dialog button that calls the activity's rateApp handler; the AlertDialog closes on its own after
 * the click.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.content.DialogInterface;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;

public class RateClickListener implements DialogInterface.OnClickListener {
    final Camera_Activity activity;

    public RateClickListener(Camera_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.rateApp();
    }
}
