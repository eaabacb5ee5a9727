package com.selvonor.countingworkout;

import android.app.AlertDialog;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.AdapterView;

import app.ui.RestartAppListener;

/**
 * Stores a newly chosen text-to-speech engine (its index and its name, which MainActivity.onCreate
 * passes to TextToSpeech) and asks to restart the app so the engine is used.
 */
public final class TtsEngineSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SettingsActivity activity;

    public TtsEngineSelectedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selection restored when the screen opens is not a new choice.
        if (activity.preferences.getInt("spinnerSetTTSEngineSelection", 0) == position) {
            return;
        }
        TextToSpeech.EngineInfo engine = MainActivity.tts.getEngines().get(position);
        activity.preferencesEditor.putInt("spinnerSetTTSEngineSelection", position);
        activity.preferencesEditor.putString("setTTSEngineSelectionName", engine.name);
        activity.preferencesEditor.commit();
        new AlertDialog.Builder(activity)
                .setMessage("The app will restart to use " + engine.label)
                .setPositiveButton(android.R.string.yes, new RestartAppListener(activity))
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
