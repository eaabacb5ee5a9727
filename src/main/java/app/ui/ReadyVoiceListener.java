/*
 * Dialog button handler that saves the trimmed text of an EditText as the readyVoice string
 * setting, then restarts the SettingsActivity so the screen shows the new value.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.selvonor.countingworkout.SettingsActivity;

public final class ReadyVoiceListener implements DialogInterface.OnClickListener {
	public final SettingsActivity activity;
    public final EditText input;
	

	public ReadyVoiceListener(SettingsActivity settingsActivity, EditText et) {
		this.activity = settingsActivity;
		this.input = et;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String newName = input.getText().toString().trim();
		// Blank or whitespace-only input is ignored: nothing is saved and the screen stays as it
		// is.
		if (!newName.isEmpty()) {
			String key = "readyVoice";
			// SAVE TO SharedPreferences
			SettingsPrefs.putSettingString(activity, key, newName);
			refresh(activity);
		}
	}

	/**
	 * Restarts the same activity with its original intent, with transition animations turned off
	 * on both steps.
	 */
	private void refresh(Activity activity) {
		// Remove current instance
		activity.finish();
		// Remove animations
		activity.overridePendingTransition(0, 0);
		// Re-add instance
		activity.startActivity(activity.getIntent());
		// Remove animations
		activity.overridePendingTransition(0, 0);
	}
}
