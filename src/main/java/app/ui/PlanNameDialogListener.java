/*
 * Dialog button handler that saves the trimmed EditText text as the name of one plan, under
 * "planName" followed by planIndex, then restarts the SettingsActivity to show it.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.selvonor.countingworkout.SettingsActivity;

public final class PlanNameDialogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
	public final EditText input;
	public final int planIndex;
	
    public PlanNameDialogListener(SettingsActivity settingsActivity, EditText editText, int i) {
    	this.activity = settingsActivity;
        this.input = editText;
        this.planIndex = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newName = input.getText().toString().trim();
        // Empty or blank text leaves both the saved name and the screen untouched.
        if (!newName.isEmpty()) {
            // The index is appended as given, with no offset: for planIndex 2 the key is
            // planName2.
            String key = "planName" + planIndex;
            SettingsPrefs.putSettingString(activity, key, newName); // SAVE TO SharedPreferences
            refresh(activity);
        }
    }
    
    private void refresh(Activity activity) {
        activity.finish(); // Remove current instance
        activity.overridePendingTransition(0, 0); // Remove animations
        activity.startActivity(activity.getIntent()); // Re-add instance
        activity.overridePendingTransition(0, 0); // Remove animations
    }
}
