package com.dalrolor.frasescristianas;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/** Memory cache of the decoded photos, by asset name; an eighth of the heap at most. */
public final class ImageCache {

    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String name, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount() / 1024 + 1;
                }
            };

    private ImageCache() {
    }

    /** The app's one cache. */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /** The cached drawable of the asset, or null after starting the task that loads it. */
    public BitmapDrawable get(String name, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(name);
        if (drawable == null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String name, BitmapDrawable drawable) {
        cache.put(name, drawable);
    }
}
