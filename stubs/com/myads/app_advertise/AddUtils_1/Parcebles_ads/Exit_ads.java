// Stand-in for the ad library's Exit_ads: one exit_ads entry of the ad configuration.
package com.myads.app_advertise.AddUtils_1.Parcebles_ads;

public class Exit_ads {
    public Exit_ads(String exit_id, String view_id, String enabled, String app_id) {
    }
}
