/*
 * Walks the camera screen through one long scenario. It opens the screen from the home menu, then
 * checks the tilt slider, the range toggle, the double tap, the controls fading, picture loading,
 * size, rotation, capture, reset and the rate dialog. Each step relies on the state the previous
 * step left behind. Starting, clicking, loading pictures, capturing and reading guide pixels come
 * from CameraTestBase, with one registered camera of id 0.
 */
package com.example.tiltswiftcameramasterfree.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;
import com.example.tiltswiftcameramasterfree.Activity.Main_Activity;
import com.example.tiltswiftcameramasterfree.R;
import com.example.tiltswiftcameramasterfree.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Job 12: the camera screen, used as a person would. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobTest extends CameraTestBase {

    /**
     * Sends two taps 150 ms apart at (20, 10), each a down and an up 50 ms later, which is well
     * inside the usual double-tap window; it then idles so the resulting change is applied.
     */
    static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 150}) {
            v.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 20, 10, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 20, 10, 0));
        }
        idle();
    }

    @Test
    public void cameraScreenFromTheHomeMenu() throws Exception {
        // A camera with id 0 must be registered before the screen starts; with none registered,
        // opening fails with an error dialog.
        addCamera(0);
        Main_Activity menu = Robolectric.buildActivity(Main_Activity.class).setup().get();
        // Under Robolectric the click only queues the camera intent; start() launches it and waits
        // for the preview.
        click(menu, R.id.Camero);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Camera_Activity.class.getName(), intent.getComponent().getClassName());
        Camera_Activity a = start(intent);
        TextView title = (TextView) a.findViewById(R.id.cameraTitle);
        assertEquals(a.getString(R.string.app_name), title.getText().toString());

        // The tilt slider moves the band and its guide line.
        int x = a.tiltParams.imageLeft + 10;
        // x is 10 pixels inside the image's left edge; with the slider at its start (centre 0),
        // the line sits at the middle of the image height.
        assertTrue(white(guides(a), x, guideAt(a, 0f)));
        // Progress 750 of 1000 maps to centre 0.5, which moves the line from halfway down the
        // image to three quarters down.
        a.tiltSeekBar.setProgress(750);
        assertEquals(0.5f, a.tiltParams.focusCenter, 1e-4);
        Bitmap moved = guides(a);
        assertTrue(white(moved, x, guideAt(a, 0.5f)));
        assertFalse(white(moved, x, guideAt(a, 0f)));

        // Range switches the guides to circles round the screen centre, and back.
        a.tiltSeekBar.setProgress(0);
        // With the slider at 0 (centre -1), guideAt gives imageTop, and the same number serves as
        // the circle radius here.
        int radius = guideAt(a, -1f);
        click(a, R.id.cameraRange);
        // One pixel inside the circle's right edge lies at the screen centre plus the radius; the
        // band line at (x, radius) has disappeared.
        assertTrue(white(guides(a), Utils.width / 2 + radius - 1, Utils.height / 2));
        assertFalse(white(guides(a), x, radius));
        click(a, R.id.cameraRange);
        assertTrue(white(guides(a), x, radius));

        // A double tap puts a slider back to its start.
        doubleTap(a.tiltSeekBar);
        // 500 is the tilt slider's start, which maps to centre 0.
        assertEquals(500, a.tiltSeekBar.getProgress());

        // The controls fade out a few seconds after the last touch.
        assertEquals(View.VISIBLE, a.controls.getVisibility());
        // Four seconds of simulated time pass with no touch after the double tap.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.INVISIBLE, a.controls.getVisibility());

        // A loaded picture shows its name; size toggle, rotate, capture, reset.
        loadPicture(a, "beach.png", 1500, 600);
        assertEquals("beach.png", title.getText().toString());
        // The first size click switches to full size, which for this 1500-wide picture is above
        // the 1024 cap.
        click(a, R.id.cameraSize);
        assertEquals("Full size\n1500x600", ShadowToast.getTextOfLatestToast());
        click(a, R.id.cameraRotate);
        // A quarter turn swaps the 1500x600 sides.
        assertEquals(600, a.cameraView.currentBitmap.getWidth());
        assertEquals(1500, a.cameraView.currentBitmap.getHeight());
        File saved = capture(a);
        // The saved name starts with the loaded file's name without its extension.
        assertTrue(saved.getName().startsWith("beach-Tilt-Shift-"));
        Bitmap jpeg = decode(saved);
        // The JPEG keeps the rotated full size of 600x1500, because the size toggle was left on
        // full.
        assertEquals(600, jpeg.getWidth());
        assertEquals(1500, jpeg.getHeight());
        click(a, R.id.cameraReset);
        // Reset drops the loaded picture, and the title goes back to the app name.
        assertNull(a.cameraView.sourceBitmap);
        assertEquals(a.getString(R.string.app_name), title.getText().toString());

        // The rate dialog comes every third start; Never is remembered.
        SharedPreferences prefs = a.getPreferences(Context.MODE_PRIVATE);
        // A stored count of 2 makes the next start the third one, which shows the rate dialog.
        prefs.edit().putInt("launches", 2).commit();
        start(null);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // The negative button is Never. After it, the same count brings no new dialog, so the
        // latest dialog is still the old one.
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        prefs.edit().putInt("launches", 2).commit();
        start(null);
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
    }
}
