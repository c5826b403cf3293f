package com.example.tiltswiftcameramasterfree.camera_blur;

import android.view.animation.Animation;

public class HideViewAnimationListener implements Animation.AnimationListener {
    final CaptureClickListener clickListener;

    public HideViewAnimationListener(CaptureClickListener captureClickListener) {
        this.clickListener = captureClickListener;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // 8 is GONE. Without fillAfter the view snaps back to full opacity when the animation
        // ends, so it must be hidden here.
        this.clickListener.flashView.setVisibility(8);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }
}
