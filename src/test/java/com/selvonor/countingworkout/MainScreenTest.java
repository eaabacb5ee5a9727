/*
 * Drives the main counting screen through its views under Robolectric. Each test seeds the
 * "Settings" shared preferences, then launches, and moves the main looper's clock by hand, so
 * every spoken word, played tone and label can be checked at exact moments. setUp clears the app's
 * static state and removes view frame delays, so only advance() moves time. tearDown closes
 * leftover dialogs. Small helpers build expected word lists, read the toggle's checked state and
 * collect played tone types. The tests cover the default run, moving to the next checked plan,
 * custom voices, pauses at set ends, pausing in each phase, stop, restart, picking a plan, manual
 * tap counting and settings.
 */
package com.selvonor.countingworkout;

import static android.media.ToneGenerator.TONE_CDMA_ABBR_ALERT;
import static android.media.ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD;
import static com.selvonor.countingworkout.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

/** The main screen driven through its views, the looper clock moved by hand. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Preference key whose true value checks plan 2, so a run goes on to it after plan 1 ends.
     */
    static final String PLAN2 = "spinnerPlanIsCheckedPlan2";

    @Before
    public void setUp() {
        // The current plan and the count flags are static on MainActivity and would otherwise
        // carry over, so each test starts on plan 1 with no count in progress.
        resetStatics();
        ShadowChoreographer.setFrameDelay(java.time.Duration.ZERO); // view frames must not move the clock
    }

    @After
    public void tearDown() {
        closeDialogs();
    }

    // ---- helpers ----
    static void put(Object... kv) {
        // Writes to the same "Settings" file the app reads, so the values count at the next
        // launch, resume or tap.
        SharedPreferences.Editor e = context().getSharedPreferences("Settings", 0).edit();
        // Arguments are key-value pairs: an Integer is stored as an int, a Boolean as a boolean
        // and anything else is cast to String. An odd count makes kv[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof Integer) e.putInt(k, (Integer) v);
            else if (v instanceof Boolean) e.putBoolean(k, (Boolean) v);
            else e.putString(k, (String) v);
        }
        // commit() writes synchronously, so the values are in place before the activity reads
        // them.
        e.commit();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("Settings", 0);
    }

    static List<String> said() {
        // Every text the shadow engine was asked to speak, in the order it was asked.
        return shadowOf(MainActivity.tts).getSpokenTextList();
    }

    static List<String> words(Object... w) {
        List<String> l = new ArrayList<>();
        for (Object o : w) {
            // An int[] pair expands to each number from its first to its second value, inclusive.
            // Anything else is added as its string, so words(1, "Go", upTo(3)) gives ["1", "Go",
            // "1", "2", "3"].
            if (o instanceof int[]) for (int i = ((int[]) o)[0]; i <= ((int[]) o)[1]; i++) l.add("" + i);
            else l.add("" + o);
        }
        return l;
    }

    static int[] upTo(int n) {
        // A range from 1 to n for words(). upTo(0) adds nothing, because the loop's 1 <= 0 test
        // fails at once.
        return new int[] {1, n};
    }

    static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted, without moving the clock.
        idle();
    }

    static boolean running(MainActivity main) {
        // The toggle's checked state tells whether automatic counting is running.
        return ((ToggleButton) main.findViewById(R.id.toggleStartPause)).isChecked();
    }

    static SeekBar seek(MainActivity main) {
        return main.findViewById(R.id.seekBarCount);
    }

    static List<Integer> tones() {
        List<Integer> l = new ArrayList<>();
        // Only the tone type is kept, so comparisons ignore tone durations.
        for (ShadowToneGenerator.Tone t : ShadowToneGenerator.getPlayedTones()) l.add(t.type());
        return l;
    }

    /** Toggle off, nothing is said for a long while, toggle on again. */
    static void pauseAndResume(MainActivity main) {
        click(main, R.id.toggleStartPause);
        // If nothing new is said over 20 s, the pause left no tick scheduled.
        int n = said().size();
        advance(20000);
        assertEquals(n, said().size());
        // On resume the toggle speaks the current count again, and the expected lists below
        // include that word.
        click(main, R.id.toggleStartPause);
    }

    @Test
    public void launchShowsPlanOneWritesDefaultsClosesSplashAndStartsSpeech() throws Exception {
        // The language is stored by its display name. Both locales are made available on the
        // shadow engine, so the later check can see FRANCE being chosen.
        put("language", Locale.FRANCE.getDisplayName());
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        MainActivity main = launchMain();
        // With no stored plan values the launch shows plan 1 at count 0, running from set 1 to set
        // 2.
        assertEquals(Arrays.asList("1. Plan 1", "0", "1", "2"), Arrays.asList(text(main, R.id.tvPlan),
                text(main, R.id.tvCount), text(main, R.id.tvFirstSet), text(main, R.id.tvLastSet)));
        SharedPreferences p = prefs();
        // Launch writes these defaults: 10 reps, 1500 ms between counts, a 5 s rest, 2 sets and a
        // 10 s pause between plans.
        assertEquals(Arrays.asList(10, 1500, 5, 2, 10), Arrays.asList(p.getInt("end1", 0),
                p.getInt("delayCount1", 0), p.getInt("delayPerSet1", 0), p.getInt("lastSet1", 0), p.getInt("delayPerPlan", 0)));
        assertEquals(1.0f, p.getFloat("pitch", 0), 0);
        assertEquals(1.5f, p.getFloat("speechRate", 0), 0);
        for (String on : new String[] {"soundCount", "soundLastSet", "soundSpeak", "keepScreenOn", "spinnerPlanIsCheckedPlan1"})
            assertTrue(on, p.getBoolean(on, false));
        for (String off : new String[] {"soundPerSet", "manualCount", "pauseWhenSetChanged"})
            assertFalse(off, p.getBoolean(off, true));
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // onInit: pitch and rate reach the engine's parameters; the language is chosen 3 s later
        Field f = android.speech.tts.TextToSpeech.class.getDeclaredField("mParams");
        f.setAccessible(true);
        Bundle params = (Bundle) f.get(MainActivity.tts);
        assertEquals(100, params.getInt("pitch"));
        assertEquals(150, params.getInt("rate"));
        advance(3000);
        assertEquals(Locale.FRANCE, shadowOf(MainActivity.tts).getCurrentLanguage());
        // the "Loading engine TTS" dialog closes by itself after 3 s
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof ProgressDialog && splash.isShowing());
        // Waits for at most 60 × 100 ms = 6 s of real time and idles each round, so the thread's
        // dismiss post can run on the main looper.
        for (int i = 0; i < 60 && splash.isShowing(); i++) {
            Thread.sleep(100); // a background thread waits 3 s of real time
            idle();
        }
        assertFalse(splash.isShowing());
    }

    @Test
    public void defaultRunCountsTwoSetsWithRestThenStops() {
        MainActivity main = launchMain();
        click(main, R.id.toggleStartPause);
        // The toggle's word, then Ready, 1, 2, 3 and Go, one a second, all fall inside these 4000
        // ms.
        advance(4000);
        // the toggle first says its count, then the ready countdown, one a second
        assertEquals(words(1, "Ready", upTo(3), "Go"), said());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tvFirstSet).getVisibility());
        advance(7000); // 5th number, 1500 ms apart
        assertEquals(Arrays.asList("5", "1", "2", "To"), Arrays.asList(text(main, R.id.tvCount),
                text(main, R.id.tvFirstSet), text(main, R.id.tvLastSet), text(main, R.id.tvTo)));
        assertEquals(5, seek(main).getProgress());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvFirstSet).getVisibility());
        // The 6th number is due exactly 1500 ms after the 5th: at 1499 ms it has not been said,
        // and at 1500 ms it has.
        advance(1499);
        assertEquals("5", lastSpoken());
        advance(1);
        assertEquals("6", lastSpoken());
        // Ten counts end set 1, then Rest with five seconds counted aloud, then Go starts set 2 at
        // count 1.
        advance(14500); // into set 2
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(text(main, R.id.tvCount), text(main, R.id.tvFirstSet)));
        advance(14000);
        // The full default run ends with a single end-of-run tone and no set tone, since
        // soundPerSet is off by default.
        assertEquals(words(1, "Ready", upTo(3), "Go", upTo(10), "Rest", upTo(5), "Go", upTo(10)), said());
        assertEquals(Arrays.asList(TONE_CDMA_ABBR_ALERT), tones());
        // After the run the screen is back to count 0, set 1 and plan 1, with the toggle off and
        // the seek bar at 0.
        assertEquals(Arrays.asList("0", "1", "1. Plan 1"), Arrays.asList(text(main, R.id.tvCount),
                text(main, R.id.tvFirstSet), text(main, R.id.tvPlan)));
        assertFalse(running(main));
        assertEquals(0, seek(main).getProgress());
    }

    @Test
    public void nextCheckedPlanIsAnnouncedAndCountedWithItsOwnValues() {
        // Plan 1 is cut to 3 reps and 1 set with a 3 s pause before plan 2, which has 2 reps, 1
        // set and 500 ms between counts.
        put(PLAN2, true, "end1", 3, "lastSet1", 1, "delayPerPlan", 3, "end2", 2, "lastSet2", 1, "delayCount2", 500);
        MainActivity main = launchMain();
        click(main, R.id.toggleStartPause);
        advance(9000);
        // During the pause the next plan is announced, tvTo shows its name and both set labels are
        // blank.
        assertEquals("Next Plan 2", lastSpoken());
        assertEquals(Arrays.asList("Plan 2", "", ""), Arrays.asList(text(main, R.id.tvTo),
                text(main, R.id.tvFirstSet), text(main, R.id.tvLastSet)));
        advance(5000);
        assertEquals(Arrays.asList("2. Plan 2", "1", "1"), Arrays.asList(text(main, R.id.tvPlan),
                text(main, R.id.tvCount), text(main, R.id.tvLastSet)));
        // The seek bar's maximum follows the current plan's rep count: 2 while plan 2 runs, and
        // back to plan 1's 3 once the run ends.
        assertEquals(2, seek(main).getMax());
        // Plan 2's own 500 ms spacing applies: count 1 is the last word at 499 ms, and count 2 at
        // 500 ms ends the run.
        advance(499);
        assertEquals("1", lastSpoken());
        advance(1);
        assertEquals(words(1, "Ready", upTo(3), "Go", upTo(3), "Next Plan 2", upTo(3), "Go", upTo(2)), said());
        assertEquals(Arrays.asList(TONE_CDMA_ABBR_ALERT), tones());
        assertFalse(running(main));
        assertEquals("1. Plan 1", text(main, R.id.tvPlan));
        assertEquals(3, seek(main).getMax());
    }

    /**
     * Resets statics and launches again, so each call is a separate run using the preferences as
     * they stand at that moment. 60 s is long enough for the short plans set in the caller to
     * finish.
     */
    static List<String> wholeRun() {
        resetStatics();
        MainActivity main = launchMain();
        click(main, R.id.toggleStartPause);
        advance(60000);
        assertFalse(running(main));
        return said();
    }

    @Test
    public void customVoicesReplaceWordsAndSoundSwitchesSilenceThem() {
        // readyCount 2 shortens the countdown to two numbers, and the four voice keys replace
        // Ready, Go, Rest and Next.
        put(PLAN2, true, "end1", 2, "delayPerSet1", 2, "readyCount", 2, "delayPerPlan", 2, "end2", 2, "lastSet2", 1,
                "readyVoice", "Steady", "goVoice", "Start", "restVoice", "Breathe", "nextVoice", "Then");
        assertEquals(words(1, "Steady", upTo(2), "Start", upTo(2), "Breathe", upTo(2), "Start", upTo(2),
                "Then Plan 2", upTo(2), "Start", upTo(2)), wholeRun());
        put("soundSpeak", false);
        // With speech off only numbers remain, including the toggle's first 1.
        assertEquals(words(1, upTo(2), upTo(2), upTo(2), upTo(2), upTo(2), upTo(2)), wholeRun());
        put("soundSpeak", true, "soundCount", false);
        // With count sounds off only the voice words remain, and the toggle's first 1 is gone too.
        assertEquals(words("Steady", "Start", "Breathe", "Start", "Then Plan 2", "Start"), wholeRun());
    }

    @Test
    public void setToneAndPauseAtSetEndThenUnlimitedSetsNeverEnd() {
        // With 2 reps, a tone per set and a pause when the set changes, the run stops by itself at
        // the end of set 1.
        put("end1", 2, "soundPerSet", true, "pauseWhenSetChanged", true);
        MainActivity main = launchMain();
        click(main, R.id.toggleStartPause);
        advance(6500);
        assertEquals(Arrays.asList(TONE_CDMA_ALERT_CALL_GUARD), tones());
        assertFalse(running(main));
        int n = said().size();
        advance(20000);
        assertEquals(n, said().size());
        click(main, R.id.toggleStartPause); // resumes with set 2, no rest
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(text(main, R.id.tvCount), text(main, R.id.tvFirstSet)));
        // Set 2's two reps end the 2-set plan, so the end tone follows the earlier set tone and
        // the toggle turns off.
        advance(1500);
        assertEquals(Arrays.asList(TONE_CDMA_ALERT_CALL_GUARD, TONE_CDMA_ABBR_ALERT), tones());
        assertFalse(running(main));

        resetStatics();
        // lastSet Integer.MAX_VALUE means unlimited sets, shown as "~" on the last-set label.
        put("lastSet1", Integer.MAX_VALUE, "soundPerSet", false, "pauseWhenSetChanged", false);
        main = launchMain();
        assertEquals("~", text(main, R.id.tvLastSet));
        click(main, R.id.toggleStartPause);
        // At 9.5 s a set, 105 s reaches set 11 while the run keeps going. The tone list still
        // holds only the two tones from the first part, because no set tone or end tone is played
        // now.
        advance(105000); // a set every 9.5 s
        assertTrue(running(main));
        assertEquals("11", text(main, R.id.tvFirstSet));
        assertEquals(Arrays.asList(TONE_CDMA_ALERT_CALL_GUARD, TONE_CDMA_ABBR_ALERT), tones());
    }

    @Test
    public void pauseInEveryPhaseStopsTicksAndResumesWhereItWas() {
        // Two short plans with 2 s rests give a chance to pause in every phase: the ready
        // countdown, counting, rest and the next-plan countdown.
        put(PLAN2, true, "end1", 2, "delayPerSet1", 2, "delayPerPlan", 2, "end2", 2, "lastSet2", 1);
        MainActivity main = launchMain();
        click(main, R.id.toggleStartPause);
        advance(1500);
        pauseAndResume(main); // ready countdown
        advance(3500);
        pauseAndResume(main); // counting
        advance(1500);
        // tvTo reads "Rest" during a rest and the next plan's name during the pause between plans,
        // which is how each phase is told apart here.
        assertEquals("Rest", text(main, R.id.tvTo));
        pauseAndResume(main); // rest
        advance(6000);
        assertEquals("Plan 2", text(main, R.id.tvTo));
        pauseAndResume(main); // next-plan countdown
        advance(10000);
        // after each resume the toggle says the current count, then the phase goes on
        assertEquals(words(1, "Ready", 1, 1, 2, 3, "Go", 1, 2, 2, "Rest", 1, 1, 2, "Go", 1, 2,
                "Next Plan 2", 1, 1, 2, "Go", 1, 2), said());
        assertFalse(running(main));

        // paused in the second before Rest, then before the next plan: each comes after the resume
        resetStatics();
        main = launchMain();
        click(main, R.id.toggleStartPause);
        advance(7000);
        pauseAndResume(main);
        int n = said().size() - 1;
        advance(6000);
        pauseAndResume(main);
        int m = said().size() - 1;
        advance(10000);
        assertEquals(words("Rest", 1, 2, "Go", 1, 2), said().subList(n, m - 1));
        assertEquals(words("Next Plan 2", 1, 2, "Go", 1, 2), said().subList(m, said().size()));
        assertFalse(running(main));
    }

    @Test
    public void stopOnlyWhileRunningResetsTheRun() {
        MainActivity main = launchMain();
        // Stop does nothing when no count is running except show a toast.
        click(main, R.id.btnStop);
        assertEquals("It's not playing now", ShadowToast.getTextOfLatestToast());
        click(main, R.id.toggleStartPause);
        advance(8000);
        assertEquals("3", text(main, R.id.tvCount));
        // Stop during counting turns the toggle off and resets the count, the set, the label and
        // the seek bar.
        click(main, R.id.btnStop);
        assertFalse(running(main));
        assertEquals(Arrays.asList("0", "1", "To"), Arrays.asList(text(main, R.id.tvCount),
                text(main, R.id.tvFirstSet), text(main, R.id.tvTo)));
        assertEquals(0, seek(main).getProgress());
        int n = said().size();
        // No tick stays scheduled after a stop.
        advance(30000);
        assertEquals(n, said().size());
        click(main, R.id.toggleStartPause);
        // Starting again after a stop goes back to the ready countdown.
        assertEquals("Ready", lastSpoken());
        click(main, R.id.btnStop);

        // a screen recreated (a rotation) while it counts: the old screen's count stops, the new one's runs alone
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                context().getPackageManager().getLaunchIntentForPackage(context().getPackageName())).setup();
        click(c.get(), R.id.toggleStartPause);
        advance(8000);
        // After recreate() the words begin with a fresh 1 to 3 countdown and Go, and each number
        // appears only once, so the old screen no longer speaks.
        main = c.recreate().get();
        n = said().size();
        advance(25000);
        assertEquals(words(upTo(3), "Go", upTo(10), "Rest", upTo(5)), said().subList(n, said().size()));
    }

    @Test
    public void restartStartsOverFromLowestCheckedPlan() {
        // Plan 1 with 2 reps and 1 set, then a 5 s pause before plan 2.
        put(PLAN2, true, "end1", 2, "lastSet1", 1, "delayPerPlan", 5);
        MainActivity main = launchMain();
        click(main, R.id.toggleStartPause);
        advance(9000); // in plan 2's countdown
        assertEquals("Plan 2", text(main, R.id.tvTo));
        // Restart during plan 2's countdown goes back to plan 1 and its ready countdown, and keeps
        // running.
        click(main, R.id.btnResart);
        // n indexes the last word said when the restart happens, which the slice below expects to
        // be "Ready".
        int n = said().size() - 1;
        assertEquals(Arrays.asList("1. Plan 1", "Ready"), Arrays.asList(text(main, R.id.tvPlan), text(main, R.id.tvTo)));
        assertTrue(running(main));
        advance(5000);
        assertEquals(words("Ready", upTo(3), "Go", 1), said().subList(n, said().size()));
        advance(2500);
        assertEquals("Next Plan 2", lastSpoken());

        // in the second before plan 2's announcement: the announcement is dropped
        click(main, R.id.btnStop);
        resetStatics();
        main = launchMain();
        click(main, R.id.toggleStartPause);
        advance(7000);
        click(main, R.id.btnResart);
        n = said().size() - 1;
        advance(5000);
        // The slice ends at count 1 with no "Next Plan 2", so the announcement that was pending
        // before the restart was not kept.
        assertEquals(words("Ready", upTo(3), "Go", 1), said().subList(n, said().size()));

        // paused in a rest: one count starts over, with no rest beside it
        click(main, R.id.btnStop);
        // Two sets give plan 1 a rest to be paused in.
        put("lastSet1", 2);
        resetStatics();
        main = launchMain();
        click(main, R.id.toggleStartPause);
        advance(9000);
        assertEquals("Rest", text(main, R.id.tvTo));
        click(main, R.id.toggleStartPause);
        // Restart while paused starts running again.
        click(main, R.id.btnResart);
        n = said().size() - 1;
        advance(6500);
        assertEquals(words("Ready", upTo(3), "Go", 1, 2), said().subList(n, said().size()));
    }

    @Test
    public void planButtonListsCheckedPlansAndPicksOne() {
        // Plan 3 is checked and given a name, 4 sets and 7 reps. The picker should then list only
        // checked plans, each numbered by its plan.
        put("spinnerPlanIsCheckedPlan3", true, "planName3", "Legs", "lastSet3", 4, "end3", 7);
        MainActivity main = launchMain();
        click(main, R.id.toggleStartPause);
        advance(6000);
        click(main, R.id.btnPlan);
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(pick);
        assertEquals("Pick a plan", shadow.getTitle().toString());
        assertEquals(Arrays.asList("1. Plan 1", "3. Legs"), Arrays.asList(shadow.getItems()));
        // Picking plan 3 during a run stops the run and loads plan 3's values, including a seek
        // bar maximum of 7.
        shadow.clickOnItem(1);
        idle();
        assertEquals(Arrays.asList("3. Legs", "0", "4"), Arrays.asList(text(main, R.id.tvPlan),
                text(main, R.id.tvCount), text(main, R.id.tvLastSet)));
        assertEquals(7, seek(main).getMax());
        assertFalse(running(main));
        int n = said().size();
        // Nothing more is said, because the pick left the run stopped.
        advance(20000);
        assertEquals(n, said().size());

        // The checked flags are read when the button is clicked, and with none checked a message
        // appears in place of the list.
        put("spinnerPlanIsCheckedPlan1", false, "spinnerPlanIsCheckedPlan3", false);
        click(main, R.id.btnPlan);
        assertEquals("Please check minimum one plan to be chosen in settings!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void manualCountByTapsFollowsSetAndPlanRules() {
        // Manual mode: each tap counts a rep. Plan 1 has 2 reps per set and the default 2 sets,
        // and plan 2 has 1 rep and 1 set.
        put("manualCount", true, PLAN2, true, "end1", 2, "end2", 1, "lastSet2", 1);
        MainActivity main = launchMain();
        // Manual mode hides every control for automatic runs.
        for (int id : new int[] {R.id.toggleStartPause, R.id.btnStop, R.id.btnResart, R.id.btnPlan})
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        click(main, R.id.textViewClickToCount);
        click(main, R.id.relativeLayoutOuter); // a tap anywhere counts too
        click(main, R.id.textViewClickToCount);
        // The third tap is rep 1 of set 2.
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(text(main, R.id.tvCount), text(main, R.id.tvFirstSet)));
        click(main, R.id.textViewClickToCount); // end of plan 1
        click(main, R.id.textViewClickToCount); // plan 2's only rep ends the run
        // Taps say only the numbers, with no Ready, Go or Rest, and the run ends with one end
        // tone.
        assertEquals(words(1, 2, 1, 2, 1), said());
        assertEquals(Arrays.asList(TONE_CDMA_ABBR_ALERT), tones());
        assertEquals(Arrays.asList("0", "1. Plan 1"), Arrays.asList(text(main, R.id.tvCount), text(main, R.id.tvPlan)));
        click(main, R.id.textViewClickToCount);
        click(main, R.id.textViewClickToCount); // set 2 of plan 1 begins
        put(PLAN2, false, "lastSet1", 1); // now fewer sets than the set reached
        // This tap compares the set reached with the new lastSet1 of 1 and ends the run with a
        // second end tone.
        click(main, R.id.textViewClickToCount);
        assertEquals(Arrays.asList(TONE_CDMA_ABBR_ALERT, TONE_CDMA_ABBR_ALERT), tones());
        assertEquals("0", text(main, R.id.tvCount));

        resetStatics();
        put("manualCount", false);
        main = launchMain();
        click(main, R.id.toggleStartPause);
        advance(6000);
        click(main, R.id.textViewClickToCount);
        // While automatic counting runs, a tap is refused with a toast and the count stays where
        // it was.
        assertEquals("You need to pause or stop automatic count first", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(main, R.id.tvCount));
    }

    @Test
    public void settingsOpenFromButtonAndMenuAndResumeRefreshesLabels() {
        // The controller is kept so the screen can be paused and resumed around a preference
        // change.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                context().getPackageManager().getLaunchIntentForPackage(context().getPackageName())).setup();
        MainActivity main = c.get();
        click(main, R.id.btnSettings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The options menu's settings item starts the same activity as the button does.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        c.pause();
        // Written while paused, so only a re-read in onResume can show them: the plan name,
        // unlimited sets and the keep-screen-on switch turned off.
        put("planName1", "Squats", "lastSet1", Integer.MAX_VALUE, "keepScreenOn", false);
        c.resume();
        assertEquals(Arrays.asList("1. Squats", "~"), Arrays.asList(text(main, R.id.tvPlan), text(main, R.id.tvLastSet)));
        // With keepScreenOn false, resume clears the window's keep-screen-on flag.
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
