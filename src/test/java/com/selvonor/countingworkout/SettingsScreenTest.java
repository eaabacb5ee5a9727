/*
 * Exercises the settings screen as a user would and reads the outcome from the "Settings"
 * preferences, the main screen and the text-to-speech shadow. pick selects a spinner item and
 * idles the looper so listeners run, and answer fills and confirms the latest text dialog.
 * restarted follows the screen's finish-and-relaunch to a new instance, and planList opens the
 * main screen's plan chooser and returns its items. Per-plan settings use keys ending in the plan
 * number, such as "end2", while global settings use plain keys.
 */
package com.selvonor.countingworkout;

import static com.selvonor.countingworkout.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * Opened in setUp after resetStatics; tests seed it before launching to control what the
     * screens load, and read it afterwards to see what was stored.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        resetStatics();
        prefs = context().getSharedPreferences("Settings", 0);
    }

    @After
    public void tearDown() {
        closeDialogs();
    }

    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        // idle runs the queued selection callback; without it the listener has not stored anything
        // yet when the caller asserts.
        idle();
    }

    private static AlertDialog latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails fast when the action under test showed no dialog, instead of acting on an earlier
        // dismissed one.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Types text into the latest dialog's field and presses OK. */
    private static void answer(String text) {
        AlertDialog dialog = latestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The screen finished and started itself again: returns the new instance. */
    private static SettingsActivity restarted(SettingsActivity settings) {
        // Saving some settings makes the screen finish and start itself; the next started intent
        // must target SettingsActivity, and setup() runs the full lifecycle so the new instance
        // shows the stored values.
        assertTrue(settings.isFinishing());
        Intent again = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), again.getComponent().getClassName());
        SettingsActivity next = Robolectric.buildActivity(SettingsActivity.class, again).setup().get();
        idle();
        return next;
    }

    private static String[] planList(MainActivity main) {
        // The plan button opens a list dialog of the checked plans, numbered like "1. Plan 1".
        main.findViewById(R.id.btnPlan).performClick();
        CharSequence[] items = shadowOf(latestDialog()).getItems();
        return Arrays.stream(items).map(CharSequence::toString).toArray(String[]::new);
    }

    @Test
    public void planListLocksPlansAndLoadsTheChosenPlan() {
        // Plan 2's spinner positions are seeded before launch, so selecting plan 2 later must load
        // exactly these four positions.
        prefs.edit().putInt("spinnerEndNumberSelection2", 3).putInt("spinnerLastSetSelection2", 61)
                .putInt("spinnerDelayCountSelection2", 4).putInt("spinnerDelayPerSetSelection2", 9).commit();
        MainActivity main = launchMain();
        SettingsActivity settings = openSettings(main);
        Spinner plans = settings.planSpinner;
        // Without ad removal, each plan from the third to the hundredth shows "(Locked)" and has a
        // disabled checkbox; position 2, for example, reads "Plan 3 (Locked)".
        for (int position = 2; position < 100; position++) {
            View row = plans.getAdapter().getDropDownView(position, null, plans);
            assertEquals("Plan " + (position + 1) + " (Locked)", ((TextView) row.findViewById(R.id.text)).getText().toString());
            assertFalse(row.findViewById(R.id.checkbox).isEnabled());
        }
        // Only plan 1 is offered on the main screen until another plan is checked.
        assertArrayEquals(new String[] {"1. Plan 1"}, planList(main));

        View plan2 = plans.getAdapter().getDropDownView(1, null, plans);
        assertTrue(plan2.findViewById(R.id.checkbox).isEnabled());
        // Checking plan 2 stores spinnerPlanIsCheckedPlan2, and the main screen's list then
        // includes it.
        plan2.findViewById(R.id.checkbox).performClick();
        assertTrue(prefs.getBoolean("spinnerPlanIsCheckedPlan2", false));
        assertArrayEquals(new String[] {"1. Plan 1", "2. Plan 2"}, planList(main));

        // Selecting plan 2 moves each per-plan spinner to the seeded positions (3, 61, 4, 9) and
        // puts "for Plan 2" into each label.
        pick(plans, 1);
        assertEquals(3, settings.endNumberSpinner.getSelectedItemPosition());
        assertEquals(61, settings.lastSetSpinner.getSelectedItemPosition());
        assertEquals(4, settings.delayCountSpinner.getSelectedItemPosition());
        assertEquals(9, settings.delayPerSetSpinner.getSelectedItemPosition());
        assertEquals("Repetitions for Plan 2", text(settings, R.id.textViewEndNumber));
        assertEquals("Sets for Plan 2", text(settings, R.id.textViewManageLastSet));
        assertEquals("Pause Each Count for Plan 2", text(settings, R.id.textViewDelayCount));
        assertEquals("Pause Each Set (Rest) for Plan 2", text(settings, R.id.textViewDelayPerSet));
        assertEquals("Plan 2", text(settings, R.id.textViewPlanNameDesc));

        // With the ad removal bought, no plan is locked.
        prefs.edit().putBoolean("REMOVEADS", true).commit();
        // Rendering row 2 again after setting REMOVEADS is enough to unlock plan 3; the screen
        // does not have to be reopened.
        View plan3 = plans.getAdapter().getDropDownView(2, null, plans);
        assertEquals("Plan 3", ((TextView) plan3.findViewById(R.id.text)).getText().toString());
        assertTrue(plan3.findViewById(R.id.checkbox).isEnabled());
    }

    @Test
    public void perPlanValuesAreStoredAndUsedByTheNextRun() {
        // Plan 2 is checked up front so it can be chosen both in settings and on the main screen.
        prefs.edit().putBoolean("spinnerPlanIsCheckedPlan2", true).commit();
        MainActivity main = launchMain();
        SettingsActivity settings = openSettings(main);
        pick(settings.planSpinner, 1);

        // Rest each set: a pick without a touch stores nothing.
        pick(settings.delayPerSetSpinner, 7);
        assertFalse(prefs.contains("delayPerSet2"));
        // After the row click the next selection counts as the user's, so position 2 stores both
        // the value 2 and the spinner position.
        settings.findViewById(R.id.linearLayoutDelayPerSet).performClick();
        pick(settings.delayPerSetSpinner, 2);
        assertEquals(2, prefs.getInt("delayPerSet2", -1));
        assertEquals(2, prefs.getInt("spinnerDelayPerSetSelection2", -1));

        // These spinners store without a touch: repetitions position 0 stores end2 = 2, and
        // pause-per-count position 0 stores delayCount2 = 500.
        pick(settings.endNumberSpinner, 0);
        pick(settings.delayCountSpinner, 0);
        pick(settings.lastSetSpinner, 4);
        assertEquals(4, prefs.getInt("lastSet2", -1));
        // Sets position 4 stores 4, while position 61 stores Integer.MAX_VALUE; plan 1's end1
        // keeps 10, so changes reach only the selected plan.
        pick(settings.lastSetSpinner, 61);
        assertEquals(2, prefs.getInt("end2", -1));
        assertEquals(500, prefs.getInt("delayCount2", -1));
        assertEquals(Integer.MAX_VALUE, prefs.getInt("lastSet2", -1));
        assertEquals(10, prefs.getInt("end1", -1));

        // Plan name: an empty name is ignored, a new one is stored and restarts the screen.
        settings.findViewById(R.id.linearLayoutPlanName).performClick();
        // A name of two spaces is rejected without storing anything or restarting the screen.
        answer("  ");
        assertFalse(prefs.contains("planName2"));
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.linearLayoutPlanName).performClick();
        // A real name is stored under planName2 and restarts the screen, and the relaunched
        // spinner labels row 1 with it.
        answer("Legs");
        assertEquals("Legs", prefs.getString("planName2", null));
        Spinner plans = restarted(settings).planSpinner;
        View row = plans.getAdapter().getDropDownView(1, null, plans);
        assertEquals("Legs", ((TextView) row.findViewById(R.id.text)).getText().toString());

        assertArrayEquals(new String[] {"1. Plan 1", "2. Legs"}, planList(main));
        // Choosing item 1 in the main screen's list loads plan 2, whose unlimited sets show as
        // "~".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("2. Legs", text(main, R.id.tvPlan));
        assertEquals("~", text(main, R.id.tvLastSet));

        // Sets of 2 counts 0.5 s apart, a 2 s rest, and no end after the second set.
        main.findViewById(R.id.toggleStartPause).performClick();
        idle();
        advance(12500);
        assertEquals(Arrays.asList("1", "Ready", "1", "2", "3", "Go", "1", "2", "Rest", "1", "2", "Go",
                "1", "2", "Rest"), shadowOf(MainActivity.tts).getSpokenTextList());
    }

    @Test
    public void globalValuesCheckBoxesAndVoiceWords() {
        MainActivity main = launchMain();
        SettingsActivity settings = openSettings(main);

        // Pause each plan: stored only after a touch that ends on its spinner.
        pick(settings.delayPerPlanSpinner, 20);
        // A pick without a touch leaves the stored 10 in place.
        assertEquals(10, prefs.getInt("delayPerPlan", -1));
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP event dispatched on the spinner itself makes the next pick count as the
        // user's, so position 20 then stores 20 as both value and selection.
        settings.delayPerPlanSpinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        pick(settings.delayPerPlanSpinner, 20);
        assertEquals(20, prefs.getInt("delayPerPlan", -1));
        assertEquals(20, prefs.getInt("spinnerDelayPerPlanSelection", -1));

        // Ready count needs no touch: position 5 stores 5 directly.
        pick(settings.readyCountSpinner, 5);
        assertEquals(5, prefs.getInt("readyCount", -1));

        // Each row pairs a clickable layout with its checkbox in the same order as keys, so index
        // i ties together a row, its box and its preference.
        int[][] rows = {
            {R.id.linearLayoutManualCount, R.id.checkBoxManualCount},
            {R.id.linearLayoutPauseWhenSetChanged, R.id.checkBoxPauseWhenSetChanged},
            {R.id.linearLayoutKeepScreenOn, R.id.checkBoxKeepScreenOn},
            {R.id.linearLayoutSoundCount, R.id.checkBoxSoundCount},
            {R.id.linearLayoutSoundPerSet, R.id.checkBoxSoundPerSet},
            {R.id.linearLayoutSoundLastSet, R.id.checkBoxSoundLastSet},
            {R.id.linearLayoutSoundSpeak, R.id.checkBoxSoundSpeak}};
        String[] keys = {"manualCount", "pauseWhenSetChanged", "keepScreenOn", "soundCount", "soundPerSet",
            "soundLastSet", "soundSpeak"};
        for (int i = 0; i < keys.length; i++) {
            CheckBox box = settings.findViewById(rows[i][1]);
            boolean before = prefs.getBoolean(keys[i], false);
            assertEquals(keys[i], before, box.isChecked());
            // Clicking the row flips the stored value and clicking the box flips it back, so each
            // flag ends where it started.
            settings.findViewById(rows[i][0]).performClick();
            assertEquals(keys[i], !before, prefs.getBoolean(keys[i], before));
            // With manual counting on, the main screen hides its start, stop, restart and plan
            // buttons.
            if (i == 0) {
                for (int id : new int[] {R.id.toggleStartPause, R.id.btnStop, R.id.btnResart, R.id.btnPlan}) {
                    assertEquals(View.GONE, main.findViewById(id).getVisibility());
                }
            }
            box.performClick();
            assertEquals(keys[i], before, prefs.getBoolean(keys[i], !before));
        }
        // The loop switched manual counting back off, so all four buttons must be visible again.
        for (int id : new int[] {R.id.toggleStartPause, R.id.btnStop, R.id.btnResart, R.id.btnPlan}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }

        int[][] voices = {
            {R.id.linearLayoutVoiceReady, R.id.textViewVoiceReady},
            {R.id.linearLayoutVoiceGo, R.id.textViewVoiceGo},
            {R.id.linearLayoutVoiceRest, R.id.textViewVoiceRest},
            {R.id.linearLayoutVoiceNext, R.id.textViewVoiceNext}};
        String[] voiceKeys = {"readyVoice", "goVoice", "restVoice", "nextVoice"};
        for (int i = 0; i < voices.length; i++) {
            // For each voice word, an empty answer stores nothing, while a real word is stored,
            // restarts the screen and appears in the row's text.
            settings.findViewById(voices[i][0]).performClick();
            answer("");
            assertFalse(prefs.contains(voiceKeys[i]));
            settings.findViewById(voices[i][0]).performClick();
            answer("Word" + i);
            assertEquals("Word" + i, prefs.getString(voiceKeys[i], null));
            // The loop continues on the relaunched instance because the old one has finished.
            settings = restarted(settings);
            assertEquals("Word" + i, text(settings, voices[i][1]));
        }
    }

    @Test
    public void voicePitchRateEngineAndLanguage() {
        // Two packages that declare the text-to-speech service action with the default category
        // make the engine spinner list two engines.
        for (String pkg : new String[] {"org.example.voice.one", "org.example.voice.two"}) {
            ComponentName service = new ComponentName(pkg, pkg + ".Engine");
            shadowOf(context().getPackageManager()).addServiceIfNotPresent(service);
            IntentFilter filter = new IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(context().getPackageManager()).addIntentFilterForService(service, filter);
        }
        org.robolectric.shadows.ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        MainActivity main = launchMain();
        SettingsActivity settings = openSettings(main);

        // Pitch position 3 stores 2.0 and rate position 6 stores 3.0; the engine's parameter
        // bundle holds them multiplied by 100, as 200 and 300.
        pick(settings.pitchSpinner, 3);
        pick(settings.speechRateSpinner, 6);
        assertEquals(2.0f, prefs.getFloat("pitch", 0), 0);
        assertEquals(3.0f, prefs.getFloat("speechRate", 0), 0);
        Bundle params = ReflectionHelpers.getField(MainActivity.tts, "mParams");
        assertEquals(200, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(300, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));

        assertEquals(2, settings.ttsEngineSpinner.getCount());
        // No engine name is stored until the user picks an engine.
        assertFalse(prefs.contains("setTTSEngineSelectionName"));
        // Picking the second engine stores its index and the name the engine list reports for it,
        // then shows a restart notice.
        pick(settings.ttsEngineSpinner, 1);
        assertEquals(1, prefs.getInt("spinnerSetTTSEngineSelection", -1));
        assertEquals(MainActivity.tts.getEngines().get(1).name, prefs.getString("setTTSEngineSelectionName", null));
        assertTrue(shadowOf(latestDialog()).getMessage().toString().startsWith("The app will restart"));

        // Only the languages the engine reports (French, in each form the platform lists) follow "Default".
        assertEquals("Default", settings.languages.get(0));
        assertTrue(settings.languages.stream().skip(1).allMatch(name -> name.startsWith("French (")));
        // Until a language is chosen, a second opening keeps "Default" selected and changes nothing.
        settings = openSettings(main);
        assertEquals("Default", settings.languageSpinner.getSelectedItem());
        assertEquals("Default", prefs.getString("language", null));
        // While "Default" is only the initial choice, the stored selection stays -1.
        assertEquals(-1, prefs.getInt("spinnerSetLanguageSelection", 0));
        // Picking French (France) stores its name and switches the engine to Locale.FRANCE. It
        // also drops "Default" from the list, and a later opening still leaves "Default" out while
        // keeping French selected.
        pick(settings.languageSpinner, settings.languages.indexOf("French (France)"));
        assertEquals("French (France)", prefs.getString("language", null));
        assertEquals(Locale.FRANCE, shadowOf(MainActivity.tts).getCurrentLanguage());
        assertFalse(settings.languages.contains("Default"));
        settings = openSettings(main);
        assertEquals("French (France)", settings.languageSpinner.getSelectedItem());
        assertFalse(settings.languages.contains("Default"));
    }

    @Test
    public void linkRowsStartTheirIntents() {
        SettingsActivity settings = openSettings(launchMain());
        // The store link uses the market scheme with this app's package id.
        String store = "market://details?id=" + settings.getPackageName();
        assertEquals(store, clickLink(settings, R.id.linearLayoutRateIt).getDataString());
        Intent share = clickLink(settings, R.id.linearLayoutTellAFriend);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Tell a friend wraps an ACTION_SEND intent in a chooser, and the shared text includes the
        // package name.
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(settings.getPackageName()));
        // Feedback also goes through a chooser, wrapping an ACTION_SENDTO with a mailto address.
        Intent mail = clickLink(settings, R.id.linearLayoutFeedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        Intent privacy = clickLink(settings, R.id.linearLayoutPrivacyPolicy);
        assertTrue(privacy.getDataString().startsWith("https://"));
        assertEquals("market://search?q=custom%20workout",
                clickLink(settings, R.id.linearLayoutCustomWorkout).getDataString());
        assertEquals("market://search?q=workout", clickLink(settings, R.id.linearLayoutRecommendedApp).getDataString());

        // No store app: only a browser handles the intents, so the web pages open.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities on, Robolectric throws when no activity resolves an intent, so the
        // market links fail and the screen must open the same targets on play.google.com over
        // http; the privacy link is unchanged because the browser handles it.
        shadowOf(settings.getApplication()).checkActivities(true);
        assertEquals("http://play.google.com/store/apps/details?id=" + settings.getPackageName(),
                clickLink(settings, R.id.linearLayoutRateIt).getDataString());
        assertEquals("http://play.google.com/store/search?q=custom%20workout",
                clickLink(settings, R.id.linearLayoutCustomWorkout).getDataString());
        assertEquals("http://play.google.com/store/search?q=workout",
                clickLink(settings, R.id.linearLayoutRecommendedApp).getDataString());
        assertEquals(privacy.getDataString(), clickLink(settings, R.id.linearLayoutPrivacyPolicy).getDataString());
    }

    private static Intent clickLink(SettingsActivity settings, int row) {
        settings.findViewById(row).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        // A second started intent must not exist, so each click starts exactly one activity.
        assertNull(shadowOf(settings).getNextStartedActivity());
        return started;
    }

    @Test
    public void upButtonClosesTheScreen() {
        SettingsActivity settings = openSettings(launchMain());
        assertFalse(settings.isFinishing());
        // Pressing the home (up) item must finish the screen.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
