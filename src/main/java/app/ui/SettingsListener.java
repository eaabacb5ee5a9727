/*
 * Holds the SettingsActivity for an AcknowledgeListener implementation and declares no methods of
 * its own.
 */
package app.ui;

import com.selvonor.countingworkout.SettingsActivity;

public final class SettingsListener implements billing.tasks.AcknowledgeListener {
    public final SettingsActivity activity;

    public SettingsListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
