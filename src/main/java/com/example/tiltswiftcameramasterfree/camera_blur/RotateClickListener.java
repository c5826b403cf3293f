/*
 * Click listener that hands off to the activity's rotateImage; it keeps a Context as well, but the
 * click uses only the activity.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.content.Context;
import android.view.View;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;

public class RotateClickListener implements View.OnClickListener {
    final Camera_Activity activity;
    Context context;

    public RotateClickListener(Camera_Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        this.activity.rotateImage();
    }
}
