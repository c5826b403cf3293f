// Stand-in for the ad library's PrefManager_data: keeps the ad configuration's values in
// SharedPreferences. A getter of a value never set returns null.
package com.myads.app_advertise.AddUtils_1;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager_data {
    private SharedPreferences pref;

    public PrefManager_data(Context context) {
        pref = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
    }

    public void setInter_size(int value) {
        pref.edit().putInt("Inter_size", value).apply();
    }

    public void setApp_Admb_Banner_ads(String value) {
        pref.edit().putString("App_Admb_Banner_ads", value).apply();
    }

    public void setApp_Admb_Inter_ads(String value) {
        pref.edit().putString("App_Admb_Inter_ads", value).apply();
    }

    public void setApp_Admb_Medium_Rectangle_ads(String value) {
        pref.edit().putString("App_Admb_Medium_Rectangle_ads", value).apply();
    }

    public void setApp_Admb_Native_Banner_ads(String value) {
        pref.edit().putString("App_Admb_Native_Banner_ads", value).apply();
    }

    public void setApp_Admb_Native_ads(String value) {
        pref.edit().putString("App_Admb_Native_ads", value).apply();
    }

    public void setApp_Admb_Reward_Video_ads(String value) {
        pref.edit().putString("App_Admb_Reward_Video_ads", value).apply();
    }

    public void setApp_Cust_Banner_ads(String value) {
        pref.edit().putString("App_Cust_Banner_ads", value).apply();
    }

    public void setApp_Cust_Inter_ads(String value) {
        pref.edit().putString("App_Cust_Inter_ads", value).apply();
    }

    public void setApp_Cust_Medium_rectangle_ads(String value) {
        pref.edit().putString("App_Cust_Medium_rectangle_ads", value).apply();
    }

    public void setApp_Cust_Native_Banner_ads(String value) {
        pref.edit().putString("App_Cust_Native_Banner_ads", value).apply();
    }

    public void setApp_Cust_Native_ads(String value) {
        pref.edit().putString("App_Cust_Native_ads", value).apply();
    }

    public void setApp_Fb_Full_Native_ads(String value) {
        pref.edit().putString("App_Fb_Full_Native_ads", value).apply();
    }

    public void setApp_Fb_Inter_ads(String value) {
        pref.edit().putString("App_Fb_Inter_ads", value).apply();
    }

    public void setApp_Fb_Medium_Rectangle_ads(String value) {
        pref.edit().putString("App_Fb_Medium_Rectangle_ads", value).apply();
    }

    public void setApp_Fb_Native_Banner_ads(String value) {
        pref.edit().putString("App_Fb_Native_Banner_ads", value).apply();
    }

    public void setApp_Fb_Reward_Video_ads(String value) {
        pref.edit().putString("App_Fb_Reward_Video_ads", value).apply();
    }

    public void setApp_Startup_Banner_ads(String value) {
        pref.edit().putString("App_Startup_Banner_ads", value).apply();
    }

    public void setApp_Startup_Inter_ads(String value) {
        pref.edit().putString("App_Startup_Inter_ads", value).apply();
    }

    public void setApp_Startup_Native_ads(String value) {
        pref.edit().putString("App_Startup_Native_ads", value).apply();
    }

    public void setApp_fb_banner_ads(String value) {
        pref.edit().putString("App_fb_banner_ads", value).apply();
    }

    public void setApp_id(String value) {
        pref.edit().putString("App_id", value).apply();
    }

    public void setApp_web_banner(String value) {
        pref.edit().putString("App_web_banner", value).apply();
    }

    public void setApp_web_inter(String value) {
        pref.edit().putString("App_web_inter", value).apply();
    }

    public void setApp_web_native(String value) {
        pref.edit().putString("App_web_native", value).apply();
    }

    public void setJsonData(String value) {
        pref.edit().putString("JsonData", value).apply();
    }

    public String getApp_Admb_Inter_ads() {
        return pref.getString("App_Admb_Inter_ads", null);
    }

    public String getApp_Cust_Inter_ads() {
        return pref.getString("App_Cust_Inter_ads", null);
    }

    public String getApp_Fb_Inter_ads() {
        return pref.getString("App_Fb_Inter_ads", null);
    }

    public String getApp_Startup_Inter_ads() {
        return pref.getString("App_Startup_Inter_ads", null);
    }
}
