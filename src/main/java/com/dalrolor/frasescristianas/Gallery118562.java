/*
 * Shows a grid of bundled photo thumbnails, opens a detail screen when one is tapped, and offers
 * setting a wallpaper or sharing from a long-press context menu. onCreate sizes square thumbnails
 * from the display width, then builds a grid layout manager and a PhotoAdapter that loads
 * thumbnails through ImageCache. Taps return through PhotoClickListener to onPhotoClick. Each
 * context menu item carries its action in the group id and the entry position in the item id, and
 * onContextItemSelected dispatches on them. The wallpaper action first checks the external storage
 * permission and keeps selectedPosition so onRequestPermissionsResult can resume it;
 * setAsWallpaper then either streams the asset to WallpaperManager or copies it to public Pictures
 * and opens a system chooser, while a receiver registered in onCreate and removed in onDestroy
 * confirms the change.
 */
package com.dalrolor.frasescristianas;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Activity for displaying an index of individual photos. */
public class Gallery118562 extends AndromoActivity implements PhotoClickListener {

    /** Whether sharing is offered in the context menu. */
    private static boolean canShare = true;

    /** Whether setting the wallpaper is offered in the context menu. */
    private static boolean canSetWallpaper = !DeviceCapabilities.isRestricted();

    /** Parent checker object used to determine if this activity can be visited. */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /** Adapter for the RecyclerView. */
    PhotoAdapter adapter;

    /** RecyclerView used to display the view. */
    protected RecyclerView recyclerView;

    /** Layout manager attached to the recycler. */
    protected RecyclerView.LayoutManager layoutManager;

    /** Request code that is deferred until after permissions are validated. */
    int pendingRequestCode;

    /** Entry position that has been selected by a long click. */
    private int selectedPosition;

    /** Display mode used for the list. */
    int displayMode = -1;

    /** Last index position. */
    private int lastIndex = -1;

    /** Flag indicating if we are waiting for a broadcast of a change to the wallpaper. */
    private boolean wallpaperPending = false;

    /** Broadcast receiver used to listen for changes to the wallpaper. */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /** Computed size of the thumbnails in the view mode. */
    private int thumbnailSize = 0;

    /** Number of columns in the view mode. */
    private int columnCount = 0;

    /** Layout type used for the list (0 linear, 1 grid). */
    private int layoutType = LinearLayoutManager.VERTICAL;

