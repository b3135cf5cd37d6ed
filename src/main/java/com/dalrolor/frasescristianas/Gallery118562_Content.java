/*
 * Shows one photo at full size, chosen by the "index_position" extra. The base onCreate sets the
 * layout and Up first, then the view is tagged with the asset path and ImageCache is asked for it.
 * On a hit the drawable is set at once. On a miss the cache starts the ImageLoadTask built here,
 * which sets the photo later only if the view's tag still names that path. Up leads back to
 * Gallery118562 while that class is in the build.
 */
package com.dalrolor.frasescristianas;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/** Activity for displaying one photo of the index at full size. */
public class Gallery118562_Content extends AndromoActivity {

    /** Parent checker object used to determine if the gallery can be visited. */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /** Create an activity showing the photo at the "index_position" extra. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come first: the base onCreate calls setContentView() to inflate photo_content, so
        // findViewById(R.id.photo) below would find nothing before it.
        super.onCreate(savedInstanceState);
        this.setToolbarTitle(R.string.Gallery118562_activity_title);
        // A missing extra gives 0, the first photo. A position past the end of the array throws at
        // the next index lookup.
        int position = getIntent().getIntExtra("index_position", 0);
        String[] assets = getResources().getStringArray(R.array.Gallery118562_photo_files);
        String assetName = "Gallery118562/gallery_719208_687679_118562/" + assets[position];
        ImageView photo = findViewById(R.id.photo);
        // Tagged before the lookup, because ImageLoadTask.onPostExecute sets the drawable only
        // when the tag equals assetName.
        photo.setTag(assetName);
        BitmapDrawable drawable = ImageCache.getInstance(this).get(assetName, new ImageLoadTask(photo, assetName));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // A null tag also keeps any load still pending for this view from replacing the photo.
            photo.setTag(null);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[]{Gallery118562.class.getName()};
    }

    @Override
    protected boolean isParentReachable() {
        // Reachable whenever Gallery118562 loads by name; ParentChecker ignores the style
        // argument.
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery118562_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Content";
    }
}
