// Stand-in for the ad library's native banner ad Native_banner_1: shows no ad.
package com.myads.app_advertise.AddUtils_1;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Native_banner_1 {
    public Native_banner_1(int position, Context context, ImageView img_ad, RelativeLayout rl_ad, int count) {
    }
}
