/*
 * Start screen with three buttons. Start opens Main_Activity (through the interstitial helper when
 * online, directly when offline), rate calls AppRater.rate, and share sends a plain-text
 * recommendation through the system chooser. Back opens DialogActivity instead of closing this
 * screen. On each resume the Datas.is_from_dialog_back and is_from_back flags are checked; if
 * either is set, it is cleared, AppRater.dismiss is called and this screen finishes.
 */
package com.example.tiltswiftcameramasterfree.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.tiltswiftcameramasterfree.R;
import com.myads.app_advertise.AddUtils_1.All_Banner_Data;
import com.myads.app_advertise.AddUtils_1.ConnectionDetector;
import com.myads.app_advertise.AddUtils_1.Datas;
import com.myads.app_advertise.AddUtils_1.DialogActivity;
import com.myads.app_advertise.AddUtils_1.Intertial_44;
import com.myads.app_advertise.AddUtils_1.Native_11;
import com.myads.app_advertise.RateLib.AppRater;

public class Start_Activity extends AppCompatActivity {

    ImageView imgstart,imgrateus,imgshareapps;
    RelativeLayout rl_ad;
    ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        connectionDetector = new ConnectionDetector(this);
        // The ad helper's static context is pointed at this screen before the native ad in rl_ad
        // is created.
        Intertial_44.newContext=this;
        RelativeLayout fl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
        ImageView img_ad = (ImageView) findViewById(R.id.img_banner);
        All_Banner_Data.ads_count_native++;
        new Native_11(0, Start_Activity.this, img_ad, fl_ad, All_Banner_Data.ads_count_native, true);

        initView();

    }

    private void initView() {
        imgstart = (ImageView) findViewById(R.id.start);
        imgrateus = (ImageView) findViewById(R.id.rate);
        imgshareapps = (ImageView) findViewById(R.id.share);

        imgstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppRater.goes runs on every start tap, before the counter update and the
                // navigation.
                AppRater.goes();

                // Raised before the connectivity check, so offline taps also advance the count
                // passed to later ad calls.
                All_Banner_Data.ads_count_Inter++;
                if (connectionDetector.isConnectingToInternet()) {
                    Intertial_44.AdShowQue(0,Start_Activity.this,Start_Activity.this, Main_Activity.class,"", All_Banner_Data.ads_count_Inter);
                }
                else {
                    Intent intent = new Intent(Start_Activity.this,Main_Activity.class);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }


            }
        });
        imgrateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRater.rate(Start_Activity.this);
            }
        });
        imgshareapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    String shareBody = getResources().getString(R.string.app_name);
                    String shareText = "\nLet me recommend you this application\n\n";
                    String appLink = "https://play.google.com/store/apps/details?id=" + "com.example.tiltswiftcameramasterfree" + "\n\n";

                    // The app name goes in the subject, and the recommendation text with the store
                    // link goes in the body.
                    sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
                    sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText + appLink);
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back does not finish this screen; it opens DialogActivity, and closing is left to
        // onResume once one of the flags is set.
        Intent intent=new Intent(Start_Activity.this,DialogActivity.class);
        startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (Datas.is_from_dialog_back) {
            // The static flag is cleared before finish, so it acts only once and a later resume
            // doesn't see it.
            Datas.is_from_dialog_back = false;
            AppRater.dismiss();
            finish();
        }
        if (Datas.is_from_back) {
            Datas.is_from_back = false;
            AppRater.dismiss();
            finish();
        }
        // Runs after the checks even when finish was just called, since finish does not end this
        // method.
        AppRater.app_launched(this,getResources().getDrawable(R.mipmap.ic_launcher), getResources().getString(R.string.app_name));
    }
}
