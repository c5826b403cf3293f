// Stand-in for the ad library's View_t: the view_detail of a type_p entry (never read).
package com.myads.app_advertise.AddUtils_1.Parcebles_ads;

public class View_t {
    public View_t(String view_id, String view, String app_id, String is_banner, String is_intertial,
                  String is_native_banner, String is_native_intertial, String is_medium_rectangle, String shown_app_id) {
    }
}
