// Stand-in for the ad library's adver_p: one adver_p entry (an ad Type and its units).
package com.myads.app_advertise.AddUtils_1.Parcebles_ads;

import java.util.List;

public class adver_p {
    private String type;
    private List<type_p> type_pList;

    public adver_p(String ad_p_id, String adver_priority, String priority, String type, String type_priority,
                   List<type_p> type_pList) {
        this.type = type;
        this.type_pList = type_pList;
    }

    public String getType() {
        return type;
    }

    public List<type_p> getType_pList() {
        return type_pList;
    }
}
