/*
 * Checks the rules the editor jobs rest on: the stored blur type chosen on open, tutorials that
 * stop once ticked, undo and redo counts, a waiting cut path that blocks saving, saving without
 * the logo strip, and the leave dialog. Each test opens the editor through openEditor, so the crop
 * step runs first, and reuses the touch, dialog and pixel helpers of EditorTestBase and
 * EditorJobsTest.
 */
package com.example.tiltswiftcameramasterfree.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.example.tiltswiftcameramasterfree.Activity.EffectsActivity;
import com.example.tiltswiftcameramasterfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The rules the editor jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class EditorRulesTest extends EditorTestBase {

    /** Each stored blur type is restored: its button's slider shows and its blur is built and shown. */
    @Test
    public void blurTypeIsRestoredFromPrefsAndGlassIsTheDefault() throws Exception {
        // The editor keeps the blur choice as "yes" or "no" strings, one key per type, in this
        // preferences file; mode 0 is private.
        SharedPreferences prefs = ctx.getSharedPreferences("MY_PREFS_NAME", 0);
        EffectsActivity a = openEditor();
        // With no stored choice, opening the editor stores glass as the chosen type and shows its
        // slider.
        assertEquals("yes", prefs.getString("glass", ""));
        assertEquals(View.VISIBLE, a.findViewById(R.id.seek_line).getVisibility());

        String[] keys = {"simple", "line", "glass", "box", "pixl"};
        int[] seeks = {R.id.seek_gausian, R.id.seek_motion, R.id.seek_line, R.id.seek_box, R.id.seek_pixcel};
        int[] previews = {R.id.img11, R.id.img22, R.id.img33, R.id.img44, R.id.img55};
        // For each type all five keys are rewritten so exactly one reads "yes"; commit writes
        // synchronously, so the editor opened next reads the new choice.
        for (int k = 0; k < keys.length; k++) {
            SharedPreferences.Editor e = prefs.edit();
            for (String key : keys) {
                e.putString(key, key.equals(keys[k]) ? "yes" : "no");
            }
            e.commit();
            a = openEditor();
            // seeks and previews line up with keys, so only the slider at index k may be visible
            // and the preview at index k must fill the top-left corner of the composed view.
            for (int s = 0; s < seeks.length; s++) {
                assertEquals(keys[k], s == k ? View.VISIBLE : View.GONE, a.findViewById(seeks[s]).getVisibility());
            }
            assertArrayEquals(keys[k], row(bitmapOf(a, previews[k]), 1, 0, 60), row(shot(a), 1, 0, 60));
        }
    }

    /** A tool's tutorial shows on every use until its box is ticked, then never again. */
    @Test
    public void tutorialsAreNotShownAgainOnceTicked() throws Exception {
        EffectsActivity a = openEditor();
        int[] tabs = {R.id.layErase, R.id.layBlurErase, R.id.layBlurType, R.id.layCute};
        // Tabs and tutorial texts pair by index, so each tab must show its own text.
        int[] texts = {R.string.txt_txtDialog4, R.string.txt_txtDialog5, R.string.txt_txtDialog6,
                R.string.txt_txtDialog1};
        for (int i = 0; i < tabs.length; i++) {
            // First use shows the tutorial; left unticked, it must come back after switching to
            // the circle tool and returning.
            a.findViewById(tabs[i]).performClick();
            assertEquals(a.getString(texts[i]), answerTutorial(false));
            a.findViewById(R.id.layCircle).performClick();
            a.findViewById(tabs[i]).performClick();
            // The second time the box is ticked before OK.
            assertEquals(a.getString(texts[i]), answerTutorial(true));
            a.findViewById(R.id.layCircle).performClick();
            // The dialog count so far; a third visit must add none, so the ticked choice holds.
            int shown = ShadowDialog.getShownDialogs().size();
            a.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
        }
    }

    /** Undo and redo counts of the focus eraser and the cut; a new change drops the redo steps. */
    @Test
    public void undoRedoCounts() throws Exception {
        EffectsActivity a = openEditor();
        a.findViewById(R.id.layErase).performClick();
        answerTutorial(true);
        View eraser = a.findViewById(R.id.drawEraserView);
        // Each swipe is a down and an up with no move, and each counts as one step.
        swipe(eraser, new float[][] {{20, 20}, {200, 20}});
        swipe(eraser, new float[][] {{20, 80}, {200, 80}});
        assertEquals("2", text(a, R.id.txt_undo));
        clickAndWait(a, R.id.undo, R.id.txt_undo, "1");
        clickAndWait(a, R.id.undo, R.id.txt_undo, "0");
        // At zero steps undo is disabled and both undone steps wait in redo.
        assertFalse(a.findViewById(R.id.undo).isEnabled());
        assertEquals("2", text(a, R.id.txt_redo));
        assertTrue(a.findViewById(R.id.redo).isEnabled());
        // Redo moves one step back, so undo reads 1 and redo 1.
        clickAndWait(a, R.id.redo, R.id.txt_redo, "1");
        assertEquals("1", text(a, R.id.txt_undo));
        // A new stroke while a step waits in redo drops that step: undo 2, redo 0 and redo
        // disabled.
        swipe(eraser, new float[][] {{20, 140}, {200, 140}});
        assertEquals("2", text(a, R.id.txt_undo));
        assertEquals("0", text(a, R.id.txt_redo));
        assertFalse(a.findViewById(R.id.redo).isEnabled());
        // Coming back to the tool starts a new history.
        a.findViewById(R.id.layCircle).performClick();
        // Leaving for the circle tool and returning restarts the history at 0.
        a.findViewById(R.id.layErase).performClick();
        idle();
        assertEquals("0", text(a, R.id.txt_undo));

        a.findViewById(R.id.layCute).performClick();
        answerTutorial(true);
        View cut = a.findViewById(R.id.myCutBlurView);
        float[][] square = {{40, 40}, {120, 40}, {120, 120}, {40, 120}};
        // Each round draws the square and applies one cut, inside then outside, giving two steps.
        for (int id : new int[] {R.id.lay_cutInside, R.id.lay_cutOutside}) {
            swipe(cut, square);
            a.findViewById(id).performClick();
        }
        // Without a waiting path the cut buttons record nothing.
        a.findViewById(R.id.lay_cutInside).performClick();
        // The third press found no waiting path, so the count stays at 2.
        assertEquals("2", text(a, R.id.txt_undo2));
        clickAndWait(a, R.id.undo2, R.id.txt_undo2, "1");
        assertEquals("1", text(a, R.id.txt_redo2));
        // After one undo, a newly applied cut clears the redo step, as a new eraser stroke does.
        swipe(cut, square);
        a.findViewById(R.id.lay_cutInside).performClick();
        assertEquals("2", text(a, R.id.txt_undo2));
        assertEquals("0", text(a, R.id.txt_redo2));
    }

    /** A waiting cut path blocks Done with the notice; isAdsDisabled drops the logo; Back asks first. */
    @Test
    public void blockedSaveSaveWithoutLogoAndLeaveDialog() throws Exception {
        EffectsActivity a = openEditor();
        a.findViewById(R.id.layCute).performClick();
        answerTutorial(true);
        // Three points leave an open path waiting in the cut view.
        swipe(a.findViewById(R.id.myCutBlurView), new float[][] {{40, 40}, {120, 40}, {120, 120}});
        File dir = new File(Environment.getExternalStorageDirectory(), "Tilt Shift Camera");
        // Done runs twice to show the block holds on repeat; the sleep and idle give any save work
        // time to show before the checks. Each time the txtDialog7 notice must appear, nothing may
        // be written into the folder, the editor stays and nothing starts.
        for (int i = 0; i < 2; i++) {
            a.findViewById(R.id.done).performClick();
            Thread.sleep(300);
            idle();
            assertEquals(a.getString(R.string.txt_txtDialog7), answerTutorial(false));
            assertFalse(dir.exists() && dir.list().length > 0);
            assertFalse(a.isFinishing());
            assertNull(shadowOf(a).getNextStartedActivity());
        }

        // Resolved, then saved from the focus eraser with ads disabled: no logo strip.
        a.findViewById(R.id.lay_cutInside).performClick();
        // With the cut applied and the path cleared, the save is started from the focus eraser.
        a.findViewById(R.id.layErase).performClick();
        answerTutorial(true);
        // The flag lives in the default preferences, not in MY_PREFS_NAME, and is set before Done.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("isAdsDisabled", true).commit();
        Bitmap saved = EditorJobsTest.saveFromEditor(a);
        Bitmap plain = EffectsActivity.withoutwatermark;
        int y = plain.getHeight() - 3;
        // With the flag on, the row three from the bottom stays within 8 levels of the reference,
        // where the logo strip would darken it by more than 30.
        assertTrue(Math.abs(EditorJobsTest.brightness(saved, y) - EditorJobsTest.brightness(plain, y)) < 8);

        EffectsActivity b = openEditor();
        // Back opens a dialog with the warng_msg text; No must close it and keep the editor open.
        b.findViewById(R.id.back).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(b.getString(R.string.warng_msg), ((TextView) d.findViewById(R.id.txt_free)).getText().toString());
        d.findViewById(R.id.btn_no).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(b.isFinishing());
        // The system Back path shows the same dialog, and Yes finishes the editor.
        b.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(b.isFinishing());
    }
}
