/*
 * Runnable that records the purchase by setting REMOVEADS to true in the Settings preferences,
 * then shows a dialog whose yes button restarts the app. The restart schedules MainActivity
 * through AlarmManager about 100 ms ahead, then ends the process with System.exit, so the new
 * launch comes only from the alarm.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.selvonor.countingworkout.MainActivity;
import com.selvonor.countingworkout.SettingsActivity;

public final class PurchaseSuccessHandler implements Runnable {
    public final SettingsActivity activity;
    public PurchaseSuccessHandler(SettingsActivity activity) { this.activity = activity; }

    @Override
    public final void run() {
        SettingsActivity activity = this.activity;
        // commit runs synchronously, so the flag is stored before the dialog's button can kill the
        // process.
        activity.getSharedPreferences("Settings", 0).edit().putBoolean("REMOVEADS", true).commit();
        new AlertDialog.Builder(activity)
                .setMessage("Payment success, app will restart")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Schedule MainActivity to start shortly, then kill the process
                        Intent intent = new Intent(activity, MainActivity.class);
                        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 123456, intent, 335544320);
                        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).set(1, System.currentTimeMillis() + 100L, pendingIntent);
                        // The alarm is set before this call because nothing in the process runs
                        // after it.
                        System.exit(0);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }
}
