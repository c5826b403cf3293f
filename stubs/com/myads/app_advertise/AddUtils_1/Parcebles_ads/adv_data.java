// Stand-in for the ad library's adv_data: the "advertise" object of a type_p entry.
package com.myads.app_advertise.AddUtils_1.Parcebles_ads;

public class adv_data {
    private String adv_name, ad_key;

    public adv_data(String adv_id, String adv_name, String adv_type, String ad_key) {
        this.adv_name = adv_name;
        this.ad_key = ad_key;
    }

    public String getAdv_name() {
        return adv_name;
    }

    public String getAd_key() {
        return ad_key;
    }
}
