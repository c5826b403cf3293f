/*
 * Multiplies dp by the display density and rounds; at density 2.0, 16 dp gives 32 px.
 */
package com.example.tiltswiftcameramasterfree.util;

import android.content.Context;

public class PhotoBlurConstant {
    /**
     * Converts density-independent pixels to whole screen pixels, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
