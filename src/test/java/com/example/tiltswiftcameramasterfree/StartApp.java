/*
 * Runs the app as one long pass under Robolectric. A loop builds each started activity from its
 * intent and prints its visible texts. It then advances the main looper in 100 ms steps until that
 * screen starts another one or five seconds pass. The screen variable carries the final activity
 * out of the loop; the local ad-configuration server is stopped only after the loop, and that
 * screen is then drawn and written as a PNG.
 */
package com.example.tiltswiftcameramasterfree;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myads.app_advertise.Intertial.constant.AdConfigServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The start command (not a test; `mvn test` does not pick it up): Robolectric plays the Android host.
 * It starts the launcher activity with the permissions granted and the ad-configuration stand-in
 * running, follows each screen the app opens until one stays, prints each screen's class and visible
 * texts, and saves the last screen as a PNG in the build folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the launcher screen is built, so it is up for the whole run.
        HttpServer server = AdConfigServer.start(200, AdConfigServer.sampleConfig());
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any screen starts, so permission checks made during creation already see
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        // The launcher intent names the first activity; its component class name is resolved by
        // reflection below.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (next != null) {
            // setup() runs create, start, post-create, resume and visible, so the view tree is
            // attached and laid out before its texts are read.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            List<String> texts = new ArrayList<>();
            collectTexts(screen.getWindow().getDecorView(), texts);
            System.out.println("SCREEN " + screen.getClass().getName() + " " + texts);
            // Lets timers and network run; a screen that opens nothing within 5 s real time stays.
            long end = System.currentTimeMillis() + 5000;
            // getNextStartedActivity removes the intent it returns, so each started screen is seen
            // once. When the time runs out, next stays null and the outer loop ends.
            while ((next = shadowOf(screen).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The short real sleep gives background threads time to post their results before
                // the next idle step.
                Thread.sleep(10);
            }
        }
        server.stop(0);

        View root = screen.getWindow().getDecorView();
        // Uses the decor view's laid-out size, so drawing it captures the whole window as it is
        // rendered.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The build folder (target/ by default) is where the build put the resource APK.
        Properties config = new Properties();
        config.load(StartApp.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties"));
        // The picture is written next to the resource APK named in the test config, overwriting
        // any file of the same name.
        File png = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "last-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("STAYS " + screen.getClass().getName() + ", picture: " + png);
    }

    static void collectTexts(View view, List<String> texts) {
        // isShown also checks every ancestor, so hidden views and everything beneath them are
        // skipped.
        if (!view.isShown()) return;
        // Empty TextViews, including buttons, which are TextViews, are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
