package com.dalrolor.frasescristianas;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** What the platform offers for setting the wallpaper. */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /** Whether WallpaperManager, and so setStream, exists (API 5 on). */
    public static boolean hasStreamSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    /** Whether the wallpaper must be set through the system's picker, as WallpaperManager is missing. */
    public static boolean isFallbackNeeded() {
        return !hasStreamSupport();
    }

    /** Shows the system's wallpaper pickers. */
    public static void showFallback(Context context) {
        Intent intent = Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                context.getString(R.string.set_as_chooser_title));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
