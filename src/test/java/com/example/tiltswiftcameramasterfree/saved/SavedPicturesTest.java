/*
 * Tests the saved-pictures grid and the share screen against JPEG files written into the Tilt
 * Shift Camera folder on the test's external storage. The grid loads on another thread behind a
 * wait dialog, so openGrid polls until that dialog is dismissed before any view is read. The
 * tapped picture travels as the static Utils.uri path, which the share screen reads on setup.
 * setUp clears that path and leaves the folder uncreated, so each test makes only the files it
 * needs.
 */
package com.example.tiltswiftcameramasterfree.saved;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tiltswiftcameramasterfree.Activity.SavedHistoryActivity;
import com.example.tiltswiftcameramasterfree.Activity.ShareImageActivity;
import com.example.tiltswiftcameramasterfree.R;
import com.example.tiltswiftcameramasterfree.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

/** Jobs 10 (ShareImageActivity) and 11 (SavedHistoryActivity), driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SavedPicturesTest {

    private File folder;

    @Before
    public void setUp() {
        // Utils.uri is static and would otherwise carry a path from another test.
        Utils.uri = null;
        folder = new File(Environment.getExternalStorageDirectory(), "Tilt Shift Camera");
    }

    private File jpeg(String name, int color) throws Exception {
        // mkdirs makes the folder on first use and changes nothing after that.
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // A solid colour saved at quality 95 stays close enough to the original for isRed to hold.
        bitmap.eraseColor(color);
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    /** Opens the grid and waits (bounded) for the loading thread to dismiss the wait dialog. */
    private SavedHistoryActivity openGrid() throws Exception {
        SavedHistoryActivity activity = Robolectric.buildActivity(SavedHistoryActivity.class).setup().get();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue("wait dialog shows while loading", wait.isShowing());
        // Up to 200 rounds of 50 ms, about 10 s; each round sleeps so the loader thread can post
        // its result, then idles the looper to run it.
        for (int i = 0; i < 200 && wait.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("wait dialog dismissed", wait.isShowing());
        // 100 ms more of looper time so the grid lays out its cells before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static boolean isRed(int px) {
        // Thresholds rather than equality, since JPEG shifts solid red slightly; pure blue fails
        // on the red channel.
        return Color.red(px) > 200 && Color.green(px) < 60 && Color.blue(px) < 60;
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    // Job 11: the grid shows every saved picture; a tap opens ShareImageActivity with that picture.
    @Test
    public void gridShowsSavedPicturesAndTapOpensTheTappedOne() throws Exception {
        File red = jpeg("red.jpg", Color.RED);
        File blue = jpeg("blue.jpg", Color.BLUE);
        SavedHistoryActivity activity = openGrid();

        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // Both files must reach the adapter and both cells must be laid out as children.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(2, grid.getChildCount());
        assertFalse("no-image text hidden", activity.findViewById(R.id.no_image).isShown());

        ImageView first = (ImageView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
        ImageView second = (ImageView) ((ViewGroup) grid.getChildAt(1)).getChildAt(0);
        // 120 dp in pixels at the test display's density.
        int cellHeight = Math.round(120 * activity.getResources().getDisplayMetrics().density);
        assertEquals("thumbnails keep the 120dp cell height", cellHeight, first.getHeight());
        // The grid's order is not assumed: firstRed records which file the first cell shows, and
        // the second cell must show the other colour.
        boolean firstRed = isRed(shown(first).getPixel(5, 5));
        assertTrue("the two thumbnails are the two pictures", firstRed != isRed(shown(second).getPixel(5, 5)));

        // Tapping the second cell must put that file's absolute path in Utils.uri and start the
        // share screen.
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File tapped = firstRed ? blue : red;
        assertEquals(tapped.getAbsolutePath(), Utils.uri);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ShareImageActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the grid started, the share screen must show the full 60 px wide
        // picture, not a scaled thumbnail, in the tapped colour.
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, next).setup().get();
        Bitmap picture = shown((ImageView) share.findViewById(R.id.image));
        assertEquals(60, picture.getWidth());
        assertEquals(!firstRed, isRed(picture.getPixel(30, 20)));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    // Job 11, empty case: an absent or an empty folder shows the "no image" text.
    @Test
    public void absentOrEmptyFolderShowsNoImageText() throws Exception {
        // Round 0 runs with no folder, round 1 with an empty one; mkdirs returning true also
        // proves the folder was absent before.
        for (int round = 0; round < 2; round++) {
            if (round == 1) {
                assertTrue(folder.mkdirs());
            }
            SavedHistoryActivity activity = openGrid();
            // Either way the adapter is empty and the no_image text is visible with its string.
            assertEquals(0, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
            TextView text = (TextView) activity.findViewById(R.id.no_image);
            assertTrue(text.isShown());
            assertEquals(activity.getString(R.string.no_image), text.getText().toString());
        }
    }

    // Job 10: ShareImageActivity shows Utils.uri's picture, shares it as a content:// stream, back closes.
    @Test
    public void shareSendsThePictureThroughAChooserAsContentUri() throws Exception {
        File picture = jpeg("saved.jpg", Color.RED);
        // The share screen reads Utils.uri during setup, so it is set before the activity is
        // built.
        Utils.uri = picture.getAbsolutePath();
        ShareImageActivity activity = Robolectric.buildActivity(ShareImageActivity.class).setup().get();
        assertTrue(isRed(shown((ImageView) activity.findViewById(R.id.image)).getPixel(30, 20)));

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The send intent is wrapped in a chooser and must carry a read grant for its stream.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI under the app's file provider authority, not a file
        // URI.
        assertEquals("content", stream.getScheme());
        assertEquals("com.example.tiltswiftcameramasterfree.fileprovider", stream.getAuthority());
        // Reads the whole stream through the content resolver; read returns -1 at the end, which
        // stops the loop.
        InputStream in = activity.getContentResolver().openInputStream(stream);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // The bytes served must equal the file's bytes, so the provider maps the URI back to that
        // very file.
        assertTrue("the stream is that file", java.util.Arrays.equals(Files.readAllBytes(picture.toPath()), bytes.toByteArray()));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
