/*
 * Redraws the blur through updateBlur whenever its seek bar starts, moves or stops.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.widget.SeekBar;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Camera_Activity activity;

    public SeekBarListener(Camera_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so a setProgress call from code also triggers a redraw here.
        this.activity.updateBlur();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.updateBlur();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.updateBlur();
    }
}
