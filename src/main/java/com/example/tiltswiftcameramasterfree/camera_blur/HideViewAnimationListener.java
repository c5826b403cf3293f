package com.example.tiltswiftcameramasterfree.camera_blur;

import android.view.View;
import android.view.animation.Animation;

public class HideViewAnimationListener implements Animation.AnimationListener {
    final CaptureClickListener clickListener;

    public HideViewAnimationListener(CaptureClickListener captureClickListener) {
        this.clickListener = captureClickListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Without fillAfter the view snaps back to full opacity when the animation
        // ends, so it must be hidden here.
        this.clickListener.flashView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
