/*
 * Checks that long-pressing the third thumbnail and choosing Share offers the photo through
 * FileAssetProvider. The test reads the menu labels, unwraps the chooser to the ACTION_SEND
 * intent, and reads its content URI back through the resolver to compare bytes with the asset. A
 * second test shows that a path with no asset fails with FileNotFoundException.
 */
package com.dalrolor.frasescristianas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

/** Long-press, Share, and the app's provider serves the photo. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareOffersTheAssetThroughTheAppsProvider() throws Exception {
        Gallery118562 gallery = GalleryTest.launch();
        // Position 2, item 1: the third thumbnail and "Compartir".
        AlertDialog menu = GalleryTest.chooseFromContextMenu(gallery, 2, 1);
        assertEquals("Foto", shadowOf(menu).getTitle().toString());
        assertEquals("Establecer como fondo de pantalla", shadowOf(menu).getAdapter().getItem(0).toString());
        assertEquals("Compartir", shadowOf(menu).getAdapter().getItem(1).toString());
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Compartir con", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Position 2 maps to photo_3.jpg, since file numbers start at 1. The authority is the
        // provider's class name, and the path is the asset path that openAssetFile strips of its
        // leading slash.
        assertEquals("content://com.dalrolor.frasescristianas.provider.FileAssetProvider/"
                + "Gallery118562/gallery_719208_687679_118562/photo_3.jpg", stream.toString());
        // Reading the URI goes through openAssetFile, so equal bytes show that the whole asset is
        // served unchanged.
        assertArrayEquals(GalleryTest.readAsset(gallery, "photo_3.jpg"),
                gallery.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test(expected = FileNotFoundException.class)
    public void providerRefusesAPathWithNoAsset() throws Exception {
        // No activity is needed: the resolver reaches the provider directly, and the missing
        // asset's IOException comes back as FileNotFoundException.
        RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(
                "content://com.dalrolor.frasescristianas.provider.FileAssetProvider/Gallery118562/none.jpg"));
    }
}
