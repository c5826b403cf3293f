// Stand-in for the ad library's app_info: the per-network ad switches of a priority entry (never
// read back; the values also go to PrefManager_data).
package com.myads.app_advertise.AddUtils_1.Parcebles_ads;

public class app_info {
    public app_info(String fb_banner, String fb_inter, String fb_full_native, String fb_native_banner,
                    String fb_reward_video, String fb_medium_rectangle,
                    String admb_banner, String admb_inter, String admb_native, String admb_native_banner,
                    String admb_reward_video, String admb_medium_rectangle,
                    String startup_banner, String startup_native, String startup_inter,
                    String cust_banner, String cust_inter, String cust_native, String cust_native_banner,
                    String cust_medium_rectangle) {
    }
}
