/*
 * Launch checks for the thumbnail gallery, plus helpers that the other test classes reuse.
 * launch() makes AsyncTask loads run at once, so thumbnails are decoded by the time it returns.
 * chooseFromContextMenu() long-presses a thumbnail and picks a menu item. readAsset() gives the
 * expected bytes of a photo asset. The test checks the title, that Up is absent, the column count,
 * and each thumbnail's decoded and laid-out width.
 */
package com.dalrolor.frasescristianas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

/** Launching the app opens the gallery of thumbnails. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Starts the launcher activity and runs the image loads it started. */
    static Gallery118562 launch() {
        // Runs every AsyncTask on the calling thread, so doInBackground finishes before the call
        // returns; onPostExecute is still posted, hence the idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() takes the activity through create, start and resume, so the grid is laid out.
        Gallery118562 gallery = Robolectric.buildActivity(Gallery118562.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    /** Long-presses the thumbnail at the position and picks the context menu's item at index. */
    static AlertDialog chooseFromContextMenu(Gallery118562 gallery, int position, int index) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // getChildAt counts visible children, which match adapter positions only while the grid is
        // unscrolled, as it is right after launch.
        recycler.getChildAt(position).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Items are picked by index: 0 is setting the wallpaper and 1 is sharing, as ShareTest
        // checks.
        shadowOf(menu).clickOnItem(index);
        // Runs the work the chosen item posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** The bytes of the photo asset of the given file name. */
    static byte[] readAsset(Gallery118562 gallery, String name) throws IOException {
        // The same asset folder that Gallery118562_Content and the shared URI use.
        return gallery.getAssets().open("Gallery118562/gallery_719208_687679_118562/" + name).readAllBytes();
    }

    @Test
    public void launchShowsTitleAndOneDecodedThumbnailPerIndexEntry() {
        Gallery118562 gallery = launch();
        assertEquals("Galería de frases", gallery.getSupportActionBar().getTitle().toString());
        // The launcher screen shows no Up arrow.
        assertFalse((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Robolectric's 320x470 display: min(106, 156) = 106, 320 / 106 rounds up to 4 columns.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(4, recycler.getChildCount());
        for (int i = 0; i < 4; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            BitmapDrawable drawable = (BitmapDrawable) thumbnail.getDrawable();
            // The decoded bitmap keeps its own width of 96 px, while the layout sizes the view to
            // 80; the two are checked apart.
            assertEquals(96, drawable.getBitmap().getWidth());
            assertEquals(80, thumbnail.getLayoutParams().width);
        }
    }
}
