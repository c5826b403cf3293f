// Stand-in for the Facebook SDK's FacebookSdk: only the called members, each doing nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void setApplicationId(String id) {
    }

    public static void sdkInitialize(Context context) {
    }
}
