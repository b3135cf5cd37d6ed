package com.dalrolor.frasescristianas;

import android.content.Context;
import android.preference.PreferenceManager;

/** Reads the user's settings. */
public final class SettingsHelper {

    private SettingsHelper() {
    }

    /** The display mode of the index screens, from the app's default preferences. */
    public static int getDisplayMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("display_mode", 0);
    }
}
