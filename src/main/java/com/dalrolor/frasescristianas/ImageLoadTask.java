package com.dalrolor.frasescristianas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo from the assets off the main thread and caches it. The view gets it only while
 * its tag still names that asset, as a recycled view may wait for another one by then.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView imageView;

    private final String assetName;

    public ImageLoadTask(ImageView imageView, String assetName) {
        this.imageView = imageView;
        this.assetName = assetName;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream stream = imageView.getContext().getAssets().open(assetName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
            ImageCache.getInstance(imageView.getContext()).put(assetName, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && assetName.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
