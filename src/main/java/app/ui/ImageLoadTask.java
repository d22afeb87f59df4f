/*
 * Background job that finds a bitmap for a URL-like string and posts it for display. It first
 * tries a disk cache file keyed by the string, then either decodes an inline data:image Base64
 * payload or downloads the image over HTTP into that cache. A found bitmap goes into the loader's
 * memory cache, is optionally given rounded corners, and is handed to the main-thread handler in a
 * task together with this job. Load failures are swallowed, and nothing is posted when no bitmap
 * results.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageLoadTask
implements Runnable {
    public final ImageView imageView;
    public final ResultHandler2 loader;
    public final String url;
    public final int cornerRadius;

public ImageLoadTask(ResultHandler2 loader, String url, int cornerRadius, ImageView imageView) {
    this.loader = loader;
    this.url = url;
    this.cornerRadius = cornerRadius;
    this.imageView = imageView;
}

@Override
public final void run() {
    String url = this.url;
    ResultHandler2 loader = this.loader;
    File cacheDir = (File) loader.diskCacheDir;
    Bitmap downloaded = null;
    Bitmap bitmap;
    try {
        // The cache file is named by ResultHandler2.md5 of the untrimmed url, the same key the
        // download uses. A missing or undecodable file leaves bitmap null and falls through to a
        // fresh load.
        File file = new File(cacheDir, ResultHandler2.md5(url));
        bitmap = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
    catch (Exception exception) {
        exception.printStackTrace();
        bitmap = null;
    }
    if (bitmap == null) {
        try {
            // A null or blank string, or the literal text null in any letter case, loads nothing.
            if (url != null && !url.trim().isEmpty() && !"null".equalsIgnoreCase(url.trim())) {
                String source = url.trim();
                if (source.startsWith("data:image")) {
                    // 44 is the comma character. The Base64 payload starts after the first comma,
                    // and a data string without a comma loads nothing. Inline images are decoded
                    // only and never written to the disk cache.
                    int commaIndex = source.indexOf(44);
                    if (commaIndex >= 0) {
                        int sampleSize = 1;
                        byte[] bytes = Base64.decode(source.substring(commaIndex + 1).trim(), 0);
                        BitmapFactory.Options bounds = new BitmapFactory.Options();
                        // This first pass reads only the image dimensions and allocates no pixels.
                        // If the bytes cannot be read, the sizes stay at -1, the loop below does
                        // not run, and sampleSize stays 1.
                        bounds.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
                        // Double the sample size until neither side exceeds 1440 px
                        while (bounds.outWidth / sampleSize > 1440 || bounds.outHeight / sampleSize > 1440) {
                            // For a 4000x3000 image: 4000/1 and 4000/2 both exceed 1440, while
                            // 4000/4 = 1000 and 3000/4 = 750 do not, so sampleSize ends at 4.
                            sampleSize *= 2;
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = sampleSize;
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        downloaded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                    }
                } else {
                    // Relative paths are resolved against the backend host. A path with a leading
                    // slash is appended directly to the host, and any other path, such as a.jpg,
                    // goes under the host's media path.
                    if (!source.startsWith("http://") && !source.startsWith("https://")) {
                        if (source.startsWith("/")) {
                            source = "https://app-backend.example".concat(source);
                        } else {
                            source = "https://app-backend.example/media/".concat(source);
                        }
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                    connection.setConnectTimeout(12000);
                    connection.setReadTimeout(12000);
                    connection.setRequestProperty("User-Agent", "QuavabexNativeApp/3.0");
                    int responseCode;
                    // The connection is closed before the error is rethrown, so a failed connect
                    // does not leave it open. The outer catch then swallows the error.
                    try {
                        connection.connect();
                        responseCode = connection.getResponseCode();
                    } catch (Exception exception) {
                        connection.disconnect();
                        throw exception;
                    }
                    // Only status 200 is used. Any other response disconnects and loads nothing.
                    if (responseCode == 200) {
                        // The body is streamed to a .tmp file first. If the download fails
                        // partway, the exception skips the rename, so no partial file ever sits
                        // under the real cache name.
                        File tempFile = new File(cacheDir, ResultHandler2.md5(url) + ".tmp");
                        InputStream inputStream = null;
                        FileOutputStream stream = null;
                        try {
                            inputStream = connection.getInputStream();
                            stream = new FileOutputStream(tempFile);
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = inputStream.read(buffer)) != -1) {
                                stream.write(buffer, 0, read);
                            }
                        }
                        finally {
                            if (stream != null) {
                                try {
                                    stream.close();
                                }
                                catch (Exception exception) {}
                            }
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                }
                                catch (Exception exception) {}
                            }
                            try {
                                connection.disconnect();
                            }
                            catch (Exception exception) {}
                        }
                        File cacheFile = new File(cacheDir, ResultHandler2.md5(url));
                        // If the rename fails, the bitmap is still decoded from the temporary
                        // file, but later runs will not find it under the cache name.
                        downloaded = ResultHandler2.decodeScaledBitmap((tempFile.renameTo(cacheFile) ? cacheFile : tempFile).getAbsolutePath());
                    } else {
                        connection.disconnect();
                    }
                }
            }
        }
        catch (OutOfMemoryError | Exception exception) {
            // A failed load leaves the bitmap empty
        }
        bitmap = downloaded;
    }
    // The memory cache stores the unrounded bitmap under the raw url. Rounding applies only to
    // what is posted, and a radius of zero or less posts the bitmap as it is.
    if (bitmap != null) {
        ((ImageCache) loader.memoryCache).put(url, bitmap);
        int cornerRadius = this.cornerRadius;
        Bitmap shown = cornerRadius > 0 ? ResultHandler2.roundCorners(bitmap, cornerRadius) : bitmap;
        ((Handler) loader.mainHandler).post(new ApiTask(this, shown, 28));
    }
}
}
