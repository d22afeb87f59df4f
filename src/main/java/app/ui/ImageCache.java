/*
 * Both the budget and each entry's size are in kilobytes: a 1080×1920 ARGB_8888 bitmap holds
 * 8,294,400 bytes and counts as 8100.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The image loader's memory cache: bitmaps by URL, least recently used dropped first, sized in KB. */
public final class ImageCache extends LruCache<String, Bitmap> {

    /** A cache holding at most maxKb kilobytes of bitmaps. */
    public ImageCache(int maxKb) {
        super(maxKb);
    }

    @Override
    protected int sizeOf(String url, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
