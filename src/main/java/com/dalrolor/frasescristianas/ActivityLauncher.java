package com.dalrolor.frasescristianas;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's screens. */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /** Starts the screen that the intent names from the given activity. */
    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
