/*
 * Serves the sample ad configuration from a local server with one change per test: status "0", an
 * empty priority list, or no exit_ads key. Each time the splash must open Start_Activity, and some
 * tests then check what parsing stored before it stopped.
 */
package com.example.tiltswiftcameramasterfree.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.tiltswiftcameramasterfree.Activity.Splash_Activity;
import com.example.tiltswiftcameramasterfree.Activity.Start_Activity;
import com.myads.app_advertise.AddUtils_1.All_Banner_Data;
import com.myads.app_advertise.AddUtils_1.PrefManager_data;
import com.myads.app_advertise.Intertial.constant.AdConfigServer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Job 1's error paths: each leads to Start_Activity, never to the ad screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashErrorPathsTest {
    HttpServer server;

    @Before
    public void reset() {
        // Only the interstitial list is reset, because the missing-key test asserts its size.
        All_Banner_Data.list_intertial_ads = new ArrayList<>();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    Splash_Activity openStartAfter(int code, String body) throws Exception {
        server = AdConfigServer.start(code, body);
        // Reuses SplashActivityTest's launch with permissions granted, and its nextScreen, which
        // fails if no screen opens within 15 s.
        Splash_Activity splash = SplashActivityTest.launch(true);
        assertEquals(Start_Activity.class.getName(), SplashActivityTest.nextScreen(splash));
        return splash;
    }

    @Test
    public void statusNotOne_parsesNothing() throws Exception {
        JSONObject config = new JSONObject(AdConfigServer.sampleConfig()).put("status", "0");
        Splash_Activity splash = openStartAfter(200, config.toString());
        // The full sample stores "true" here, so null shows nothing was stored once status was
        // "0".
        assertNull(new PrefManager_data(splash).getApp_Fb_Inter_ads());
    }

    @Test
    public void emptyPriorityList() throws Exception {
        openStartAfter(200, new JSONObject(AdConfigServer.sampleConfig()).put("priority", new JSONArray()).toString());
    }

    @Test
    public void missingKey_keepsWhatWasStoredBeforeIt() throws Exception {
        JSONObject config = new JSONObject(AdConfigServer.sampleConfig());
        config.remove("exit_ads");
        Splash_Activity splash = openStartAfter(200, config.toString());
        // With exit_ads removed, the Fb preference is still stored as with the full sample, but
        // the interstitial list stays empty where the full sample gives one entry.
        assertEquals("true", new PrefManager_data(splash).getApp_Fb_Inter_ads());
        assertEquals(0, All_Banner_Data.list_intertial_ads.size());
    }
}
