package com.selvonor.countingworkout;

import app.ui.SettingsPrefs;

/**
 * The same touch rule as DelayPerSetTouchListener, for the one pause between plans.
 */
public final class DelayPerPlanTouchListener extends DelayPerSetTouchListener {
    public DelayPerPlanTouchListener(SettingsActivity activity) {
        super(activity);
    }

    @Override
    public final void store(int seconds) {
        SettingsPrefs.putSettingInt(seconds, activity, "delayPerPlan");
        SettingsPrefs.putSettingInt(seconds, activity, "spinnerDelayPerPlanSelection");
    }
}
