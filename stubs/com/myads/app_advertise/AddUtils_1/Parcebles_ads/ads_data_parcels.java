// Stand-in for the ad library's ads_data_parcels: one parsed priority entry of the ad configuration.
package com.myads.app_advertise.AddUtils_1.Parcebles_ads;

import java.util.List;

public class ads_data_parcels {
    private List<adver_p> adver_pList;

    public ads_data_parcels(String priority_id, String app_id, String adver_priority, List<adver_p> adver_pList,
                            List<Exit_ads> exit_ads_List, app_info app_in) {
        this.adver_pList = adver_pList;
    }

    public List<adver_p> getAdver_pList() {
        return adver_pList;
    }
}