    /** Receives notifications when the wallpaper is changed. */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The flag limits the toast to changes this screen asked for, so wallpaper changes
            // made elsewhere show nothing. Clearing it means each request shows at most one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /** Save the image at the given position and name to the public gallery. */
    private Uri saveImageToGallery(int position, boolean wallpaper) {
        Uri resultUri = null;
        String photoFilePath = getPhotoPath(position);
        if (photoFilePath != null && photoFilePath != "") {
            Uri assetUri = Uri.parse(photoFilePath);
            if (assetUri != null) {
                String lastPathSegment = assetUri.getLastPathSegment();
                // The extension is everything from the last dot, so "rose.jpg" gives ".jpg".
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                String prefix = lastPathSegment;
                if (wallpaper) {
                    prefix = "wallpaper";
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                    } else {
                        extension = ".jpg";
                    }
                } else {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        prefix = "image";
                        extension = ".jpg";
                    }
                }
                File path = null;
                // The public Pictures directory lookup exists from API 8 onward. Older devices
                // build the same Pictures subfolder path by hand under the root of external
                // storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    path = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator +
                            "Frases Cristianas con Imagen");
                } else {
                    path = new File(Environment.getExternalStorageDirectory() + File.separator +
                            Environment.DIRECTORY_PICTURES + File.separator +
                            "Frases Cristianas con Imagen");
                }
                if (!path.exists()) {
                    path.mkdirs();
                }
                String directory = path.getAbsolutePath();
                String fileUriString = null;
                if (directory != null) {
                    // The name is chosen before any bytes are written, so an existing image in the
                    // folder is never overwritten.
                    fileUriString = buildUniqueFileUri(directory, prefix, extension);
                }
                File targetFile = null;
                if (fileUriString != null) {
                    resultUri = Uri.parse(fileUriString);
                    if (resultUri != null) {
                        targetFile = new File(resultUri.getPath());
                    }
                }
                if (targetFile != null) {
                    try {
                        // The copy reads the asset through a file descriptor opened from the APK's
                        // assets, using the full path from getPhotoPath.
                        copyAssetToFile(getResources().getAssets().openFd(photoFilePath), targetFile);
                        // The scan request asks the media scanner to index the new file. The scan
                        // runs asynchronously, so setAsWallpaper can query MediaStore before the
                        // row exists and then inserts it itself.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so the caller finds no file to offer.
                        targetFile.delete();
                    }
                }
            }
        }
        return resultUri;
    }

    /** Generate a unique file URI given a path, name, and extension. */
    private static String buildUniqueFileUri(String path, String name, String extension) {
        String fileName = name + extension;
        File file = new File(path, fileName);
        int count = 0;
        while (file.exists()) {
            count++;
            fileName = name + count + extension;
            file = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }

    /** Copy an asset file to the local file system using the given file descriptor. */
    private static void copyAssetToFile(AssetFileDescriptor assetFD, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Copies in 8 KB chunks until read returns -1 at end of stream, writing only the bytes
            // actually read in each pass.
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFD.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed in finally so the descriptor and output file are released on
            // success and on failure. A close failure is rethrown so the caller treats the copy as
            // failed.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /** Returns the path to the photo at the given position. */
    private String getPhotoPath(int position) {
        // Reads the full-size file list, which is a different array from the thumbnail list the
        // adapter shows. The same position must therefore name the same photo in both arrays. An
        // empty entry yields "", and callers treat that as no photo.
        Resources resources = getResources();
        String[] assets = resources.getStringArray(R.array.Gallery118562_photo_files);
        if (!"".equals(assets[position])) {
            // The folder prefix is the same one PhotoAdapter uses for thumbnails, giving an asset
            // path relative to the APK assets root.
            return "Gallery118562/gallery_719208_687679_118562/" + assets[position];
        } else {
            return "";
        }
    }

    /** Attempts to set the photo provided as the background image. */
    @SuppressWarnings("deprecation")
    private void setAsWallpaper(int position) {
        if (canSetWallpaper) {
            // One of two strategies is chosen here: stream the asset straight into
            // WallpaperManager, or hand a MediaStore image to another app through a chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.hasStreamSupport()) {
                String photoFilePath = getPhotoPath(position);
                if (photoFilePath != null && photoFilePath != "") {
                    // The pending flag is raised before setStream, so the wallpaper-changed
                    // broadcast finds it set and shows the success toast. It is lowered again if
                    // opening or streaming the asset fails.
                    wallpaperPending = true;
                    try (InputStream stream = getResources().getAssets().open(photoFilePath)) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(stream);
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (canSetWallpaper) {
                String photoFilePath = getPhotoPath(position);
                if (photoFilePath != null && photoFilePath != "") {
                    // The copy in public Pictures gives other apps a real image to read, which the
                    // chooser path needs.
                    Uri file = saveImageToGallery(position, canSetWallpaper);
                    File imageFile = new File(file.getPath());
                    String imagePath = imageFile.getAbsolutePath();
                    ContentResolver contentResolver = getContentResolver();
                    // Looks up an existing MediaStore row whose DATA column equals the copied
                    // file's absolute path, asking only for its _ID.
                    Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{imagePath}, null);
                    Uri imageUri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        // A row id of 42, for example, becomes the images content URI with "/42"
                        // appended.
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    } else if (imageFile.exists()) {
                        // If no row exists yet but the copy is on disk, a row with only the file
                        // path is inserted, and its URI is used.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, imagePath);
                        imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    // The cursor is closed whether or not a row was found. A null cursor skips
                    // both the lookup and the close.
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (imageUri != null) {
                        // ACTION_ATTACH_DATA with an image type lets the user pick an app that
                        // uses the image, such as a wallpaper setter. The read and write grants
                        // let that app open the MediaStore URI.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(imageUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // The chooser is started as a new task.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            // With no app to receive the image, a helper-provided fallback is
                            // shown when WallpaperHelper requires one. Otherwise the asset is
                            // streamed into WallpaperManager directly, as in the first branch.
                            if (WallpaperHelper.isFallbackNeeded()) {
                                WallpaperHelper.showFallback(this);
                            } else {
                                try {
                                    if (photoFilePath != null && photoFilePath != "") {
                                        wallpaperPending = true;
                                        try (InputStream stream = getResources().getAssets().open(photoFilePath)) {
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            wallpaperManager.setStream(stream);
                                            getActivityTitleForAnalytics();
                                        } catch (IOException iox) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                    // Ignored
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPhotoClick(int position) {
        // The detail activity class is looked up by name at run time. If the class cannot be
        // loaded, the tap does nothing.
        Class contentType = null;
        try {
            contentType = Class.forName("com.dalrolor.frasescristianas.Gallery118562_Content");
        } catch (ClassNotFoundException cnfe) {
            contentType = null;
        }
        if (contentType != null) {
            Intent intent = new Intent(this, contentType);
            // CLEAR_TOP reuses an existing instance of the detail activity higher in the back
            // stack instead of stacking another copy. The tapped position goes in the
            // "index_position" extra.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        }
    }

    /** RecyclerView adapter for displaying the list of items. */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /** Array resource id for the photo index. */
        int photoArrayResId;

        /** Cached layout inflater from the context. */
        private final LayoutInflater inflater;

        /** Image cache used for loading thumbnails. */
        private ImageCache imageCache = null;

        /** Cached application resources. */
        Resources resources;

        /** Thumbnail size in pixels. */
        private int thumbnailSize;

        /** Cached array of file names. */
        String[] fileNames;

        /** Click listener to use for this adapter entry. */
        private PhotoClickListener clickListener;

        /** Create the adapter. */
        public PhotoAdapter(Context context, int theThumbnailSize, PhotoClickListener listener) {
            // Thumbnails come from the index file list, not the full-size list used by
            // getPhotoPath. Its length fixes the item count.
            photoArrayResId = R.array.Gallery118562_photo_index_files;
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(photoArrayResId);
            thumbnailSize = theThumbnailSize;
            clickListener = listener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every entry inflates the same grid entry layout, and the holder receives the square
            // thumbnail size computed in onCreate.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoAdapter.PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder vh = (PhotoViewHolder) holder;
            if (vh != null) {
                if (vh.thumbnail != null) {
                    // Builds the thumbnail's asset path from the same folder prefix used for
                    // full-size photos.
                    String assetName = "Gallery118562/gallery_719208_687679_118562/" + fileNames[position];
                    ImageLoadTask task = new ImageLoadTask(vh.thumbnail, assetName);
                    // The tag records which asset this recycled view is waiting for, and it is set
                    // before the cache is asked. On a cache hit the drawable is applied at once
                    // and the tag is cleared, so no pending asset stays recorded for the view.
                    vh.thumbnail.setTag(assetName);
                    BitmapDrawable drawable = imageCache.get(assetName, task);
                    if (drawable != null) {
                        vh.thumbnail.setImageDrawable(drawable);
                        vh.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        /** An entry in the index. */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            /** Click listener to use for this menu entry. */
            private PhotoClickListener clickListener;

            /** Thumbnail view. */
            ImageView thumbnail = null;

            /** Instantiate a gallery index entry object. */
            public PhotoViewHolder(View theView, int thumbSize, PhotoClickListener listener) {
                super(theView);
                clickListener = listener;
                theView.setOnClickListener(this);
                // A context menu listener is attached only when at least one action would appear
                // in it.
                if (canSetWallpaper || canShare) {
                    theView.setOnCreateContextMenuListener(this);
                }
                thumbnail = theView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces the thumbnail to a square of thumbSize pixels using LinearLayout
                    // parameters.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(lp);
                }
            }

            @Override
            public final void onClick(View theView) {
                if (clickListener != null) {
                    // The position is read at click time, so it reflects where the holder
                    // currently sits in the adapter.
                    int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The entry position is stored as each menu item's id, and the group id encodes
                // the action: Menu.FIRST for wallpaper and Menu.FIRST + 2 for share.
                // onContextItemSelected decodes both.
                int thisPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(Menu.FIRST, thisPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(Menu.FIRST + 2, thisPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery118562_activity_title);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The names of activities that may act as this screen's parent come from a string array
        // resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** Create action bar menu. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /** Handle a selection from the context menu of an index entry. */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id holds the entry position set in onCreateContextMenu, and the group id
        // selects the action below.
        int entryIndex = item.getItemId();
        // getAdapterPosition gives NO_POSITION when the holder has no position. Such items go to
        // the superclass.
        if (entryIndex == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case Menu.FIRST + 2:
                if (canShare) {
                    Intent shareIntent = null;
                    if (canShare) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        // Shares the original asset through a content URI built from the provider
                        // authority and the asset path, wrapped in a chooser titled from
                        // resources. An entry without a path starts nothing, but the selection is
                        // still reported as handled.
                        String photoFilePath = getPhotoPath(entryIndex);
                        if (photoFilePath != null && photoFilePath != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.dalrolor.frasescristianas.provider.FileAssetProvider/" + photoFilePath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                        return true;
                    }
                }
                break;
            case Menu.FIRST:
                if (canSetWallpaper) {
                    // The request code and position are kept in fields because the permission
                    // result arrives later in a separate callback that has no other way to know
                    // which entry was chosen.
                    pendingRequestCode = 2;
                    selectedPosition = entryIndex;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When Android says a rationale should be shown, an explanation dialog
                        // comes first, and only its OK button requests the permission, using the
                        // same request code 2. Cancel leaves the request unmade.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String explanation = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery118562.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(explanation);
                            builder.setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
                            return true;
                        } else {
                            // The direct request also uses code 2, which
                            // onRequestPermissionsResult matches to resume the wallpaper action.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        // With permission already granted, the wallpaper is set immediately for
                        // the stored position.
                        setAsWallpaper(selectedPosition);
                    }
                }
                break;
            case Menu.FIRST + 1:
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array means the request was interrupted. Only the first result
                // is checked because a single permission was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected boolean isParentReachable() {
        // Reachability is delegated to the shared static checker, keyed with "material".
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /** Create an activity. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, so it is listening for
        // the whole life of the activity.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        // The value -1 marks the display mode as not yet loaded, so the saved setting is read only
        // once.
        if (this.displayMode == -1) {
            this.displayMode = SettingsHelper.getDisplayMode(this);
        }
        this.setToolbarTitle(R.string.Gallery118562_activity_title);
        this.recyclerView = this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The first size guess is a third of the shorter screen side. The column count is then
            // rounded up so whole columns fill the width, and the size is recomputed to fit
            // exactly. For 1080x1920: min(360, 640) = 360, 1080 / 360 = 3 with no remainder, so
            // there are 3 columns of 360. For 1000x1800: 333 gives 3 columns with a remainder,
            // which rounds up to 4 columns of 250. For 1920x1080: 360 gives 5.33, which rounds up
            // to 6 columns of 320.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (display.getWidth() / (double) thumbnailSize)) {
                columnCount++;
            }
            this.thumbnailSize = display.getWidth() / columnCount;
            this.recyclerView.setHasFixedSize(true);
            // layoutType holds LinearLayoutManager orientation constants. VERTICAL selects a grid
            // with the computed column count, and any other value selects a single-column list.
            switch (layoutType) {
                case LinearLayoutManager.HORIZONTAL:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case LinearLayoutManager.VERTICAL:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            // Spacing between cells is added only for the grid layout.
            if (layoutType == LinearLayoutManager.VERTICAL) {
                this.recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }
            this.recyclerView.setAdapter(adapter);
        }
        // An ad is loaded into the content ad container once the list is set up.
        AdLoader.loadInto(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // A delayed ad load fills the same container that onCreate uses.
        AdLoader.loadInto(this, findViewById(R.id.contentAdLayout));
    }

    /** Set the activity content from a layout resource. */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }
}
