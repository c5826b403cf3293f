/*
 * Shows the given text as a short toast over the given activity.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.app.Activity;
import android.widget.Toast;

public class MessageUtils {
    public static void showMessage(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
