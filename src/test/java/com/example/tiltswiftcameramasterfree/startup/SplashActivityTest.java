/*
 * Drives Splash_Activity through four outcomes: permissions granted with a local server serving
 * the sample ad configuration, granted with the configuration URL at a closed port, granted with
 * no active network, and denied. Every test starts from fresh static ad lists and a zero
 * advertise_size, and stopServer shuts any server a test started. launch builds the splash with or
 * without PERMS granted; nextScreen pumps the main looper until the splash starts its next screen
 * and returns that screen's class name.
 */
package com.example.tiltswiftcameramasterfree.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.example.tiltswiftcameramasterfree.Activity.Skip_Activity;
import com.example.tiltswiftcameramasterfree.Activity.Splash_Activity;
import com.example.tiltswiftcameramasterfree.Activity.Start_Activity;
import com.myads.app_advertise.AddUtils_1.All_Banner_Data;
import com.myads.app_advertise.AddUtils_1.PrefManager_data;
import com.myads.app_advertise.Intertial.constant.AdConfigServer;
import com.myads.app_advertise.Intertial.constant.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Job 1: the splash screen's permission, network and ad-configuration paths. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Granted together by launch(true); the denied test also passes this array back, with one
     * result per entry.
     */
    static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE};
    HttpServer server;

    @Before
    public void reset() {
        // These fields are static and keep their values between tests, so they are replaced here,
        // and the counts asserted after a fetch come only from that test's run.
        Splash_Activity.advertise_size = 0;
        All_Banner_Data.list_intertial_ads = new ArrayList<>();
        All_Banner_Data.list_Banner_ads = new ArrayList<>();
        All_Banner_Data.exit_add_list = new ArrayList<>();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    static Splash_Activity launch(boolean granted) {
        // Granting before the build means the splash already holds the permissions when setup
        // runs; with false nothing is granted, and the denied test sees the splash ask with
        // request code 200.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        return Robolectric.buildActivity(Splash_Activity.class).setup().get();
    }

    /** Lets timers, the host check and the fetch run (up to 15 s real time) until a screen is started. */
    static String nextScreen(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            // Each pass moves the main looper's clock 100 ms forward and runs what fell due, so
            // posted delays fire; the 10 ms real sleep gives work on other threads time between
            // passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertNotNull("no screen was opened", next);
        assertTrue(activity.isFinishing());
        return next.getComponent().getClassName();
    }

    /** Points the ad configuration URL at a local port where nothing listens. */
    static void pointAtClosedPort() throws Exception {
        // Port 0 has the system pick a free loopback port, and closing the socket at once leaves
        // that port with no listener: if 54321 was picked, the configuration URL points at port
        // 54321, where nothing answers.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        socket.close();
        Utils.host = "127.0.0.1";
        Utils.main_api_adver = "http://127.0.0.1:" + socket.getLocalPort() + "/ad_config.json";
    }

    @Test
    public void online_storesConfigurationAndOpensSkip() throws Exception {
        server = AdConfigServer.start(200, AdConfigServer.sampleConfig());
        Splash_Activity splash = launch(true);

        assertEquals(Skip_Activity.class.getName(), nextScreen(splash));
        PrefManager_data prefs = new PrefManager_data(splash);
        assertEquals("true", prefs.getApp_Fb_Inter_ads());
        assertEquals("true", prefs.getApp_Startup_Inter_ads());
        assertEquals(2, Splash_Activity.advertise_size);
        // The lists were emptied in reset, so each size of 1 counts only what this fetch added
        // from the sample configuration.
        assertEquals(1, All_Banner_Data.list_intertial_ads.size());
        assertEquals("sample-inter-key", All_Banner_Data.list_intertial_ads.get(0).getType_pList().get(0).getAdvertise_ob().getAd_key());
        assertEquals(1, All_Banner_Data.list_Banner_ads.size());
        assertEquals(1, All_Banner_Data.exit_add_list.size());
    }

    @Test
    public void serverDown_opensStart() throws Exception {
        pointAtClosedPort();
        assertEquals(Start_Activity.class.getName(), nextScreen(launch(true)));
    }

    @Test
    public void offline_opensStartWithoutFetching() throws Exception {
        // The server would lead to Skip_Activity if the splash fetched from it.
        server = AdConfigServer.start(200, AdConfigServer.sampleConfig());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash must move on without fetching; advertise_size left at
        // the 0 from reset shows nothing was parsed.
        shadowOf(cm).setActiveNetworkInfo(null);

        assertEquals(Start_Activity.class.getName(), nextScreen(launch(true)));
        assertEquals(0, Splash_Activity.advertise_size);
    }

    @Test
    public void denied_showsToastAndStays() {
        Splash_Activity splash = launch(false);
        // launch(false) grants nothing, so setup asks for the permissions with request code 200.
        assertEquals(200, shadowOf(splash).getLastRequestedPermission().requestCode);
        shadowOf(splash).getNextStartedActivity(); // the permission request itself

        int[] denied = new int[PERMS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(200, PERMS, denied);
        // Ten seconds of looper time let any delayed step after the denial run before the checks
        // that nothing was started and the splash stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals("PERMISSIONS Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
