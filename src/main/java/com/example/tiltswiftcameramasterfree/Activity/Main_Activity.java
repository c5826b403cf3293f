/*
 * Home menu with three image buttons that open the camera screen, the editor screen MainActivity
 * and the saved images list, plus a back button that closes this screen. On API 23 and up it asks
 * for the camera and storage permissions when the screen is created. Each button follows the same
 * pattern: raise the shared interstitial counter, then hand the target class to
 * Intertial_44.AdShowQue when online, or start the target directly when offline.
 */
package com.example.tiltswiftcameramasterfree.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.tiltswiftcameramasterfree.R;
import com.myads.app_advertise.AddUtils_1.All_Banner_Data;
import com.myads.app_advertise.AddUtils_1.ConnectionDetector;
import com.myads.app_advertise.AddUtils_1.Intertial_44;
import com.myads.app_advertise.AddUtils_1.Native_11;

public class Main_Activity extends AppCompatActivity {

    ImageView Camero,Editor,Creation,back;
    ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= 23) {
            // Only CAMERA is checked, but all three permissions are
            // requested together with request code 101.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        }
        //=======================================================Advertise =====================================//
        connectionDetector = new ConnectionDetector(this);
        // The ad helper's static context is pointed at this screen before the native ad is created
        // in rl_ad with img_banner.
        Intertial_44.newContext = this;
        RelativeLayout fl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
        ImageView img_ad = (ImageView) findViewById(R.id.img_banner);
        // The counter is static and shared with other screens, so each visit to this menu advances
        // it.
        All_Banner_Data.ads_count_native++;
        new Native_11(0,Main_Activity.this, img_ad,fl_ad,All_Banner_Data.ads_count_native,true);

        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the back arrow through onBackPressed, which finishes this screen.
                onBackPressed();
            }
        });

        Camero=findViewById(R.id.Camero);
        Camero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raised before the connectivity check, so taps while offline also advance the
                // count passed to later ad calls.
                All_Banner_Data.ads_count_Inter++;
                if (connectionDetector.isConnectingToInternet()) {
                    // Online, this screen does not start Camera_Activity itself; the target class
                    // goes to AdShowQue along with the updated counter.
                    Intertial_44.AdShowQue(0,Main_Activity.this,Main_Activity.this, Camera_Activity.class,"", All_Banner_Data.ads_count_Inter);
                }
                else {
                    Intent intent = new Intent(Main_Activity.this,Camera_Activity.class);
                    // Offline, the screen starts only when some activity resolves the intent;
                    // otherwise the tap leaves the user on this menu.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }
        });
        Editor=findViewById(R.id.Editor);
        Editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                All_Banner_Data.ads_count_Inter++;
                if (connectionDetector.isConnectingToInternet()) {
                    // Same ad-or-direct pattern as the camera button, with MainActivity, a
                    // separate class from this Main_Activity, as the target.
                    Intertial_44.AdShowQue(0,Main_Activity.this,Main_Activity.this, MainActivity.class,"", All_Banner_Data.ads_count_Inter);
                }
                else {
                    Intent intent = new Intent(Main_Activity.this,MainActivity.class);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }
        });
        Creation=findViewById(R.id.Creation);
        Creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                All_Banner_Data.ads_count_Inter++;
                if (connectionDetector.isConnectingToInternet()) {
                    // Same pattern again, this time opening the saved images list.
                    Intertial_44.AdShowQue(0,Main_Activity.this,Main_Activity.this, SavedHistoryActivity.class,"", All_Banner_Data.ads_count_Inter);
                }
                else {
                    Intent intent = new Intent(Main_Activity.this,SavedHistoryActivity.class);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        finish();
    }
}
