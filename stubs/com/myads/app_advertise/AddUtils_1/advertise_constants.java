// Stand-in for the ad library's advertise_constants: the screen-change flag and the ad-network names
// that the ad configuration's adv_name is compared with.
package com.myads.app_advertise.AddUtils_1;

public class advertise_constants {
    public static boolean is_activity_changed;

    public static String Fb_Inter = "fb";
    public static String Admb_Inter = "admb";
    public static String Startup_Inter = "startup";
}
