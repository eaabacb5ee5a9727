/*
 * Finds the activity the manifest marks as the launcher, builds it under Robolectric with the same
 * launch intent a device would use, and runs queued main-thread work. It then writes the plan,
 * count and first/last set texts of that screen to standard output, so it checks nothing and only
 * fails if a step throws.
 */
package com.selvonor.countingworkout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its host does and prints the main screen; run only with -Dtest=StartApp. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and then getComponent() on
        // the next line throws a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, post-create, resume and visible in order, and passing the
        // launch intent lets getIntent() return it as on a real launch.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the tasks that lifecycle code posted to the main looper, so the printed texts
        // include what those tasks set.
        shadowOf(Looper.getMainLooper()).idle();
        // Each id must be in the launched activity's layout, since a missing view gives null and
        // getText() then throws.
        System.out.println("Plan:  " + ((TextView) activity.findViewById(R.id.tvPlan)).getText());
        System.out.println("Count: " + ((TextView) activity.findViewById(R.id.tvCount)).getText());
        System.out.println("Set:   " + ((TextView) activity.findViewById(R.id.tvFirstSet)).getText()
                + " of " + ((TextView) activity.findViewById(R.id.tvLastSet)).getText());
    }
}
