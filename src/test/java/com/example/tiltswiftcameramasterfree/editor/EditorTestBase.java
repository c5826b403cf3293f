/*
 * Shared setup and helpers for the editor tests: a known picture written as a PNG, looper idling
 * and bounded waiting, the crop-then-editor path that yields a ready editor, touch strokes, pixel
 * rows of the composed view and dialog answering. App statics survive from test to test within a
 * run, so resetStatics clears them before each test, and it also sets ctx, which the helpers that
 * write files or build intents need.
 */
package com.example.tiltswiftcameramasterfree.editor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.tiltswiftcameramasterfree.Activity.CropActivity;
import com.example.tiltswiftcameramasterfree.Activity.EffectsActivity;
import com.example.tiltswiftcameramasterfree.R;
import com.example.tiltswiftcameramasterfree.util.Utils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** Shared picture, waiting and drawing helpers of the editor tests. */
abstract class EditorTestBase {
    Context ctx;

    /**
     * Utils.uri and EffectsActivity.withoutwatermark are static, so without this a test could read
     * the path or bitmap an earlier test's save left behind.
     */
    @Before
    public void resetStatics() {
        ctx = RuntimeEnvironment.getApplication();
        Utils.uri = null;
        EffectsActivity.withoutwatermark = null;
    }

    /** A 200 x 150 checkerboard of red and blue 10 px squares with a yellow diagonal. */
    static Bitmap picture() {
        Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        for (int y = 0; y < 150; y += 10) {
            for (int x = 0; x < 200; x += 10) {
                // (x + y) / 10 even means red: the square at x 0, y 0 is red, at x 10, y 0 blue,
                // at x 10, y 10 red again.
                p.setColor(((x + y) / 10) % 2 == 0 ? Color.RED : Color.BLUE);
                c.drawRect(x, y, x + 10, y + 10, p);
            }
        }
        p.setColor(Color.YELLOW);
        p.setStrokeWidth(6);
        // A 6 px yellow line from corner to corner over the squares.
        c.drawLine(0, 0, 200, 150, p);
        return b;
    }

    Uri pictureUri() throws Exception {
        File f = new File(ctx.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(f);
        // PNG is lossless, so the crop screen decodes exactly the pixels of picture(), which the
        // sameAs checks need.
        picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(f);
    }

    static void idle() {
        // Runs every task due on the main looper; work on other threads is not waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until cond holds, for at most 20 s. */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        // Sleeping 20 ms between rounds lets background threads post their results; past the 20 s
        // deadline fail throws an AssertionError.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (cond.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Crop screen on the picture, Done, then the editor it opens, once its blurs are built. */
    EffectsActivity openEditor() throws Exception {
        // The same steps as the crop job: crop screen on the picture, Done, then the editor built
        // from the intent Done started.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent(ctx, CropActivity.class).setData(pictureUri())).setup().get();
        crop.findViewById(R.id.done_crop).performClick();
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertNotNull(next);
        final EffectsActivity a = Robolectric.buildActivity(EffectsActivity.class, next).setup().get();
        // Returns only once the last preview has a drawable, with one more idle for whatever that
        // work posted.
        waitFor(() -> ((ImageView) a.findViewById(R.id.img55)).getDrawable() != null);
        idle();
        return a;
    }

    static Bitmap bitmapOf(Activity a, int id) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    /** What complete_image shows; drawn twice, since the focus views compose the overlay while drawing. */
    static Bitmap shot(Activity a) {
        View v = a.findViewById(R.id.complete_image);
        // The bitmap takes the view's laid-out size; a view with zero size makes createBitmap
        // throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The first pass lets the focus views compose their overlay; it is erased to transparent
        // so only the second pass remains.
        b.eraseColor(0);
        v.draw(new Canvas(b));
        return b;
    }

    static int[] row(Bitmap b, int y, int x0, int x1) {
        // Reads pixels x0 to x1 - 1 of row y with the stride equal to the length; x1 must exceed
        // x0, and a span outside the bitmap makes getPixels throw.
        int[] px = new int[x1 - x0];
        b.getPixels(px, 0, px.length, x0, y, px.length, 1);
        return px;
    }

    static void swipe(View v, float[][] pts) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < pts.length; i++) {
            // The first point is a down, the last an up, the rest moves, 10 ms apart on one down
            // time; coordinates are in the receiving view's own frame, and two points give just a
            // down and an up.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == pts.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, pts[i][0], pts[i][1], 0);
            // The event goes straight to this view; the idle after the loop runs the redraws it
            // posted.
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the (undo/redo) button and waits until the count text reads want. */
    static void clickAndWait(final Activity a, int button, final int countId, final String want) throws Exception {
        a.findViewById(button).performClick();
        waitFor(() -> text(a, countId).equals(want));
    }

    /** The tutorial or notice dialog on top: its text, then OK, ticking its box if tick. */
    static String answerTutorial(boolean tick) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The text is read before OK; the tutorial and notice dialogs share the txt_free and ok
        // ids.
        String t = ((TextView) d.findViewById(R.id.txt_free)).getText().toString();
        if (tick) {
            // The six box ids cover the tutorial variants and only the visible one is ticked, so
            // one helper answers every tool's dialog.
            for (int id : new int[] {R.id.ckBox_free, R.id.ckBox_circlr, R.id.ckBox_linear,
                    R.id.ckBox_pfocus, R.id.ckBox_pblur, R.id.ckBox_blurtype}) {
                View box = d.findViewById(id);
                if (box.getVisibility() == View.VISIBLE) {
                    box.performClick();
                }
            }
        }
        d.findViewById(R.id.ok).performClick();
        idle();
        return t;
    }
}
