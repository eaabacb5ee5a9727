package app.ui;

import android.content.Context;

import com.selvonor.countingworkout.SettingsActivity;

public final class SettingsPrefs {
    public static String getSettingString(final Context context, final String s, final String s2) {
        return context.getSharedPreferences("Settings", 0).getString(s, s2);
    }
    
    public static void putSettingString(final SettingsActivity settingsActivity, final String s, final String s2) {
        settingsActivity.getSharedPreferences("Settings", 0).edit().putString(s, s2).commit();
    }

    public static int getSettingInt(final int n, final Context context, final String s) {
        return context.getSharedPreferences("Settings", 0).getInt(s, n);
    }
    
    public static boolean getSettingBoolean(final Context context, final String s) {
        return context.getSharedPreferences("Settings", 0).getBoolean(s, false);
    }
    
    public static void putSettingInt(final int n, final Context context, final String s) {
        context.getSharedPreferences("Settings", 0).edit().putInt(s, n).commit();
    }
}
