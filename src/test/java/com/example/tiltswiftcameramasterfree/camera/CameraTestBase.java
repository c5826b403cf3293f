/*
 * Shared helpers for the camera screen tests, all stepping Robolectric's main looper by hand.
 * start builds the screen and polls until the preview size is known. loadPicture writes a solid
 * green PNG and hands it back through the gallery pick result. capture taps the button and reads
 * the saved file name from the toast. guides, guideAt and white read what the overlay draws.
 * Utils' static flags and the registered cameras carry over between tests, so they are reset
 * before each one.
 */
package com.example.tiltswiftcameramasterfree.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;
import com.example.tiltswiftcameramasterfree.R;
import com.example.tiltswiftcameramasterfree.util.Utils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** Starting the camera screen, loading a made picture, capturing and reading the guides. */
abstract class CameraTestBase {

    @Before
    public void resetStatics() {
        // These statics live on from one test to the next; circle mode left on by one test would
        // change the next test's guides.
        Utils.range = true;
        Utils.r1 = false;
        Utils.circleMode = false;
        // Cameras registered by an earlier test are removed; each test adds its own.
        ShadowCamera.clearCameraInfo();
    }

    static void addCamera(int id) {
        // A default CameraInfo is enough to make a camera with this id available to open.
        ShadowCamera.addCameraInfo(id, new Camera.CameraInfo());
    }

    static void idle() {
        // Runs every task already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until cond holds, for at most 10 s (the GL thread opens and captures). */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        // 500 rounds with a 20 ms sleep give about 10 s; idling between sleeps lets results posted
        // from other threads run.
        for (int i = 0; i < 500; i++) {
            idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Starts the screen and waits until the camera's 640x480 preview is laid out. */
    static Camera_Activity start(Intent intent) throws Exception {
        final Camera_Activity a = Robolectric.buildActivity(Camera_Activity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The image height becomes positive only once the preview size has been applied to
                // the tilt parameters.
                return a.tiltParams.imageHeight > 0;
            }
        });
        return a;
    }

    static void click(Activity a, int id) {
        // performClick runs the listener directly; idling afterwards lets anything it posted
        // finish.
        a.findViewById(id).performClick();
        idle();
    }

    /** Picks a made width x height picture named name through the gallery button. */
    static void loadPicture(Camera_Activity a, String name, int width, int height) throws Exception {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour keeps the content out of the way; only the picture's name and size matter
        // to the tests.
        b.eraseColor(Color.rgb(40, 160, 90));
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        // PNG is lossless, so the decoded picture has exactly the requested size.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        click(a, R.id.cameraGallery);
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        idle();
    }

    /** Taps Capture (the white flash shows) and waits for the saved message; returns the JPEG. */
    static File capture(Camera_Activity a) throws Exception {
        // Clearing earlier toasts makes the wait below end only on the saved message.
        ShadowToast.reset();
        a.findViewById(R.id.cameraCapture).performClick();
        // Checked right after the click and before any idling, while the flash is still showing.
        assertEquals(View.VISIBLE, a.findViewById(R.id.cameraFlash).getVisibility());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // The toast text is taken as the file name inside the Tilt Shift Camera folder.
        return new File(new File(Environment.getExternalStorageDirectory(), "Tilt Shift Camera"), ShadowToast.getTextOfLatestToast());
    }

    static Bitmap decode(File f) throws Exception {
        FileInputStream in = new FileInputStream(f);
        Bitmap b = BitmapFactory.decodeStream(in);
        in.close();
        return b;
    }

    /** The guides as OverlayView draws them now. */
    static Bitmap guides(Camera_Activity a) {
        View overlay = a.findViewById(R.id.overlayView);
        Bitmap b = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(b));
        return b;
    }

    /** Where OverlayView puts ratio: the line's y, or the circle's radius. */
    static int guideAt(Camera_Activity a, float ratio) {
        // Ratio -1..1 spans the image height: -1 is imageTop, 0 the middle, 1 the bottom. For
        // example, top 100, height 270 and ratio 0.5 give 100 + 270 x 0.75 = 302.5, truncated to
        // 302.
        return (int) (a.tiltParams.imageTop + a.tiltParams.imageHeight * (0.5f + ratio * 0.5f));
    }

    static boolean white(Bitmap b, int x, int y) {
        // Only red and alpha are tested, so any opaque pixel with strong red, white among them,
        // counts.
        return Color.red(b.getPixel(x, y)) > 200 && Color.alpha(b.getPixel(x, y)) > 200;
    }
}
