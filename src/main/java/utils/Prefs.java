/*
 * Static helpers read and write preferences through two static fields that start null, so any call
 * before they are assigned throws a NullPointerException.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings: SplashScreen.loadSavedCredentials opens the file and sets preferences and editor. */
public class Prefs {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    /**
     * An absent key yields an empty string; getLong likewise yields 0.
     */
    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public static long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public static void putSelection(String key, int value) {
        editor.putInt(key, value).apply();
    }

    /**
     * Scales by screen density and rounds half up: 3 dp at density 1.5 is 4.5, giving 5 px.
     */
    public static int convertDpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
