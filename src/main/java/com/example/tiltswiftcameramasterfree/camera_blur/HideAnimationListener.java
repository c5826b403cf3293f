package com.example.tiltswiftcameramasterfree.camera_blur;

import android.view.View;
import android.view.animation.Animation;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;

/**
 * Acts when the hide animation ends, so the controls stay on screen while it plays.
 */
public class HideAnimationListener implements Animation.AnimationListener {
    final Camera_Activity activity;

    public HideAnimationListener(Camera_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden as INVISIBLE, so the controls keep their layout space. Alpha is reset to 0.5
        // for when they are shown again.
        this.activity.controls.setVisibility(View.INVISIBLE);
        this.activity.cameraView.controlsShown = false;
        this.activity.controls.setAlpha(0.5f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
