// Stand-in for the ad library's banner ad Banner_11: shows no ad.
package com.myads.app_advertise.AddUtils_1;

import android.content.Context;
import android.widget.RelativeLayout;

public class Banner_11 {
    public Banner_11(int position, Context context, RelativeLayout rl_ad, int count) {
    }
}
