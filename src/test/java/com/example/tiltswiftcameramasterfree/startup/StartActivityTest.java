/*
 * Builds the landing screen Start_Activity before each test with both exit flags cleared. It
 * clicks Start, Share and Rate and checks the intent each starts, and it walks Back through the
 * exit dialog, answering No and then Yes.
 */
package com.example.tiltswiftcameramasterfree.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.tiltswiftcameramasterfree.Activity.Main_Activity;
import com.example.tiltswiftcameramasterfree.Activity.Start_Activity;
import com.example.tiltswiftcameramasterfree.R;
import com.myads.app_advertise.AddUtils_1.Datas;
import com.myads.app_advertise.AddUtils_1.DialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 3: the landing screen's Start, Share, Rate and Back. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    ActivityController<Start_Activity> controller;
    Start_Activity start;

    @Before
    public void open() {
        // Both flags are static and the dialog's Yes sets is_from_dialog_back, so they are cleared
        // before each build.
        Datas.is_from_dialog_back = false;
        Datas.is_from_back = false;
        controller = Robolectric.buildActivity(Start_Activity.class).setup();
        start = controller.get();
    }

    Intent click(int id) {
        start.findViewById(id).performClick();
        // Returns null when the click started nothing; getNextStartedActivity also removes the
        // intent it returns.
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void startOpensHomeMenu() {
        assertEquals(Main_Activity.class.getName(), click(R.id.start).getComponent().getClassName());
    }

    @Test
    public void shareSendsRecommendationThroughChooser() {
        Intent chooser = click(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.example.tiltswiftcameramasterfree"));
    }

    @Test
    public void rateOpensStorePage() {
        Intent store = click(R.id.rate);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.tiltswiftcameramasterfree", store.getDataString());
    }

    @Test
    public void backOpensExitDialog_noStays_yesCloses() {
        assertEquals(DialogActivity.class.getName(), answerExitDialog(R.id.startup_exit_no));
        // No only closes the dialog, so the landing screen is still open after resuming.
        assertFalse(start.isFinishing());

        answerExitDialog(R.id.startup_exit_yes);
        assertTrue(start.isFinishing());
        // Yes set this flag true in the dialog, so finding it false after resuming shows the
        // landing screen cleared it while handling the answer.
        assertFalse(Datas.is_from_dialog_back);
    }

    /** Presses Back, answers the dialog it opens and returns to the landing screen. */
    String answerExitDialog(int button) {
        start.onBackPressed();
        Intent intent = shadowOf(start).getNextStartedActivity();
        // Paused as it would be behind the dialog; the dialog is built from the very intent Back
        // produced, and the resume afterwards lets the landing screen act on the answer.
        controller.pause();
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        dialog.findViewById(button).performClick();
        assertTrue(dialog.isFinishing());
        controller.resume();
        return intent.getComponent().getClassName();
    }
}
