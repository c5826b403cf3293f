package com.example.tiltswiftcameramasterfree.camera_blur;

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

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // 4 is INVISIBLE, so the controls keep their layout space. Alpha is reset to 0.5 for when
        // they are shown again.
        this.activity.controls.setVisibility(4);
        this.activity.cameraView.controlsShown = false;
        this.activity.controls.setAlpha(0.5f);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }
}
