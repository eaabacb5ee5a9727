/*
 * Dialog button handler that restarts the app. It schedules MainActivity through a PendingIntent
 * and an RTC alarm 100 ms ahead, then ends the process with System.exit(0).
 */
package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.selvonor.countingworkout.MainActivity;
import com.selvonor.countingworkout.SettingsActivity;

public final class RestartAppListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public RestartAppListener(SettingsActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Schedule MainActivity to start shortly, then kill the process
        final PendingIntent pendingIntent = PendingIntent.getActivity(
        	this.activity, 123456, new Intent(this.activity, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        ((AlarmManager)this.activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + 100L, pendingIntent);
        // The alarm must already be set here, since nothing runs after exit. FLAG_CANCEL_CURRENT
        // replaces any earlier pending intent with the same request code, 123456.
        System.exit(0);
    }
}
