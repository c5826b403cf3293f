// Stand-in for the ad library's type_p: one ad unit of an adver_p entry.
package com.myads.app_advertise.AddUtils_1.Parcebles_ads;

public class type_p {
    private adv_data advertise_ob;

    public type_p(String id, String type_priority, String adver_id, String view_id, String apps, String priority,
                  adv_data advertise_ob, View_t view_detail) {
        this.advertise_ob = advertise_ob;
    }

    public adv_data getAdvertise_ob() {
        return advertise_ob;
    }
}
