package com.elnevel.tv;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Image cache for Volley's ImageLoader; like the cache MyAdapter builds, it holds up to 10
 * bitmaps by entry count.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache() {
        // The default sizeOf counts each bitmap as 1, so this holds ten bitmaps whatever their
        // size; the eleventh put evicts the least recently used.
        super(10);
    }

    public Bitmap getBitmap(String url) {
        return get(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
