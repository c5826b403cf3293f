/*
 * Dialog button that sets the "ratenever" flag to true in the given SharedPreferences.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;

public class RateNeverListener implements DialogInterface.OnClickListener {
    final Camera_Activity activity;
    final SharedPreferences preferences;

    public RateNeverListener(Camera_Activity activity, SharedPreferences sharedPreferences) {
        this.activity = activity;
        this.preferences = sharedPreferences;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the click handler does not wait for storage.
        this.preferences.edit().putBoolean("ratenever", true).apply();
    }
}
