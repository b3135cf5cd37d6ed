// Stand-in for the ad network, which is not part of this build: it loads and shows no ad.
package com.dalrolor.frasescristianas;

import android.app.Activity;
import android.widget.LinearLayout;

/** Stand-in ad loader: leaves the ad slot empty. */
public final class AdLoader {

    private AdLoader() {
    }

    /** Would load an ad into the container; the stand-in leaves it as it is. */
    public static void loadInto(Activity activity, LinearLayout container) {
    }
}
