// Stand-in for the ad library's native ad view Native_11: shows no ad.
package com.myads.app_advertise.AddUtils_1;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Native_11 {
    public Native_11(int position, Context context, ImageView img_ad, RelativeLayout rl_ad, int count, boolean large) {
    }
}
