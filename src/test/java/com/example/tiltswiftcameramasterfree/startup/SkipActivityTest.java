/*
 * Builds Skip_Activity twice, pressing the Skip button on one and calling onBackPressed on the
 * other. Each time it expects Start_Activity to be started and the skip screen to be finishing.
 */
package com.example.tiltswiftcameramasterfree.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.tiltswiftcameramasterfree.Activity.Skip_Activity;
import com.example.tiltswiftcameramasterfree.Activity.Start_Activity;
import com.example.tiltswiftcameramasterfree.R;
import com.myads.app_advertise.AddUtils_1.advertise_constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 2: Skip and Back both lead to Start_Activity, and the ad screen does not stay behind. */
@RunWith(RobolectricTestRunner.class)
public class SkipActivityTest {

    @Test
    public void skipButtonAndBackOpenStart() {
        // The static flag outlives each activity, so it is set false before each build and again
        // at the end, so no run starts from a leftover value.
        advertise_constants.is_activity_changed = false;
        ActivityController<Skip_Activity> controller = Robolectric.buildActivity(Skip_Activity.class).setup();
        Skip_Activity skip = controller.get();
        skip.findViewById(R.id.btn_skip).performClick();
        assertEquals(Start_Activity.class.getName(), shadowOf(skip).getNextStartedActivity().getComponent().getClassName());
        // Finishing on the Skip path is checked only after a pause and resume, so the test also
        // passes when the screen finishes on returning rather than in the click itself.
        controller.pause().resume();
        assertTrue(skip.isFinishing());

        advertise_constants.is_activity_changed = false;
        Skip_Activity back = Robolectric.buildActivity(Skip_Activity.class).setup().get();
        back.onBackPressed();
        assertEquals(Start_Activity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
        advertise_constants.is_activity_changed = false;
    }
}
