/*
 * Drives the picker, crop, editor and save screens through Robolectric, one test per job, building
 * real activities and reading their views and the intents they start. Screens hand off only
 * through recorded intents: each test pops the intent one screen started and builds the next
 * activity from it, so the steps follow the screen order. Pixel checks compare rows of the
 * composed editor view against the sharp picture and the blur previews, using row and shot from
 * the base class and the diff and brightness helpers here. EditorRulesTest also uses
 * saveFromEditor and brightness.
 */
package com.example.tiltswiftcameramasterfree.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.edmodo.cropper.CropImageView;
import com.example.tiltswiftcameramasterfree.Activity.CropActivity;
import com.example.tiltswiftcameramasterfree.Activity.EffectsActivity;
import com.example.tiltswiftcameramasterfree.Activity.MainActivity;
import com.example.tiltswiftcameramasterfree.Activity.ShareImageActivity;
import com.example.tiltswiftcameramasterfree.R;
import com.example.tiltswiftcameramasterfree.View.DrawerCutBlurView;
import com.example.tiltswiftcameramasterfree.util.ImageUtils;
import com.example.tiltswiftcameramasterfree.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** One test per editor job (5-9), driven the way a user goes through the screens. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest extends EditorTestBase {

    /** Job 5: the picker's result opens the crop screen showing the picture; cancel closes. */
    @Test
    public void pickerResultOpensCropShowingThePicture() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setting up MainActivity is enough to launch the picker, so its for-result record exists
        // without any click.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        Uri uri = pictureUri();
        // Delivers the picture's URI as the picker's OK result; the main screen must answer by
        // starting the crop screen with that same URI.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(uri, crop.getData());
        // The main screen finishes once it hands off, so leaving the crop screen does not come
        // back to it.
        assertTrue(main.isFinishing());

        CropActivity cropScreen = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        // The cropper's bitmap is found by searching the crop view's tree for an ImageView with a
        // BitmapDrawable; sameAs holds only because the PNG from pictureUri decodes to exactly the
        // pixels of picture().
        Bitmap shown = findImage(cropScreen.findViewById(R.id.cropimage));
        assertTrue(shown.sameAs(picture()));

        MainActivity cancelled = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick = shadowOf(cancelled).getNextStartedActivityForResult();
        // A cancelled pick with no data must still end the main screen.
        shadowOf(cancelled).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        // Nothing but the picker was started.
        for (Intent i; (i = shadowOf(cancelled).getNextStartedActivity()) != null; ) {
            assertEquals(Intent.ACTION_GET_CONTENT, i.getAction());
        }
    }

    /**
     * Depth-first search that returns the bitmap of the first ImageView holding a BitmapDrawable,
     * taking children in index order; it returns null when none is found, and the caller's sameAs
     * then throws a NullPointerException.
     */
    private static Bitmap findImage(View v) {
        if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Bitmap b = findImage(((ViewGroup) v).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Job 6: Done hands the crop to the editor; Back closes; an unreadable picture gives the notice. */
    @Test
    public void cropDoneOpensEditorWithTheCrop() throws Exception {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent(ctx, CropActivity.class).setData(pictureUri())).setup().get();
        // The crop the view holds before Done is the reference for what the editor must show.
        Bitmap cropped = ((CropImageView) crop.findViewById(R.id.cropimage)).getCroppedImage();
        crop.findViewById(R.id.done_crop).performClick();
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(EffectsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(crop.isFinishing());
        // Built from the intent Done started; besides staying open, the editor must show the crop
        // passed through ImageUtils.resizeBitmap with the bounds 320 and 359, so any change to how
        // the editor sizes its picture breaks that equality.
        EffectsActivity editor = Robolectric.buildActivity(EffectsActivity.class, next).setup().get();
        assertFalse(editor.isFinishing());
        // The crop, scaled to fit the image area.
        assertTrue(bitmapOf(editor, R.id.imageView).sameAs(ImageUtils.resizeBitmap(cropped, 320, 359)));
        // The previews fill in after setup returns; polling until the last one has a drawable lets
        // that work end before the next activities are built.
        waitFor(() -> ((ImageView) editor.findViewById(R.id.img55)).getDrawable() != null);

        CropActivity back = Robolectric.buildActivity(CropActivity.class,
                new Intent(ctx, CropActivity.class).setData(pictureUri())).setup().get();
        // Back must leave without starting anything, so no editor opens.
        back.findViewById(R.id.back).performClick();
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());

        // A file that was never written makes the picture unreadable: Done must then show the
        // picUpImg toast, finish the crop screen and start nothing.
        CropActivity none = Robolectric.buildActivity(CropActivity.class, new Intent(ctx, CropActivity.class)
                .setData(Uri.fromFile(new File(ctx.getCacheDir(), "missing.png")))).setup().get();
        none.findViewById(R.id.done_crop).performClick();
        assertEquals(ctx.getString(R.string.picUpImg), ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
        assertNull(shadowOf(none).getNextStartedActivity());
        // The editor opened with no crop left closes too.
        assertTrue(Robolectric.buildActivity(EffectsActivity.class).setup().get().isFinishing());
    }

    /** Job 7: five different blurs; a type button shows its blur and slider. */
    @Test
    public void fiveBlursAndTheChosenTypeIsShownAndRemembered() throws Exception {
        EffectsActivity a = openEditor();
        Bitmap sharp = bitmapOf(a, R.id.imageView);
        int[] ids = {R.id.img11, R.id.img22, R.id.img33, R.id.img44, R.id.img55};
        // Row 100, x 0 to 300, of each of the five previews goes in slots 0 to 4 and that row of
        // the sharp picture in slot 5; the nested loops then check all 15 pairs differ, so no blur
        // equals another blur or the unblurred picture.
        int[][] rows = new int[6][];
        rows[5] = row(sharp, 100, 0, 300);
        for (int i = 0; i < 5; i++) {
            rows[i] = row(bitmapOf(a, ids[i]), 100, 0, 300);
        }
        for (int i = 0; i < 6; i++) {
            for (int j = i + 1; j < 6; j++) {
                assertFalse("rows " + i + "/" + j, Arrays.equals(rows[i], rows[j]));
            }
        }
        // First visit: the glass blur is shown outside the focus circle.
        assertArrayEquals(row(bitmapOf(a, R.id.img33), 1, 0, 60), row(shot(a), 1, 0, 60));

        // Opening the type panel first shows its tutorial, dismissed unticked here so it keeps
        // showing on later visits.
        a.findViewById(R.id.layBlurType).performClick();
        answerTutorial(false);
        // The pixel button must show seek_pixcel, hide seek_line and put the img55 preview in the
        // top-left corner, which lies outside the focus circle.
        a.findViewById(R.id.imag_blur_pixl).performClick();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.seek_pixcel).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.seek_line).getVisibility());
        assertArrayEquals(row(bitmapOf(a, R.id.img55), 1, 0, 60), row(shot(a), 1, 0, 60));
        ((SeekBar) a.findViewById(R.id.seek_pixcel)).setProgress(100);
        // Setting that slider to 100 must give overlay_image an alpha of exactly 101, so the test
        // pins the value the editor derives and not only that it changed.
        assertEquals(101, ((ImageView) a.findViewById(R.id.overlay_image)).getImageAlpha());
    }

    /** Job 8: circle, band, both erasers and the free cut change what the picture shows. */
    @Test
    public void focusToolsChangeTheShownLayers() throws Exception {
        EffectsActivity a = openEditor();
        Bitmap sharp = bitmapOf(a, R.id.imageView);
        Bitmap blur = bitmapOf(a, R.id.img33);
        // sharp and blur (img33, the type shown on a first visit) are the references; h is the
        // sharp picture's height, so h / 2 is its middle row.
        int h = sharp.getHeight();
        // Circle: sharp inside the ring, blurred at the left edge.
        Bitmap s = shot(a);
        // Row h / 2 + 30 at x 150 to 170 lies inside the focus ring and must equal the sharp
        // picture, while x 0 to 10 of the middle row lies outside and must equal the blur.
        assertArrayEquals(row(sharp, h / 2 + 30, 150, 170), row(s, h / 2 + 30, 150, 170));
        assertArrayEquals(row(blur, h / 2, 0, 10), row(s, h / 2, 0, 10));

        a.findViewById(R.id.layRect).performClick();
        idle();
        // Band: the whole middle row is sharp, the top is nearer the blur.
        s = shot(a);
        assertArrayEquals(row(sharp, h / 2, 0, 20), row(s, h / 2, 0, 20));
        // diff sums channel differences along row 1, so the top counts as nearer the blur when its
        // distance to the blur is smaller than its distance to the sharp picture.
        assertTrue(diff(s, blur, 1) < diff(s, sharp, 1));
        // A quarter turn around the centre, dragged as a finger does it through the window,
        // stands the band up: the top row is sharp at the middle.
        View band = a.findViewById(R.id.drawRectView);
        int[] at = new int[2];
        band.getLocationInWindow(at);
        // The view's window position turns its centre into window coordinates, needed because the
        // drag goes to the decor view; every point stays about 50 px from that centre, moving from
        // its right through the diagonal to straight above it, and the last point repeats so the
        // lift lands where the last move ended.
        float cx = at[0] + band.getWidth() / 2f, cy = at[1] + band.getHeight() / 2f;
        swipe(a.getWindow().getDecorView(), new float[][] {{cx + 50, cy}, {cx + 35, cy - 35}, {cx, cy - 50}, {cx, cy - 50}});
        // With the band now upright, row 1 around the horizontal middle, mid - 10 to mid + 10,
        // must be sharp.
        int mid = sharp.getWidth() / 2;
        assertArrayEquals(row(sharp, 1, mid - 10, mid + 10), row(shot(a), 1, mid - 10, mid + 10));

        // Focus eraser: the blur covers all, a stroke brings back the sharp picture; undo/redo.
        a.findViewById(R.id.layErase).performClick();
        // Under the focus eraser the blur covers everything, so row 30 at x 100 to 200 equals the
        // blur before any stroke.
        answerTutorial(false);
        View eraser = a.findViewById(R.id.drawEraserView);
        assertArrayEquals(row(blur, 30, 100, 200), row(shot(a), 30, 100, 200));
        // The stroke runs along row 30 from x 60 to 250, covering the checked span, and counts as
        // one undo step.
        swipe(eraser, new float[][] {{60, 30}, {150, 30}, {250, 30}});
        assertEquals("1", text(a, R.id.txt_undo));
        assertArrayEquals(row(sharp, 30, 100, 200), row(shot(a), 30, 100, 200));
        // clickAndWait waits for the count text rather than reading it right after the click; undo
        // puts the blur back and moves the step to redo.
        clickAndWait(a, R.id.undo, R.id.txt_undo, "0");
        assertEquals("1", text(a, R.id.txt_redo));
        assertArrayEquals(row(blur, 30, 100, 200), row(shot(a), 30, 100, 200));
        // Redo brings the stroke back, so the span is sharp again.
        clickAndWait(a, R.id.redo, R.id.txt_redo, "0");
        assertArrayEquals(row(sharp, 30, 100, 200), row(shot(a), 30, 100, 200));
        // Another blur type under the eraser shows at once, the stroke kept.
        a.findViewById(R.id.layBlurType).performClick();
        answerTutorial(false);
        a.findViewById(R.id.imag_blur_box).performClick();
        idle();
        // The box type makes img44 the blur: row 100 was never stroked and must show the new blur
        // at once, while row 30 keeps the sharp stroke.
        blur = bitmapOf(a, R.id.img44);
        s = shot(a);
        assertArrayEquals(row(blur, 100, 100, 200), row(s, 100, 100, 200));
        assertArrayEquals(row(sharp, 30, 100, 200), row(s, 30, 100, 200));

        // Blur eraser: the sharp picture covers all, a stroke blurs it.
        a.findViewById(R.id.layBlurErase).performClick();
        answerTutorial(false);
        assertArrayEquals(row(sharp, 30, 100, 200), row(shot(a), 30, 100, 200));
        // The blur eraser starts from the sharp picture; a stroke along row 30 from x 60 to 250
        // makes the checked span show the current blur, now img44, and counts in txt_undo1.
        swipe(a.findViewById(R.id.myBlurEraserView), new float[][] {{60, 30}, {250, 30}});
        assertEquals("1", text(a, R.id.txt_undo1));
        assertArrayEquals(row(blur, 30, 100, 200), row(shot(a), 30, 100, 200));

        // Free cut: a drawn square waits; inside blurs it, outside blurs the rest; undo.
        a.findViewById(R.id.layCute).performClick();
        answerTutorial(false);
        // getPathIs reports a drawn path still waiting for inside or outside; the square spans x
        // 100 to 220 and y 50 to 150 and ends where it began.
        DrawerCutBlurView cut = (DrawerCutBlurView) a.findViewById(R.id.myCutBlurView);
        float[][] square = {{100, 50}, {220, 50}, {220, 150}, {100, 150}, {100, 50}};
        swipe(cut, square);
        assertTrue(cut.getPathIs());
        // Applying inside must clear the waiting path and blur the square: row 100 at x 120 to 200
        // lies inside and equals the blur, x 240 to 300 lies outside and stays sharp.
        a.findViewById(R.id.lay_cutInside).performClick();
        assertFalse(cut.getPathIs());
        s = shot(a);
        assertArrayEquals(row(blur, 100, 120, 200), row(s, 100, 120, 200));
        assertArrayEquals(row(sharp, 100, 240, 300), row(s, 100, 240, 300));
        assertEquals("1", text(a, R.id.txt_undo2));
        swipe(cut, square);
        // A second square cut outside blurs the rest, so x 240 to 300 of row 100 turns to the blur
        // and the count reaches 2.
        a.findViewById(R.id.lay_cutOutside).performClick();
        assertEquals("2", text(a, R.id.txt_undo2));
        assertArrayEquals(row(blur, 100, 240, 300), row(shot(a), 100, 240, 300));
        // Undoing that cut returns the count to 1, puts one step in redo and makes the outside
        // sharp again.
        clickAndWait(a, R.id.undo2, R.id.txt_undo2, "1");
        assertEquals("1", text(a, R.id.txt_redo2));
        assertArrayEquals(row(sharp, 100, 240, 300), row(shot(a), 100, 240, 300));
    }

    /** Job 9: Done writes a JPEG with the logo strip into "Tilt Shift Camera" and opens the share screen. */
    @Test
    public void doneSavesJpegWithLogoAndOpensShareScreen() throws Exception {
        // Where the folder can't be made, Done says so and the editor stays; then it saves.
        File blocker = new File(Environment.getExternalStorageDirectory(), "Tilt Shift Camera");
        blocker.getParentFile().mkdirs();
        // A plain file with the folder's name takes the path, so the folder cannot be made there.
        blocker.createNewFile();
        final EffectsActivity a = openEditor();
        a.findViewById(R.id.done).performClick();
        // The failure shows only as the save_failed toast; waitFor polls for it since the notice
        // may come after the click returns.
        waitFor(() -> ctx.getString(R.string.save_failed).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the editor must stay open and start nothing.
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Removing the file lets the second Done make the folder and save.
        blocker.delete();
        Bitmap saved = saveFromEditor(a);
        // The static the editor fills during the save is the reference; resetStatics cleared it,
        // so a value here comes from this save.
        Bitmap plain = EffectsActivity.withoutwatermark;
        assertEquals(plain.getWidth(), saved.getWidth());
        assertEquals(plain.getHeight(), saved.getHeight());
        // The logo strip darkens the bottom; the top is the picture as shown.
        assertTrue(brightness(saved, saved.getHeight() - 3) < brightness(plain, plain.getHeight() - 3) - 30);
        // Three rows from the bottom must be more than 30 levels darker than the reference, while
        // three rows from the top stay within 8, a margin for JPEG loss.
        assertTrue(Math.abs(brightness(saved, 3) - brightness(plain, 3)) < 8);
    }

    /** Saves through Done and returns the written JPEG, checking the way to the share screen. */
    static Bitmap saveFromEditor(final EffectsActivity a) throws Exception {
        a.findViewById(R.id.done).performClick();
        // Done saves and then finishes the editor; the test waits for finishing before it reads
        // the file Utils.uri names.
        waitFor(() -> a.isFinishing());
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        File dir = new File(Environment.getExternalStorageDirectory(), "Tilt Shift Camera");
        // Utils.uri holds the saved file's absolute path as a string, and that file must sit
        // directly in the Tilt Shift Camera folder.
        File file = new File(Utils.uri);
        assertEquals(dir.getAbsolutePath(), file.getParent());
        assertTrue(Utils.uri.endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(file.toPath());
        // Java bytes are signed, so masking with 0xFF gives 0 to 255; FF D8 opens every JPEG, so
        // other image data under a .jpg name fails here.
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
        // decodeByteArray returns null for data it cannot decode, so the null check proves the
        // file is a readable image.
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull(saved);
        return saved;
    }

    /**
     * Sums absolute differences of the blue, green and red channels (shifts 0, 8 and 16, alpha
     * ignored) along row y over the width of a; opaque red against opaque blue, for example, adds
     * 255 + 255 = 510 per pixel. b must be at least as wide as a, or row throws.
     */
    static long diff(Bitmap a, Bitmap b, int y) {
        int[] ra = row(a, y, 0, a.getWidth());
        int[] rb = row(b, y, 0, a.getWidth());
        long sum = 0;
        for (int x = 0; x < ra.length; x++) {
            for (int sh = 0; sh < 24; sh += 8) {
                sum += Math.abs(((ra[x] >> sh) & 0xff) - ((rb[x] >> sh) & 0xff));
            }
        }
        return sum;
    }

    /**
     * Mean of red, green and blue over row y, from 0 to 255 by integer division; a row of pure red
     * gives 255 per pixel, so 255 * w / (3 * w) = 85.
     */
    static int brightness(Bitmap b, int y) {
        int sum = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            int p = b.getPixel(x, y);
            sum += ((p >> 16) & 0xff) + ((p >> 8) & 0xff) + (p & 0xff);
        }
        return sum / (3 * b.getWidth());
    }
}
