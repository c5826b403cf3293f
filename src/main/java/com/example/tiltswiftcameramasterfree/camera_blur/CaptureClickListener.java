/*
 * Takes a photo on click: it plays the shutter sound, flashes an overlay view and asks the
 * CameraView for a frame. The frame goes to SaveBitmapCallback, which names and saves the file and
 * then posts a SaveResultRunnable to the UI thread to report the outcome.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.content.Context;
import android.media.MediaActionSound;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;

public class CaptureClickListener implements View.OnClickListener {
    final Camera_Activity activity;
    Context context;
    final View flashView;
    final MediaActionSound shutterSound;

    public CaptureClickListener(Camera_Activity activity, MediaActionSound mediaActionSound, View view, Context context) {
        this.activity = activity;
        this.shutterSound = mediaActionSound;
        this.flashView = view;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        this.shutterSound.play(MediaActionSound.SHUTTER_CLICK);
        // The overlay fades from opaque to transparent over 500 ms, and the listener
        // then hides it.
        this.flashView.setVisibility(View.VISIBLE);
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(500L);
        alphaAnimation.setAnimationListener(new HideViewAnimationListener(this));
        this.flashView.startAnimation(alphaAnimation);
        // The file name starts with filePrefix when one is set, so prefix P gives
        // P-Tilt-Shift-<millis>.jpg; otherwise it is Tilt-Shift-<millis>.jpg.
        this.activity.cameraView.captureFrame(new SaveBitmapCallback(this));
    }
}
