// Stand-in for the Facebook SDK's FacebookSdk: keeps the application id; initialising does nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
    }
}
