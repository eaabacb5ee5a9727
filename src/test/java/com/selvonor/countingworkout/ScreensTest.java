/*
 * Smoke tests that launch the main screen and open settings from it. They check the initial labels
 * and that the remove-ads row exists, with statics reset before each test and dialogs closed after
 * it.
 */
package com.selvonor.countingworkout;

import static com.selvonor.countingworkout.AppTestSupport.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() {
        resetStatics();
    }

    @After
    public void tearDown() {
        closeDialogs();
    }

    @Test
    public void launcherShowsFirstPlan() {
        // With nothing stored, the main screen shows plan 1 with the count at 0 and sets running
        // from 1 to 2.
        MainActivity main = launchMain();
        assertEquals("1. Plan 1", text(main, R.id.tvPlan));
        assertEquals("0", text(main, R.id.tvCount));
        assertEquals("1", text(main, R.id.tvFirstSet));
        assertEquals("2", text(main, R.id.tvLastSet));
    }

    @Test
    public void settingsOpensFromMainScreen() {
        SettingsActivity settings = openSettings(launchMain());
        assertEquals("Repetitions for Plan 1", text(settings, R.id.textViewEndNumber));
        assertNotNull(settings.findViewById(R.id.linearLayoutRemoveAds));
    }
}
