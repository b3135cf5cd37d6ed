package com.dalrolor.frasescristianas;

import android.os.Build;

/** What the device lets the app do. */
public final class DeviceCapabilities {

    private DeviceCapabilities() {
    }

    /** Whether the device is an Amazon one, whose launcher does not let apps set the wallpaper. */
    public static boolean isRestricted() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
