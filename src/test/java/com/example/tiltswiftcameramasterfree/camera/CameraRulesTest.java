/*
 * Checks single rules of the camera screen; each test starts a fresh screen through CameraTestBase
 * with the camera ids it needs. The rules covered are how slider progress maps onto the tilt
 * parameters, how the preview is fitted, how captures are named and sized, the size-cap toggle,
 * and recovery from a failed camera open followed by a switch between two cameras.
 */
package com.example.tiltswiftcameramasterfree.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;
import com.example.tiltswiftcameramasterfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/** The camera screen's rules: slider mapping, capture naming, range, size cap, camera choice. */
@RunWith(RobolectricTestRunner.class)
public class CameraRulesTest extends CameraTestBase {

    @Test
    public void slidersMapOntoTiltParams() throws Exception {
        addCamera(0);
        Camera_Activity a = start(null);
        // tilt 0..1000 -> centre -1..1; scale 0..1000 -> offset 0.2 x (0..2), interval 0.5 / (1 + scale)
        int[][] cases = {{0, 0}, {500, 500}, {1000, 1000}};
        // Worked middle case: tilt 500 gives centre 0, and scale 500 gives offset 0.2 x 1 = 0.2
        // and interval 0.5 / (1 + 1) = 0.25.
        float[][] expected = {{-1f, 0f, 0.5f}, {0f, 0.2f, 0.25f}, {1f, 0.4f, 0.5f / 3f}};
        for (int i = 0; i < cases.length; i++) {
            a.tiltSeekBar.setProgress(cases[i][0]);
            a.scaleSeekBar.setProgress(cases[i][1]);
            assertEquals(expected[i][0], a.tiltParams.focusCenter, 1e-4);
            // The camera view's tilt offset must follow the focus centre exactly.
            assertEquals(expected[i][0], a.cameraView.tiltOffset, 1e-4);
            assertEquals(expected[i][1], a.tiltParams.focusOffset, 1e-4);
            assertEquals(expected[i][2], a.tiltParams.blurInterval, 1e-4);
        }
        // The 640x480 preview is fitted into the view, centred.
        assertEquals(a.cameraView.getWidth(), a.tiltParams.imageWidth);
        // A 640x480 preview fills the view's width, so its height is three quarters of that width
        // and it is centred vertically.
        assertEquals(a.cameraView.getWidth() * 3 / 4, a.tiltParams.imageHeight);
        assertEquals((a.cameraView.getHeight() - a.tiltParams.imageHeight) / 2, a.tiltParams.imageTop);
    }

    @Test
    public void captureNamesWithAndWithoutPrefix() throws Exception {
        addCamera(0);
        Camera_Activity a = start(null);
        File live = capture(a);
        // A live capture has no prefix and keeps the preview's width of 640.
        assertTrue(live.getName(), live.getName().matches("Tilt-Shift-\\d+\\.jpg"));
        assertEquals(640, decode(live).getWidth());
        // Only the last extension is dropped, so harbour.view.jpg gives the prefix harbour.view.
        loadPicture(a, "harbour.view.jpg", 300, 200);
        File picture = capture(a);
        assertTrue(picture.getName(), picture.getName().matches("harbour\\.view-Tilt-Shift-\\d+\\.jpg"));
        assertEquals(300, decode(picture).getWidth());
        click(a, R.id.cameraReset);
        // After reset, captures go back to the plain live name.
        assertTrue(capture(a).getName().startsWith("Tilt-Shift-"));
    }

    @Test
    public void sizeIsCappedWhileLimited() throws Exception {
        addCamera(0);
        Camera_Activity a = start(null);
        // 3000x1200 under the 1024 cap gives a scale of 1024 / 3000, about 0.3413, so the height
        // is 1200 x 0.3413 = 409.6, rounded to 410.
        loadPicture(a, "wide.png", 3000, 1200);
        // The source keeps its full size; only the working bitmap is capped.
        assertEquals(3000, a.cameraView.sourceBitmap.getWidth());
        assertEquals(1024, a.cameraView.currentBitmap.getWidth());
        assertEquals(410, a.cameraView.currentBitmap.getHeight());
        click(a, R.id.cameraSize);
        assertEquals("Full size\n3000x1200", ShadowToast.getTextOfLatestToast());
        click(a, R.id.cameraSize);
        // A second click returns to the limit, and the toast shows the capped size.
        assertEquals("Limit size\n1024x410", ShadowToast.getTextOfLatestToast());
        loadPicture(a, "small.png", 800, 600);
        // 800 is below the cap, so this picture keeps its width with the limit on.
        assertEquals(800, a.cameraView.currentBitmap.getWidth());
    }

    @Test
    public void cameraSwitchAndRetryAfterError() throws Exception {
        // No camera is registered yet, so opening fails and an error dialog appears.
        final Camera_Activity a = Robolectric.buildActivity(Camera_Activity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog text ends with the class name of the exception that opening raised.
        assertEquals("Failed to connect to camera.\n\njava.lang.ArithmeticException", shadowOf(error).getMessage().toString());
        addCamera(0);
        addCamera(1);
        // Both cameras are registered before the retry is pressed, so the retry opens id 0 first.
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.tiltParams.imageHeight > 0;
            }
        });
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // The switch button moves to the other camera; the wait ends once id 1 has been opened.
        click(a, R.id.cameraSwitch);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowCamera.getLastOpenedCameraId() == 1;
            }
        });
    }
}
