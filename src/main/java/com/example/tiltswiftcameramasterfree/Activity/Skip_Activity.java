/*
 * Full-screen, portrait-only screen showing a native ad, a banner and a skip button, where skip
 * and back both go through callHome to Start_Activity. callHome sets
 * advertise_constants.is_activity_changed. When onResume finds that flag set, it finishes this
 * screen and clears the flag, so the screen closes itself the next time it comes back to the
 * front.
 */
package com.example.tiltswiftcameramasterfree.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.tiltswiftcameramasterfree.R;
import com.myads.app_advertise.AddUtils_1.All_Banner_Data;
import com.myads.app_advertise.AddUtils_1.Banner_11;
import com.myads.app_advertise.AddUtils_1.ConnectionDetector;
import com.myads.app_advertise.AddUtils_1.Intertial_44;
import com.myads.app_advertise.AddUtils_1.Native_11;
import com.myads.app_advertise.AddUtils_1.advertise_constants;

public class Skip_Activity extends AppCompatActivity {
    RelativeLayout rl_ad;
    Button btn_skip;

    ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_sc_ad);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        connectionDetector=new ConnectionDetector(this);

        btn_skip = (Button)findViewById(R.id.btn_skip);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callHome();

            }
        });

            rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
            ImageView img_ad = (ImageView) findViewById(R.id.img_banner);
            All_Banner_Data.ads_count_native++;
            new Native_11(0,Skip_Activity.this, img_ad, rl_ad, All_Banner_Data.ads_count_native,true);

        RelativeLayout fl_ad = (RelativeLayout) findViewById(R.id.rl_b_ad);
        All_Banner_Data.ads_count_BANNER++;
        new Banner_11(0,Skip_Activity.this, fl_ad, All_Banner_Data.ads_count_BANNER);

    }
    public void callHome()
    {

        // The shared interstitial counter goes up on every call, including calls from a back
        // press.
        All_Banner_Data.ads_count_Inter++;

        if (connectionDetector.isConnectingToInternet()) {
            // Online, Start_Activity is passed to AdShowQue with a "Fail" argument; this screen
            // isn't finished here and closes on its next resume through the flag set below.
            Intertial_44.AdShowQue(0,Skip_Activity.this,Skip_Activity.this, Start_Activity.class,"Fail", All_Banner_Data.ads_count_Inter);
        }
        else
        {
            Intent intent = new Intent(Skip_Activity.this,Start_Activity.class);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            // Offline, the screen finishes right away, whether or not the intent resolved.
            finish();
        }

        // Set on both paths, so the next onResume of this screen finishes it.
        advertise_constants.is_activity_changed=true;

    }
    @Override
    protected void onResume() {
        super.onResume();
        if(advertise_constants.is_activity_changed)
        {
            finish();
            advertise_constants.is_activity_changed=false;
        }
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first, then callHome starts the next screen the same way
        // a skip does.
        super.onBackPressed();
        callHome();
    }
}
