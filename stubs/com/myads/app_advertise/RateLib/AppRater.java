// Stand-in for the ad library's rate prompt AppRater: counts launches and from the third launch on
// asks for a rating (Rate / Later / Never; Never is remembered). rate() opens the app's store page.
package com.myads.app_advertise.RateLib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class AppRater {
    private static final int LAUNCHES_UNTIL_PROMPT = 3;
    private static AlertDialog dialog;
    private static boolean went_on;

    public static void app_launched(final Context context, Drawable icon, String name) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // The resume after the user went on (goes()) is a return, not a launch.
        if (went_on) {
            went_on = false;
            return;
        }
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        int launch_count = prefs.getInt("launch_count", 0) + 1;
        prefs.edit().putInt("launch_count", launch_count).apply();
        if (launch_count < LAUNCHES_UNTIL_PROMPT || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dismiss();
        dialog = new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(name)
                .setMessage("If you enjoy " + name + ", please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                        rate((Activity) context);
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        prefs.edit().putInt("launch_count", 0).apply();
                    }
                })
                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                    }
                })
                .create();
        dialog.show();
    }

    public static void rate(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    // The user goes on from the landing screen; the resume on return is not counted as a launch.
    public static void goes() {
        went_on = true;
    }
}
