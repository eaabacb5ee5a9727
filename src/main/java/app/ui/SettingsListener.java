package app.ui;

import com.selvonor.countingworkout.SettingsActivity;

public final class SettingsListener implements c1.b_2 {
    public final SettingsActivity activity;

    public SettingsListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
