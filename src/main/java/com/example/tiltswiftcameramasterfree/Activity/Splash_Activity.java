/*
 * Shows a full-screen splash, makes sure the listed permissions are granted, and then chooses the
 * next screen after a delay. When a background host lookup succeeds, it downloads an advertising
 * configuration as JSON with Volley. It stores the raw text and many single fields in
 * PrefManager_data, builds an ads_data_parcels tree of adver_p groups holding type_p entries, and
 * sorts the groups into the static lists of All_Banner_Data by their type code. check_for_ad then
 * starts interstitial loads through Intertial_44 and schedules navigation. Navigation always goes
 * through two Runnables built in onCreate: one opens Start_Activity, and the other waits and then
 * picks Skip_Activity or Start_Activity from the connection state and the static advertise_size.
 */
package com.example.tiltswiftcameramasterfree.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.tiltswiftcameramasterfree.R;
import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.myads.app_advertise.AddUtils_1.All_Banner_Data;
import com.myads.app_advertise.AddUtils_1.ConnectionDetector;
import com.myads.app_advertise.AddUtils_1.Intertial_44;
import com.myads.app_advertise.AddUtils_1.Parcebles_ads.Exit_ads;
import com.myads.app_advertise.AddUtils_1.Parcebles_ads.Fb_details;
import com.myads.app_advertise.AddUtils_1.Parcebles_ads.View_t;
import com.myads.app_advertise.AddUtils_1.Parcebles_ads.ads_data_parcels;
import com.myads.app_advertise.AddUtils_1.Parcebles_ads.adv_data;
import com.myads.app_advertise.AddUtils_1.Parcebles_ads.adver_p;
import com.myads.app_advertise.AddUtils_1.Parcebles_ads.app_info;
import com.myads.app_advertise.AddUtils_1.Parcebles_ads.type_p;
import com.myads.app_advertise.AddUtils_1.PrefManager_data;
import com.myads.app_advertise.AddUtils_1.advertise_constants;
import com.myads.app_advertise.Intertial.constant.Utils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Splash_Activity extends AppCompatActivity {
    /**
     * Delay in milliseconds used at several points, and the delays add up. For example, the
     * offline path in onCreate posts delayedNavigationTask after 3000 ms, and that task waits
     * another 3000 ms before deciding, so the next screen appears about 6000 ms after start.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    /**
     * Both Runnables are assigned in onCreate before anything can post them. Each one only
     * schedules work on a fresh main-thread Handler, so the screen change happens in a later pass
     * of the message loop rather than in the caller.
     */
    Runnable navigateToStartTask, delayedNavigationTask;
    /**
     * Requested together under request code 200. INTERNET, ACCESS_WIFI_STATE and
     * ACCESS_NETWORK_STATE are normal permissions that Android grants at install time on
     * runtime-permission versions. Only the first entry's result is read in
     * onRequestPermissionsResult, so the order of this array matters.
     */
    String[] PERMISSIONS = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE};
    /**
     * Queried again at each decision point instead of once, so a connection lost during the splash
     * delay changes which screen opens.
     */
    ConnectionDetector connectionDetector;
    /**
     * Receives the raw response and each app_info field. check_for_ad reads four of those
     * interstitial flags back to choose the navigation delay path.
     */
    PrefManager_data pre_data;
    /**
     * Null until a response with status "1" has a priority entry that parses without error. It is
     * rebuilt for every priority entry, so after the loop it describes the last one.
     */
    public static ads_data_parcels ads_data;
    /**
     * Number of adver_p groups in the last parsed priority entry. As a static int it starts at 0,
     * which makes delayedNavigationTask open Start_Activity. Because it is static, it keeps a
     * value from an earlier run in the same process until a new response overwrites it.
     */
    public static int advertise_size;
    /**
     * Sets up the window and helpers, builds the two navigation Runnables, and then starts one of
     * three paths: it asks for missing permissions, checks the ad host when online, or schedules
     * the delayed decision when offline.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView. Calling
        // requestWindowFeature after the layout is set would throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        connectionDetector = new ConnectionDetector(Splash_Activity.this);
        pre_data = new PrefManager_data(Splash_Activity.this);
        // Opens Start_Activity and finishes the splash so that Back does not return to it. This is
        // the target of every fallback path, including network errors, parse errors, a status
        // other than "1", and an empty priority list.
        navigateToStartTask = new Runnable() {
            public void run() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Splash_Activity.this, Start_Activity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        };

        // Waits SPLASH_DISPLAY_LENGTH more and then decides. When online with advertise_size 3 it
        // opens Skip_Activity. When online with advertise_size 0, or when offline whatever the
        // count, it goes through navigateToStartTask to Start_Activity.
        delayedNavigationTask = new Runnable() {
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Connection state is read when the timer fires, not when the task was
                        // posted.
                        if (connectionDetector.isConnectingToInternet()) {
                            if (advertise_size == 0) {
                                // Re-posting navigateToStartTask adds one more message-loop hop;
                                // it does not add extra delay.
                                new Handler().post(navigateToStartTask);
                            } else {
                                Intent intent = new Intent(Splash_Activity.this, Skip_Activity.class);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            new Handler().post(navigateToStartTask);
                        }
                    }

                }, SPLASH_DISPLAY_LENGTH);
            }
        };

        // If any permission is missing, all of them are requested, and the flow continues only in
        // onRequestPermissionsResult. Nothing is scheduled here, so the splash stays up while the
        // system dialog is open.
        if(!hasPermissions(Splash_Activity.this, PERMISSIONS)){
            ActivityCompat.requestPermissions(Splash_Activity.this, PERMISSIONS, 200);
        }else {
            // With every permission granted: online runs the host check off the main thread, while
            // offline ends in the 3000 + 3000 ms path that always reaches Start_Activity.
            if (connectionDetector.isConnectingToInternet()) {
                new RetrieveFeedTask().execute();
            } else {
                new Handler().postDelayed(delayedNavigationTask, SPLASH_DISPLAY_LENGTH);
            }
        }
    }

    /**
     * Returns false at the first permission that is not granted, and true only when every listed
     * permission is granted. It also returns true when context or permissions is null or the array
     * is empty, because the loop is skipped in those cases.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Handles only request code 200, which is the one onCreate uses. Only grantResults[0], the
     * result for READ_EXTERNAL_STORAGE, decides the branch. An empty grantResults array, which
     * Android delivers when the request is interrupted, falls into the denied branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:

                for(int i = 0 ; i < grantResults.length ; i++){
                }
                if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // Unlike the offline path in onCreate, an offline grant opens Start_Activity
                    // with no splash delay at all.
                    if (connectionDetector.isConnectingToInternet()) {
                        new RetrieveFeedTask().execute();
                    } else {
                        new Handler().post(navigateToStartTask);
                    }
                } else {

                    // The denied branch shows a long toast and schedules no navigation, so the
                    // splash screen stays on display.
                    Toast.makeText(Splash_Activity.this,"PERMISSIONS Denied"
                            ,Toast.LENGTH_LONG).show();
                    hasPermissions(Splash_Activity.this, PERMISSIONS);
                }
                break;
        }
    }
    /**
     * An AsyncTask is used because DNS lookups and reachability probes may not run on the main
     * thread. Android throws NetworkOnMainThreadException for network work there. As an inner
     * class, the task keeps a reference to the activity for onPostExecute.
     */
    class RetrieveFeedTask extends AsyncTask<Void, Void, Boolean> {
        private Exception exception;
        protected Boolean doInBackground(Void... urls) {
            try {
                // Only a failing host lookup or check counts; the reachability result itself is ignored
                InetAddress addr = InetAddress.getByName(Utils.host);
                // Blocks the background thread for up to 1500 ms.
                addr.isReachable(1500);
                return true;

            } catch (Exception e) {
                // Any exception, such as an unknown host, an I/O error or a security check, makes
                // the result false.
                return false;
            }
        }

        /**
         * Runs on the main thread. True continues to the config download. False opens
         * Start_Activity after 3000 ms directly through navigateToStartTask, so this path never
         * reaches Skip_Activity.
         */
        protected void onPostExecute(Boolean params) {
            if(params) {
                get_ad_data();
            } else
                new Handler().postDelayed(
                        navigateToStartTask, SPLASH_DISPLAY_LENGTH);
        }
    }

    /**
     * Fetches the advertising config with a Volley GET. Volley delivers both listener callbacks on
     * the main thread, so they can post Handlers and start activities. Every failure path ends in
     * Start_Activity after 1500 ms: a network error, any exception while parsing or initializing,
     * or a status other than "1".
     */
    public void get_ad_data() {
        String url = Utils.main_api_adver;
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The raw text is saved before parsing, so even a response that is not valid JSON
                // ends up in preferences.
                pre_data.setJsonData(response);

                try {
                    JSONObject json = new JSONObject(response);
                    String fb_app_id = "";
                    // A missing fb_app_id key makes getString throw, which jumps to the catch
                    // block. An empty value is replaced by the literal text "fb_app_id" before
                    // being handed to the SDK.
                    if(json.getString("fb_app_id").equals("")){
                        fb_app_id = "fb_app_id";
                    }else {
                        fb_app_id = json.getString("fb_app_id");

                    }
                    // The application id is set before sdkInitialize so that initialization uses
                    // it.
                    FacebookSdk.setApplicationId(fb_app_id);
                    FacebookSdk.sdkInitialize(Splash_Activity.this);

                    // Initialized here, before check_for_ad asks Intertial_44 for any interstitial
                    // loads.
                    AudienceNetworkAds.initialize(Splash_Activity.this);

                    // The status is compared as text, so a numeric 1 is also accepted because
                    // org.json's getString converts it to "1". Any other value takes the else
                    // branch, which opens Start_Activity after 1500 ms.
                    if (json.getString("status").equals("1")) {
                        JSONArray priority_jsonArray = json.getJSONArray("priority");

                        // Each priority entry overwrites the same preference fields,
                        // advertise_size, ads_data and All_Banner_Data lists, and calls
                        // check_for_ad again, so the last entry's values are the ones left
                        // afterwards.
                        for (int a = 0; a < priority_jsonArray.length(); a++) {
                            JSONObject priority_jsonObject = priority_jsonArray.getJSONObject(a);
                            // Every key read below is required, because getString and
                            // getJSONObject throw when a key is missing. One absent key aborts the
                            // whole parse into the catch block.
                            pre_data.setApp_id(priority_jsonObject.getString("app_id"));

                            JSONObject app_info_jsonObject = priority_jsonObject.getJSONObject("app_info");

                            // These three web values are stored in preferences only and are not
                            // passed to app_info below.
                            pre_data.setApp_web_banner(app_info_jsonObject.getString("app_web_banner"));
                            pre_data.setApp_web_inter(app_info_jsonObject.getString("app_web_inter"));
                            pre_data.setApp_web_native(app_info_jsonObject.getString("app_web_native"));
                            pre_data.setApp_fb_banner_ads(app_info_jsonObject.getString("app_Fb_Banner_ads"));
                            pre_data.setApp_Fb_Inter_ads(app_info_jsonObject.getString("app_Fb_Inter_ads"));
                            pre_data.setApp_Fb_Full_Native_ads(app_info_jsonObject.getString("app_Fb_Full_Native_ads"));
                            pre_data.setApp_Fb_Native_Banner_ads(app_info_jsonObject.getString("app_Fb_Native_Banner_ads"));
                            pre_data.setApp_Fb_Reward_Video_ads(app_info_jsonObject.getString("app_Fb_Reward_Video_ads"));
                            pre_data.setApp_Fb_Medium_Rectangle_ads(app_info_jsonObject.getString("app_Fb_Medium_Rectangle_ads"));

                            pre_data.setApp_Admb_Banner_ads(app_info_jsonObject.getString("app_Admb_Banner_ads"));
                            pre_data.setApp_Admb_Inter_ads(app_info_jsonObject.getString("app_Admb_Inter_ads"));
                            pre_data.setApp_Admb_Native_ads(app_info_jsonObject.getString("app_Admb_Native_ads"));
                            pre_data.setApp_Admb_Native_Banner_ads(app_info_jsonObject.getString("app_Admb_Native_Banner_ads"));
                            pre_data.setApp_Admb_Medium_Rectangle_ads(app_info_jsonObject.getString("app_Admb_Medium_Rectangle_ads"));
                            pre_data.setApp_Admb_Reward_Video_ads(app_info_jsonObject.getString("app_Admb_Reward_Video_ads"));

                            pre_data.setApp_Startup_Banner_ads(app_info_jsonObject.getString("app_Startup_Banner_ads"));
                            pre_data.setApp_Startup_Native_ads(app_info_jsonObject.getString("app_Startup_Native_ads"));
                            pre_data.setApp_Startup_Inter_ads(app_info_jsonObject.getString("app_Startup_Inter_ads"));

                            pre_data.setApp_Cust_Banner_ads(app_info_jsonObject.getString("app_Cust_Banner_ads"));
                            pre_data.setApp_Cust_Inter_ads(app_info_jsonObject.getString("app_Cust_Inter_ads"));
                            pre_data.setApp_Cust_Native_ads(app_info_jsonObject.getString("app_Cust_Native_ads"));
                            pre_data.setApp_Cust_Native_Banner_ads(app_info_jsonObject.getString("app_Cust_Native_Banner_ads"));
                            // The JSON key uses "Rectangle" while the setter name uses
                            // "rectangle". The key must match the server's spelling exactly.
                            pre_data.setApp_Cust_Medium_rectangle_ads(app_info_jsonObject.getString("app_Cust_Medium_Rectangle_ads"));

                            // Twenty values in constructor order: six Fb, six Admb, three Startup
                            // and five Cust. In the Admb group, Reward_Video comes before
                            // Medium_Rectangle here, while the setters above use the opposite
                            // order, so the order must follow the app_info constructor rather than
                            // the setter order.
                            app_info app_in = new app_info(

                                    app_info_jsonObject.getString("app_Fb_Banner_ads"),
                                    app_info_jsonObject.getString("app_Fb_Inter_ads"),
                                    app_info_jsonObject.getString("app_Fb_Full_Native_ads"),
                                    app_info_jsonObject.getString("app_Fb_Native_Banner_ads"),
                                    app_info_jsonObject.getString("app_Fb_Reward_Video_ads"),
                                    app_info_jsonObject.getString("app_Fb_Medium_Rectangle_ads"),

                                    app_info_jsonObject.getString("app_Admb_Banner_ads"),
                                    app_info_jsonObject.getString("app_Admb_Inter_ads"),
                                    app_info_jsonObject.getString("app_Admb_Native_ads"),
                                    app_info_jsonObject.getString("app_Admb_Native_Banner_ads"),
                                    app_info_jsonObject.getString("app_Admb_Reward_Video_ads"),
                                    app_info_jsonObject.getString("app_Admb_Medium_Rectangle_ads"),

                                    app_info_jsonObject.getString("app_Startup_Banner_ads"),
                                    app_info_jsonObject.getString("app_Startup_Native_ads"),
                                    app_info_jsonObject.getString("app_Startup_Inter_ads"),

                                    app_info_jsonObject.getString("app_Cust_Banner_ads"),
                                    app_info_jsonObject.getString("app_Cust_Inter_ads"),
                                    app_info_jsonObject.getString("app_Cust_Native_ads"),
                                    app_info_jsonObject.getString("app_Cust_Native_Banner_ads"),
                                    app_info_jsonObject.getString("app_Cust_Medium_Rectangle_ads"));

                            // A new group list for each priority entry, so groups from different
                            // entries are never mixed.
                            List<adver_p> adver_pList = new ArrayList<>();


                            JSONArray adver_p_jsonArray = priority_jsonObject.getJSONArray("adver_p");
                            // Set before the groups are parsed, so if a later group throws,
                            // advertise_size still holds this count even though ads_data is not
                            // rebuilt.
                            advertise_size = adver_p_jsonArray.length();

                            String Ad_p_id, adver_priority, priority, Type, Type_priority;

                            for (int b = 0; b < adver_p_jsonArray.length(); b++) {
                                JSONObject adver_p_jsonObject = adver_p_jsonArray.getJSONObject(b);

                                Ad_p_id = adver_p_jsonObject.getString("Ad_p_id");
                                adver_priority = adver_p_jsonObject.getString("adver_priority");
                                priority = adver_p_jsonObject.getString("priority");
                                Type = adver_p_jsonObject.getString("Type");
                                Type_priority = adver_p_jsonObject.getString("Type_priority");
                                List<type_p> type_pList = new ArrayList<>();


                                // Dispatches on the type code: "I", "B", "N", "NB" and "MR" each
                                // have a branch, and any other code falls to the last branch,
                                // which reads RV_id and RV_priority. The branches differ only in
                                // the id and priority key names they read, such as I_id with
                                // I_priority here.
                                if (Type.equals("I")) {
                                    JSONArray type_p_jsonArray = adver_p_jsonObject.getJSONArray("type_p");

                                    for (int c = 0; c < type_p_jsonArray.length(); c++) {
                                        JSONObject type_p_jsonObject = type_p_jsonArray.getJSONObject(c);

                                        String I_id = type_p_jsonObject.getString("I_id");
                                        String type_Priority = type_p_jsonObject.getString("Type_priority");
                                        String adver_id = type_p_jsonObject.getString("adver_id");
                                        String view_id = type_p_jsonObject.getString("view_id");
                                        String apps = "";
                                        View_t view_detail = null;
                                        // A view_id of "0", empty text, or "null" (which getString
                                        // returns for a JSON null) selects a placeholder View_t
                                        // with nine "0" values and apps "0". In that case, "apps"
                                        // and "view_detail" are not read and may be absent. Any
                                        // other view_id makes both keys required.
                                        if (view_id.equals("0") || view_id.equals("null") || view_id.equals("")) {
                                            apps = "0";
                                            view_detail = new View_t("0", "0", "0", "0", "0", "0", "0", "0","0");
                                        } else {
                                            apps = type_p_jsonObject.getString("apps");
                                            JSONObject view_detail_Object = type_p_jsonObject.getJSONObject("view_detail");
                                            view_detail = new View_t(

                                                    view_detail_Object.getString("view_id"),
                                                    view_detail_Object.getString("view"),
                                                    view_detail_Object.getString("app_id"),
                                                    view_detail_Object.getString("is_banner"),
                                                    view_detail_Object.getString("is_intertial"),
                                                    view_detail_Object.getString("is_native_banner"),
                                                    view_detail_Object.getString("is_native_intertial"),
                                                    view_detail_Object.getString("is_medium_rectangle"),
                                                    view_detail_Object.getString("shown_app_id"));

                                        }
                                        String I_priority = type_p_jsonObject.getString("I_priority");
                                        JSONObject advertise_ob = type_p_jsonObject.getJSONObject("advertise");

                                        String adv_name = advertise_ob.getString("adv_name");
                                        String adv_type = advertise_ob.getString("adv_type");
                                        String ad_key = advertise_ob.getString("ad_key");
                                        String adv_id = advertise_ob.getString("adv_id");

                                        // The constructor order is (adv_id, adv_name, adv_type,
                                        // ad_key), which differs from the order the keys are read
                                        // above. check_for_ad later matches on adv_name and passes
                                        // ad_key to the loaders.
                                        adv_data adv_d = new adv_data(adv_id, adv_name, adv_type, ad_key);

                                        // The type-specific id and priority, I_id and I_priority
                                        // here, go into the same constructor slots that the other
                                        // branches use for their own keys.
                                        type_p type_p = new type_p(I_id, type_Priority, adver_id, view_id, apps, I_priority, adv_d, view_detail);
                                        type_pList.add(type_p);

                                    }

                                } else if (Type.equals("B")) {
                                    // Same parsing as the "I" branch, but reading the B_id and
                                    // B_priority keys.
                                    JSONArray type_p_jsonArray = adver_p_jsonObject.getJSONArray("type_p");

                                    for (int c = 0; c < type_p_jsonArray.length(); c++) {
                                        JSONObject type_p_jsonObject = type_p_jsonArray.getJSONObject(c);

                                        String B_id = type_p_jsonObject.getString("B_id");
                                        String type_Priority = type_p_jsonObject.getString("Type_priority");
                                        String adver_id = type_p_jsonObject.getString("adver_id");
                                        String view_id = type_p_jsonObject.getString("view_id");
                                        String apps = "";
                                        View_t view_detail = null;
                                        if (view_id.equals("0") || view_id.equals("null") || view_id.equals("")) {
                                            apps = "0";
                                            view_detail = new View_t("0", "0", "0", "0", "0", "0", "0", "0","0");
                                        } else {
                                            apps = type_p_jsonObject.getString("apps");
                                            JSONObject view_detail_Object = type_p_jsonObject.getJSONObject("view_detail");
                                            view_detail = new View_t(

                                                    view_detail_Object.getString("view_id"),
                                                    view_detail_Object.getString("view"),
                                                    view_detail_Object.getString("app_id"),
                                                    view_detail_Object.getString("is_banner"),
                                                    view_detail_Object.getString("is_intertial"),
                                                    view_detail_Object.getString("is_native_banner"),
                                                    view_detail_Object.getString("is_native_intertial"),
                                                    view_detail_Object.getString("is_medium_rectangle"),
                                                    view_detail_Object.getString("shown_app_id"));

                                        }
                                        String B_priority = type_p_jsonObject.getString("B_priority");
                                        JSONObject advertise_ob = type_p_jsonObject.getJSONObject("advertise");

                                        String adv_name = advertise_ob.getString("adv_name");
                                        String adv_type = advertise_ob.getString("adv_type");
                                        String ad_key = advertise_ob.getString("ad_key");
                                        String adv_id = advertise_ob.getString("adv_id");
                                        Fb_details fb_obj = new Fb_details("0","0","false","false","false");

                                        adv_data adv_d = new adv_data(adv_id, adv_name, adv_type, ad_key);

                                        type_p type_p = new type_p(B_id, type_Priority, adver_id, view_id, apps, B_priority, adv_d, view_detail);
                                        type_pList.add(type_p);

                                    }

                                } else if (Type.equals("N")) {
                                    // Same parsing as the "I" branch, but reading the N_id and
                                    // N_priority keys.
                                    JSONArray type_p_jsonArray = adver_p_jsonObject.getJSONArray("type_p");

                                    for (int c = 0; c < type_p_jsonArray.length(); c++) {
                                        JSONObject type_p_jsonObject = type_p_jsonArray.getJSONObject(c);

                                        String N_id = type_p_jsonObject.getString("N_id");
                                        String type_Priority = type_p_jsonObject.getString("Type_priority");
                                        String adver_id = type_p_jsonObject.getString("adver_id");
                                        String view_id = type_p_jsonObject.getString("view_id");
                                        String apps = "";
                                        View_t view_detail = null;
                                        if (view_id.equals("0") || view_id.equals("null") || view_id.equals("")) {
                                            apps = "0";
                                            view_detail = new View_t("0", "0", "0", "0", "0", "0", "0", "0","0");
                                        } else {
                                            apps = type_p_jsonObject.getString("apps");
                                            JSONObject view_detail_Object = type_p_jsonObject.getJSONObject("view_detail");
                                            view_detail = new View_t(

                                                    view_detail_Object.getString("view_id"),
                                                    view_detail_Object.getString("view"),
                                                    view_detail_Object.getString("app_id"),
                                                    view_detail_Object.getString("is_banner"),
                                                    view_detail_Object.getString("is_intertial"),
                                                    view_detail_Object.getString("is_native_banner"),
                                                    view_detail_Object.getString("is_native_intertial"),
                                                    view_detail_Object.getString("is_medium_rectangle"),
                                                    view_detail_Object.getString("shown_app_id"));

                                        }
                                        String N_priority = type_p_jsonObject.getString("N_priority");
                                        JSONObject advertise_ob = type_p_jsonObject.getJSONObject("advertise");

                                        String adv_name = advertise_ob.getString("adv_name");
                                        String adv_type = advertise_ob.getString("adv_type");
                                        String ad_key = advertise_ob.getString("ad_key");
                                        String adv_id = advertise_ob.getString("adv_id");

                                        adv_data adv_d = new adv_data(adv_id, adv_name, adv_type, ad_key);

                                        type_p type_p = new type_p(N_id, type_Priority, adver_id, view_id, apps, N_priority, adv_d, view_detail);
                                        type_pList.add(type_p);

                                    }


                                } else if (Type.equals("NB")) {
                                    // Same parsing as the "I" branch, but reading the NB_id and
                                    // NB_priority keys.
                                    JSONArray type_p_jsonArray = adver_p_jsonObject.getJSONArray("type_p");

                                    for (int c = 0; c < type_p_jsonArray.length(); c++) {
                                        JSONObject type_p_jsonObject = type_p_jsonArray.getJSONObject(c);

                                        String NB_id = type_p_jsonObject.getString("NB_id");
                                        String type_Priority = type_p_jsonObject.getString("Type_priority");
                                        String adver_id = type_p_jsonObject.getString("adver_id");
                                        String view_id = type_p_jsonObject.getString("view_id");
                                        String apps = "";
                                        View_t view_detail = null;
                                        if (view_id.equals("0") || view_id.equals("null") || view_id.equals("")) {
                                            apps = "0";
                                            view_detail = new View_t("0", "0", "0", "0", "0", "0", "0", "0","0");
                                        } else {
                                            apps = type_p_jsonObject.getString("apps");
                                            JSONObject view_detail_Object = type_p_jsonObject.getJSONObject("view_detail");
                                            view_detail = new View_t(

                                                    view_detail_Object.getString("view_id"),
                                                    view_detail_Object.getString("view"),
                                                    view_detail_Object.getString("app_id"),
                                                    view_detail_Object.getString("is_banner"),
                                                    view_detail_Object.getString("is_intertial"),
                                                    view_detail_Object.getString("is_native_banner"),
                                                    view_detail_Object.getString("is_native_intertial"),
                                                    view_detail_Object.getString("is_medium_rectangle"),
                                                    view_detail_Object.getString("shown_app_id"));

                                        }
                                        String NB_priority = type_p_jsonObject.getString("NB_priority");
                                        JSONObject advertise_ob = type_p_jsonObject.getJSONObject("advertise");

                                        String adv_name = advertise_ob.getString("adv_name");
                                        String adv_type = advertise_ob.getString("adv_type");
                                        String ad_key = advertise_ob.getString("ad_key");
                                        String adv_id = advertise_ob.getString("adv_id");

                                        adv_data adv_d = new adv_data(adv_id, adv_name, adv_type, ad_key);

                                        type_p type_p = new type_p(NB_id, type_Priority, adver_id, view_id, apps, NB_priority, adv_d, view_detail);
                                        type_pList.add(type_p);

                                    }


                                }else if (Type.equals("MR")) {
                                    // Same parsing as the "I" branch, but reading the MR_id and
                                    // MR_priority keys.
                                    JSONArray type_p_jsonArray = adver_p_jsonObject.getJSONArray("type_p");

                                    for (int c = 0; c < type_p_jsonArray.length(); c++) {
                                        JSONObject type_p_jsonObject = type_p_jsonArray.getJSONObject(c);

                                        String MR_id = type_p_jsonObject.getString("MR_id");
                                        String type_Priority = type_p_jsonObject.getString("Type_priority");
                                        String adver_id = type_p_jsonObject.getString("adver_id");
                                        String view_id = type_p_jsonObject.getString("view_id");
                                        String apps = "";
                                        View_t view_detail = null;
                                        if (view_id.equals("0") || view_id.equals("null") || view_id.equals("")) {
                                            apps = "0";
                                            view_detail = new View_t("0", "0", "0", "0", "0", "0", "0", "0","0");
                                        } else {
                                            apps = type_p_jsonObject.getString("apps");
                                            JSONObject view_detail_Object = type_p_jsonObject.getJSONObject("view_detail");
                                            view_detail = new View_t(

                                                    view_detail_Object.getString("view_id"),
                                                    view_detail_Object.getString("view"),
                                                    view_detail_Object.getString("app_id"),
                                                    view_detail_Object.getString("is_banner"),
                                                    view_detail_Object.getString("is_intertial"),
                                                    view_detail_Object.getString("is_native_banner"),
                                                    view_detail_Object.getString("is_native_intertial"),
                                                    view_detail_Object.getString("is_medium_rectangle"),
                                                    view_detail_Object.getString("shown_app_id"));

                                        }
                                        String MR_priority = type_p_jsonObject.getString("MR_priority");
                                        JSONObject advertise_ob = type_p_jsonObject.getJSONObject("advertise");

                                        String adv_name = advertise_ob.getString("adv_name");
                                        String adv_type = advertise_ob.getString("adv_type");
                                        String ad_key = advertise_ob.getString("ad_key");
                                        String adv_id = advertise_ob.getString("adv_id");

                                        adv_data adv_d = new adv_data(adv_id, adv_name, adv_type, ad_key);

                                        type_p type_p = new type_p(MR_id, type_Priority, adver_id, view_id, apps, MR_priority, adv_d, view_detail);
                                        type_pList.add(type_p);

                                    }


                                }else{
                                    // Catch-all for any other type code, reading the RV_id and
                                    // RV_priority keys. A group with an unexpected code is
                                    // therefore still parsed and later sorted into the reward
                                    // video list.
                                    JSONArray type_p_jsonArray = adver_p_jsonObject.getJSONArray("type_p");

                                    for (int c = 0; c < type_p_jsonArray.length(); c++) {
                                        JSONObject type_p_jsonObject = type_p_jsonArray.getJSONObject(c);

                                        String RV_id = type_p_jsonObject.getString("RV_id");
                                        String type_Priority = type_p_jsonObject.getString("Type_priority");
                                        String adver_id = type_p_jsonObject.getString("adver_id");
                                        String view_id = type_p_jsonObject.getString("view_id");
                                        String apps = "";
                                        View_t view_detail = null;
                                        if (view_id.equals("0") || view_id.equals("null") || view_id.equals("")) {
                                            apps = "0";
                                            view_detail = new View_t("0", "0", "0", "0", "0", "0", "0", "0","0");
                                        } else {
                                            apps = type_p_jsonObject.getString("apps");
                                            JSONObject view_detail_Object = type_p_jsonObject.getJSONObject("view_detail");
                                            view_detail = new View_t(

                                                    view_detail_Object.getString("view_id"),
                                                    view_detail_Object.getString("view"),
                                                    view_detail_Object.getString("app_id"),
                                                    view_detail_Object.getString("is_banner"),
                                                    view_detail_Object.getString("is_intertial"),
                                                    view_detail_Object.getString("is_native_banner"),
                                                    view_detail_Object.getString("is_native_intertial"),
                                                    view_detail_Object.getString("is_medium_rectangle"),
                                                    view_detail_Object.getString("shown_app_id"));

                                        }
                                        String RV_priority = type_p_jsonObject.getString("RV_priority");
                                        JSONObject advertise_ob = type_p_jsonObject.getJSONObject("advertise");

                                        String adv_name = advertise_ob.getString("adv_name");
                                        String adv_type = advertise_ob.getString("adv_type");
                                        String ad_key = advertise_ob.getString("ad_key");
                                        String adv_id = advertise_ob.getString("adv_id");

                                        adv_data adv_d = new adv_data(adv_id, adv_name, adv_type, ad_key);

                                        type_p type_p = new type_p(RV_id, type_Priority, adver_id, view_id, apps, RV_priority, adv_d, view_detail);
                                        type_pList.add(type_p);

                                    }

                                }

                                // The raw Type text is kept on the group, because the sort below
                                // compares it against the same codes again.
                                adver_p Adver_p = new adver_p(Ad_p_id, adver_priority, priority, Type, Type_priority, type_pList);

                                adver_pList.add(Adver_p);
                            }

                            // Read from the top-level response rather than the priority entry, so
                            // every loop iteration rebuilds the same exit list.
                            JSONArray exit_ad_jsonArray = json.getJSONArray("exit_ads");
                            List<Exit_ads> exit_ads_List = new ArrayList<>();

                            for (int a1 = 0; a1 < exit_ad_jsonArray.length(); a1++) {
                                JSONObject exit_ad_jsonObject = exit_ad_jsonArray.getJSONObject(a1);

                                String exit_id = exit_ad_jsonObject.getString("exit_id");
                                String view_id = exit_ad_jsonObject.getString("view_id");
                                String enabled = exit_ad_jsonObject.getString("enabled");
                                String app_id = exit_ad_jsonObject.getString("app_id");

                                Exit_ads exit_ad_obj = new Exit_ads(exit_id, view_id, enabled, app_id);
                                exit_ads_List.add(exit_ad_obj);

                            }

                            All_Banner_Data.exit_add_list = new ArrayList<>();
                            // All_Banner_Data.exit_add_list and the exit list inside ads_data are
                            // the same list instance.
                            All_Banner_Data.exit_add_list = exit_ads_List;

                            ads_data = new ads_data_parcels(
                                    priority_jsonObject.getString("priority_id"),
                                    priority_jsonObject.getString("app_id"),
                                    priority_jsonObject.getString("adver_priority"),
                                    adver_pList,
                                    exit_ads_List,
                                    app_in
                            );

                            // All six lists are replaced before sorting, so groups from an earlier
                            // entry or an earlier run do not accumulate.
                            All_Banner_Data.list_Banner_ads = new ArrayList<>();
                            All_Banner_Data.list_intertial_ads = new ArrayList<>();
                            All_Banner_Data.list_native_ads = new ArrayList<>();
                            All_Banner_Data.list_native_banner_ads = new ArrayList<>();
                            All_Banner_Data.list_medium_rectangle_ads = new ArrayList<>();
                            All_Banner_Data.list_reward_video_ads = new ArrayList<>();

                            // Follows the same code order as the parsing dispatch, and unknown
                            // codes go to the reward video list. For example, group types "I", "B"
                            // and "X" give one interstitial group, one banner group and one reward
                            // video group.
                            for (int b = 0; b < ads_data.getAdver_pList().size(); b++) {

                                if (ads_data.getAdver_pList().get(b).getType().equals("I")) {
                                    All_Banner_Data.list_intertial_ads.add(ads_data.getAdver_pList().get(b));
                                } else if (ads_data.getAdver_pList().get(b).getType().equals("B")) {
                                    All_Banner_Data.list_Banner_ads.add(ads_data.getAdver_pList().get(b));
                                } else if (ads_data.getAdver_pList().get(b).getType().equals("N")) {
                                    All_Banner_Data.list_native_ads.add(ads_data.getAdver_pList().get(b));
                                } else if (ads_data.getAdver_pList().get(b).getType().equals("NB")) {
                                    All_Banner_Data.list_native_banner_ads.add(ads_data.getAdver_pList().get(b));
                                } else if (ads_data.getAdver_pList().get(b).getType().equals("MR")) {
                                    All_Banner_Data.list_medium_rectangle_ads.add(ads_data.getAdver_pList().get(b));
                                } else {
                                    All_Banner_Data.list_reward_video_ads.add(ads_data.getAdver_pList().get(b));
                                }

                            }

                            // Stores the number of interstitial groups, not the number of type_p
                            // entries inside them.
                            pre_data.setInter_size(All_Banner_Data.list_intertial_ads.size());
                            // Called once per priority entry, after that entry's lists are fully
                            // built, because check_for_ad reads list_intertial_ads.
                            check_for_ad();
                        }
                        // With no priority entry there is nothing to wait for, so Start_Activity opens
                        // after 1500 ms.
                        if (priority_jsonArray.length() == 0) {
                            new Handler().postDelayed(navigateToStartTask, 1500);
                        }
                    }else{
                        // A status other than "1" skips all parsing, so ads_data, advertise_size
                        // and All_Banner_Data keep whatever values they already held.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                new Handler().post(navigateToStartTask);

                            }
                        }, 1500);
                    }
                } catch (Exception e) {
                    // Reached by any exception in the block, including a missing key, a wrong JSON
                    // type, or an error while initializing the SDKs. Start_Activity opens after
                    // 1500 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            new Handler().post(navigateToStartTask);

                        }
                    }, 1500);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Volley calls this only after the retry policy below is used up.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        new Handler().post(navigateToStartTask);

                    }
                }, 1500);
            }
        });
        // A 60000 ms timeout with Volley's default of one retry and backoff multiplier 1. The
        // retry's timeout grows to 60000 + 60000 × 1 = 120000 ms, so a silent server can hold the
        // splash for about 180 seconds before this error path runs.
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created on every call of this method.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(sr);
    }

    /**
     * Walks every type_p entry of every interstitial group. It starts a load through Intertial_44
     * with the entry's ad_key when adv_name matches one of three constants, ignoring case. After
     * that, it schedules navigation from the stored interstitial flags. Entries whose adv_name
     * matches none of the constants are skipped.
     */
    public void check_for_ad() {

        if (All_Banner_Data.list_intertial_ads.size() != 0) {
            boolean fb_in;
            List<Boolean> fb_interList = new ArrayList<Boolean>();
            boolean ad_me;
            List<Boolean> ad_me_interList = new ArrayList<Boolean>();
            boolean startup;
            List<Boolean> startup_interList = new ArrayList<Boolean>();


            for (int a = 0; a < All_Banner_Data.list_intertial_ads.size(); a++) {

                for (int b = 0; b < All_Banner_Data.list_intertial_ads.get(a).getType_pList().size(); b++) {


                    // The flag list has just received true, so the contains check passes and a
                    // load starts for each matching entry. For example, two groups each holding
                    // one Fb_Inter entry give two calls to loadFbInterstitialAd.
                    if (All_Banner_Data.list_intertial_ads.get(a).getType_pList().get(b).getAdvertise_ob().getAdv_name().equalsIgnoreCase(advertise_constants.Fb_Inter)) {

                        // Fb Intertial ads

                        fb_in = true;
                        fb_interList.add(fb_in);

                        adv_data ad_ob = All_Banner_Data.list_intertial_ads.get(a).getType_pList().get(b).getAdvertise_ob();

                        if (fb_interList.contains(true)) {


                            Intertial_44.loadFbInterstitialAd(Splash_Activity.this, ad_ob.getAd_key());

                        }
                    } else if (All_Banner_Data.list_intertial_ads.get(a).getType_pList().get(b).getAdvertise_ob().getAdv_name().equalsIgnoreCase(advertise_constants.Admb_Inter)) {
                        //AdMob Intertial ads
                        ad_me = true;
                        // Same pattern as the branch above: every Admb_Inter entry calls
                        // displayAdmobInter with its own ad_key.
                        ad_me_interList.add(ad_me);

                        adv_data ad_ob = All_Banner_Data.list_intertial_ads.get(a).getType_pList().get(b).getAdvertise_ob();

                        if (ad_me_interList.contains(true)) {

                            Intertial_44.displayAdmobInter(Splash_Activity.this, ad_ob.getAd_key());
                        }
                    } else if (All_Banner_Data.list_intertial_ads.get(a).getType_pList().get(b).getAdvertise_ob().getAdv_name().equalsIgnoreCase(advertise_constants.Startup_Inter)) {

                        //Startup Intertial ads
                        startup = true;
                        // Same pattern again: every Startup_Inter entry calls StartAppLoadAds with
                        // its own ad_key.
                        startup_interList.add(startup);

                        adv_data ad_ob = All_Banner_Data.list_intertial_ads.get(a).getType_pList().get(b).getAdvertise_ob();

                        if (startup_interList.contains(true)) {

                            Intertial_44.StartAppLoadAds(Splash_Activity.this, ad_ob.getAd_key());
                        }
                    }

                }
            }

        }

        // Only the Startup flag is checked for null, and the other three getters are dereferenced
        // when it is present. When it is null, this method schedules no navigation.
        if (pre_data.getApp_Startup_Inter_ads() != null){

            // Compared ignoring case, so "False" also counts. When all four flags are "false",
            // Start_Activity opens after 3000 ms. Otherwise delayedNavigationTask runs after 3000
            // ms and decides 3000 ms later, about 6000 ms in all, which gives the loads above time
            // before Skip_Activity or Start_Activity opens.
            if(pre_data.getApp_Startup_Inter_ads().equalsIgnoreCase("false") && pre_data.getApp_Admb_Inter_ads().equalsIgnoreCase("false") && pre_data.getApp_Cust_Inter_ads().equalsIgnoreCase("false") && pre_data.getApp_Fb_Inter_ads().equalsIgnoreCase("false")){
                new Handler().postDelayed(navigateToStartTask, SPLASH_DISPLAY_LENGTH);
            }else{
                new Handler().postDelayed(delayedNavigationTask, SPLASH_DISPLAY_LENGTH);
            }

        }
    }

}
