/*
 * On click, attaches click listeners to four of the activity's controls: rotate, camera, rate and
 * range. rotate and rate hand off to the activity, camera steps the CameraView rotation and
 * reopens the camera, and range flips the shared Utils flags that pick the blur shape.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.view.View;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;
import com.example.tiltswiftcameramasterfree.util.Utils;

public class ControlsClickListener implements View.OnClickListener {
    final Camera_Activity activity;

    public ControlsClickListener(Camera_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing here acts at once; each click builds new listener objects and replaces the
        // earlier ones on the same views, so these controls respond only after this listener has
        // run.
        this.activity.rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                ControlsClickListener.this.activity.rotateImage();
            }
        });
        this.activity.camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // The counter rises by one per click with no bound here; updateCamera runs after
                // the increment and before openCamera.
                ControlsClickListener.this.activity.cameraView.rotation++;
                ControlsClickListener.this.activity.cameraView.updateCamera();
                ControlsClickListener.this.activity.cameraView.openCamera();
            }
        });
        this.activity.rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                ControlsClickListener.this.activity.rateApp();
            }
        });
        this.activity.range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // Utils.range and Utils.r1 are kept opposite, and each click swaps them. range is
                // a Boolean, so a null value makes booleanValue() throw. circleMode follows r1, so
                // the guides and the blur switch shape together, and both redraw at once.
                if (Utils.range.booleanValue()) {
                    Utils.r1 = true;
                    Utils.range = false;
                } else {
                    Utils.r1 = false;
                    Utils.range = true;
                }
                Utils.circleMode = Utils.r1;
                ControlsClickListener.this.activity.updateBlur();
            }
        });
    }
}
