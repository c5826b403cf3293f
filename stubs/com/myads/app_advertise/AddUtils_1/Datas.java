// Stand-in for the ad library's Datas: the two exit flags the landing screen reads on resume.
package com.myads.app_advertise.AddUtils_1;

public class Datas {
    public static boolean is_from_dialog_back, is_from_back;
}
