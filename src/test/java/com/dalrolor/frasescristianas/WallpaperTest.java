/*
 * Tests the "set as wallpaper" item of the thumbnail menu. With the storage permission granted,
 * the photo is copied into a Pictures folder under a name that gets numbered on repeats, a media
 * scan is broadcast, and an ATTACH_DATA chooser is started with the copy's MediaStore URI. Without
 * the permission it is requested with code 2, or a rationale dialog comes first, and a denial
 * writes and starts nothing. When no app takes ATTACH_DATA, the bytes go to
 * WallpaperManager.setStream and a toast confirms once. PhoneMediaStore answers the media
 * authority, RecordingWallpaperManager captures the stream, and setUp resets both before each
 * test.
 */
package com.dalrolor.frasescristianas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Long-press, "Set as wallpaper", and the confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.RecordingWallpaperManager.class)
public class WallpaperTest {

    /** Stands in for the phone's MediaStore, which lets an app that targets SDK 28 write _data. */
    public static class PhoneMediaStore extends ContentProvider {
        /**
         * Kept in insertion order; a path's row id is its index plus one, so the first path
         * inserted gets id 1.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Matches on args[0] alone and ignores the selection text, so callers must pass at
            // least one argument. The cursor has one row for a known path and none otherwise.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            int index = paths.indexOf(args[0]);
            if (index >= 0) {
                // Index plus one, the same id that insert put at the end of its URI.
                cursor.addRow(new Object[]{index + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // Ends in the new count, so the first insert returns .../images/media/1, the URI the
            // grant test expects.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(paths.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Robolectric's own WallpaperManager shadow needs SDK 36 classes; this one records the stream. */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Static so tests can read it without holding the manager; setUp clears it so bytes from
         * an earlier test can't pass a later assertion.
         */
        static byte[] wallpaper;

        @Implementation
        protected static WallpaperManager getInstance(Context context) {
            // newInstanceOf makes a WallpaperManager without running its constructor, so the app's
            // getInstance call succeeds under test.
            return Shadow.newInstanceOf(WallpaperManager.class);
        }

        @Implementation
        protected void setStream(InputStream stream) throws IOException {
            // The whole stream is read so the test can compare it with the asset byte for byte.
            wallpaper = stream.readAllBytes();
        }
    }

    private File folder;

    @Before
    public void setUp() {
        Robolectric.buildContentProvider(PhoneMediaStore.class).create("media");
        RecordingWallpaperManager.wallpaper = null;
        // The folder where the saved copies are expected, under the public Pictures directory.
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Frases Cristianas con Imagen");
    }

    private static void grant() {
        // Called before the flow starts, so the permission check already passes and no request is
        // made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void grantedSavesNumberedCopiesAndOffersThemToSetAs() throws Exception {
        grant();
        Gallery118562 gallery = GalleryTest.launch();
        // Position 1, item 0: the second thumbnail, photo_2.jpg, set as wallpaper.
        GalleryTest.chooseFromContextMenu(gallery, 1, 0);
        assertArrayEquals(GalleryTest.readAsset(gallery, "photo_2.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        // The first broadcast is the media scan of the saved copy.
        Intent scan = shadowOf(gallery).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(new File(folder, "wallpaper.jpg").getPath(), scan.getData().getPath());
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals("Establecer como", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Id 1 comes from PhoneMediaStore's first insert.
        assertEquals("content://media/external/images/media/1", attach.getDataString());
        assertEquals("image/*", attach.getType());

        GalleryTest.chooseFromContextMenu(gallery, 1, 0);
        // A second save of the same photo gets "wallpaper1.jpg", so the first copy is kept.
        assertArrayEquals(GalleryTest.readAsset(gallery, "photo_2.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void askedPermissionSetsOnGrantAndNothingOnDenial() {
        Gallery118562 gallery = GalleryTest.launch();
        GalleryTest.chooseFromContextMenu(gallery, 1, 0);
        // With no grant the permission is requested with code 2, which Robolectric records as the
        // start of a REQUEST_PERMISSIONS activity.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(gallery).getNextStartedActivity().getAction());
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Calling the callback directly stands for the user's answer; after a denial no file
        // exists and no activity starts.
        gallery.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(new File(folder, "wallpaper.jpg").exists());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Granted first, so the permission state agrees with the granted result passed next.
        grant();
        gallery.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void withNoSetAsAppThePhotoGoesToWallpaperManagerAndIsConfirmedOnce() throws Exception {
        grant();
        // With activity checks on, startActivity fails when no app resolves the intent; the
        // assertion below shows the photo then goes to setStream instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery118562 gallery = GalleryTest.launch();
        GalleryTest.chooseFromContextMenu(gallery, 3, 0);
        // Position 3 maps to photo_4.jpg.
        assertArrayEquals(GalleryTest.readAsset(gallery, "photo_4.jpg"), RecordingWallpaperManager.wallpaper);

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Broadcasts are delivered on idle; the first wallpaper change shows the confirmation
        // toast.
        assertEquals("Fondo de pantalla establecido", ShadowToast.getTextOfLatestToast());
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The second change shows no further toast, so only one is shown in all.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void rationaleDialogRequestsThePermissionOnOk() {
        Gallery118562 gallery = GalleryTest.launch();
        // With a rationale due, a dialog comes before any permission request.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        GalleryTest.chooseFromContextMenu(gallery, 1, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is requested until the dialog's OK is pressed.
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK requests the permission with the same code 2 used without a rationale.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }
}
