// Stand-in for the ad library's interstitial helper Intertial_44: shows no ad. AdShowQue starts the
// target screen from the given one; the interstitial preloads do nothing.
package com.myads.app_advertise.AddUtils_1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Intertial_44 {
    public static Context newContext;

    public static void AdShowQue(int position, Context context, Activity activity, Class<?> target, String text, int count) {
        activity.startActivity(new Intent(activity, target));
    }

    public static void loadFbInterstitialAd(Context context, String ad_key) {
    }

    public static void displayAdmobInter(Context context, String ad_key) {
    }

    public static void StartAppLoadAds(Context context, String ad_key) {
    }
}
