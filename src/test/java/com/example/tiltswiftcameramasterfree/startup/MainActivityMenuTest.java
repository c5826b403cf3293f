/*
 * Checks the home menu Main_Activity with no active network. Setup must ask for a permission with
 * request code 101, each of the three entries must start its own screen, and Back must finish the
 * menu.
 */
package com.example.tiltswiftcameramasterfree.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;
import com.example.tiltswiftcameramasterfree.Activity.MainActivity;
import com.example.tiltswiftcameramasterfree.Activity.Main_Activity;
import com.example.tiltswiftcameramasterfree.Activity.SavedHistoryActivity;
import com.example.tiltswiftcameramasterfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: the home menu asks for the camera and opens the camera, the editor and the creations. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMenuTest {

    @Test
    public void entriesOpenTheirScreens_backCloses() {
        // Offline, the menu starts each screen itself once the manifest resolves it.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Main_Activity menu = Robolectric.buildActivity(Main_Activity.class).setup().get();
        // getLastRequestedPermission holds the most recent requestPermissions call made during
        // setup, so a later request in setup would replace the one checked here.
        assertEquals(101, shadowOf(menu).getLastRequestedPermission().requestCode);

        int[] entries = {R.id.Camero, R.id.Editor, R.id.Creation};
        Class<?>[] screens = {Camera_Activity.class, MainActivity.class, SavedHistoryActivity.class};
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own click started; a click that starts nothing gives null and fails on
            // getComponent.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }

        menu.findViewById(R.id.back).performClick();
        assertTrue(menu.isFinishing());
    }
}
