package com.selvonor.countingworkout;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.ui.SettingsPrefs;

/**
 * Opens the rest spinner on the touch that ends on it (the row dispatches an ACTION_UP to it) and
 * only then stores picks, so opening the screen stores nothing. Position = seconds.
 */
public class DelayPerSetTouchListener implements View.OnTouchListener, AdapterView.OnItemSelectedListener {
    public final SettingsActivity activity;

    public DelayPerSetTouchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            Spinner spinner = (Spinner) view;
            spinner.setOnItemSelectedListener(this);
            spinner.performClick();
        }
        return true;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        store(position);
        SettingsActivity.detachSpinnerFromWindow(activity, (Spinner) parent);
    }

    public void store(int seconds) {
        int plan = activity.planSpinner.getSelectedItemPosition() + 1;
        SettingsPrefs.putSettingInt(seconds, activity, "delayPerSet" + plan);
        SettingsPrefs.putSettingInt(seconds, activity, "spinnerDelayPerSetSelection" + plan);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
