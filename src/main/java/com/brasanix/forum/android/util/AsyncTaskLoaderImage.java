package com.brasanix.forum.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads images off the UI thread and keeps them in memory by URL.
 */
public class AsyncTaskLoaderImage {

    private final Map<String, Bitmap> cache = new ConcurrentHashMap<String, Bitmap>();

    public interface BitmapImageCallback {
        void onImageLoaded(Bitmap image, String imageUrl);
    }

    /**
     * The image's URL at the given size: the size name takes the place of "xgsize".
     */
    public static String formatUrl(String url, String size) {
        return url.replace("xgsize", size);
    }

    /**
     * Calls back on the loading thread, with null when the image could not be had.
     */
    public void loadAsync(final String url, final BitmapImageCallback callback) {
        new Thread(() -> {
            Bitmap image = cache.get(url);
            if (image == null) {
                try (InputStream in = new URL(url).openStream()) {
                    image = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // No image to be had: the callback gets null.
                }
                if (image != null) {
                    cache.put(url, image);
                }
            }
            callback.onImageLoaded(image, url);
        }).start();
    }

    /**
     * Forgets this icon at every size, so that it is fetched again.
     */
    public void deleteBimap(String icon) {
        int size = icon.indexOf("xgsize");
        for (String url : cache.keySet()) {
            if (size < 0 ? url.equals(icon)
                    : url.startsWith(icon.substring(0, size)) && url.endsWith(icon.substring(size + 6))) {
                cache.remove(url);
            }
        }
    }
}
