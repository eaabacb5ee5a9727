package com.selvonor.countingworkout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import java.time.Duration;

import adsinit.AdsInitManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the screens the way a user reaches them; resets the app's static state between tests. */
public final class AppTestSupport {
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void resetStatics() {
        MainActivity.currentPlan = 1;
        MainActivity.countReady = 0;
        MainActivity.countStarter = false;
        AdsInitManager ads = AdsInitManager.getInstance();
        ads.initializing = false;
        ads.initialized = false;
        ads.listeners.clear();
        ads.client = null;
    }

    /** Launches the manifest's launcher activity, lets it settle and starts its TextToSpeech. */
    public static MainActivity launchMain() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        shadowOf(MainActivity.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return activity;
    }

    /** Opens the settings screen from the main screen's settings button. */
    public static SettingsActivity openSettings(MainActivity main) {
        main.findViewById(R.id.btnSettings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    /**
     * Closes the dialogs a test left open, so a launch's splash thread, which closes its dialog 3 s later,
     * finds nothing to do in a later test.
     */
    public static void closeDialogs() {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background work (billing, review) finish and its answers reach the main thread. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String lastSpoken() {
        return shadowOf(MainActivity.tts).getLastSpokenText();
    }
}
