// Stand-in for the ad library's Fb_details data class (built by Splash_Activity, never read).
package com.myads.app_advertise.AddUtils_1.Parcebles_ads;

public class Fb_details {
    public Fb_details(String a, String b, String c, String d, String e) {
    }
}
