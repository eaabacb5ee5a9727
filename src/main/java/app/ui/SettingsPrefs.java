/*
 * Static helpers that read and write single values in the private Settings shared preferences
 * file, used by the plan adapter and the settings dialog handlers.
 */
package app.ui;

import android.content.Context;

import com.selvonor.countingworkout.SettingsActivity;

public final class SettingsPrefs {
    public static String getSettingString(final Context context, final String key, final String defaultValue) {
        return context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString(key, defaultValue);
    }
    
    /**
     * commit writes synchronously, which matters because the dialog handlers restart the activity
     * right after saving.
     */
    public static void putSettingString(final SettingsActivity settingsActivity, final String key, final String value) {
        settingsActivity.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static int getSettingInt(final int defaultValue, final Context context, final String key) {
        return context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
    
    /**
     * A missing key reads as false, so an unset REMOVEADS counts as no purchase.
     */
    public static boolean getSettingBoolean(final Context context, final String key) {
        return context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean(key, false);
    }
    
    public static void putSettingInt(final int value, final Context context, final String key) {
        context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
