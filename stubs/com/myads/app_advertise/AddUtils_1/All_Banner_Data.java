// Stand-in for the ad library's All_Banner_Data: the shared ad counters, the six ad buckets and
// the exit list that Splash_Activity fills from the ad configuration.
package com.myads.app_advertise.AddUtils_1;

import com.myads.app_advertise.AddUtils_1.Parcebles_ads.Exit_ads;
import com.myads.app_advertise.AddUtils_1.Parcebles_ads.adver_p;

import java.util.ArrayList;
import java.util.List;

public class All_Banner_Data {
    public static int ads_count_BANNER, ads_count_Inter, ads_count_native, ads_count_native_banner;

    public static List<adver_p> list_Banner_ads = new ArrayList<>();
    public static List<adver_p> list_intertial_ads = new ArrayList<>();
    public static List<adver_p> list_native_ads = new ArrayList<>();
    public static List<adver_p> list_native_banner_ads = new ArrayList<>();
    public static List<adver_p> list_medium_rectangle_ads = new ArrayList<>();
    public static List<adver_p> list_reward_video_ads = new ArrayList<>();
    public static List<Exit_ads> exit_add_list = new ArrayList<>();
}
