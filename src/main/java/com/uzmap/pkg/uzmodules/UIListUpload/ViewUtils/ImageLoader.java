/*
 * Shows remote images in list rows. load sets the placeholder, then fetch downloads the URL once
 * into a file under the app cache and decodes it on a worker thread. The bitmap is then applied on
 * the main thread. A corner of 0 or more shows it rounded through CircleImageView, while the plain
 * ImageView overload passes -1.
 */
package com.uzmap.pkg.uzmodules.UIListUpload.ViewUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.uzmap.pkg.uzmodules.UIListUpload.widget.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads http(s) images off the main thread into a cache file, then shows them; the placeholder
 * shows meanwhile.
 */
public class ImageLoader {
    /**
     * Static, so it is shared by every loader: at most three downloads run at once across all
     * lists.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    /**
     * Posts results to the main looper, because views may only be changed on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Bitmap mPlaceHolderBitmap;

    public void setPlaceHolderBitmap(Bitmap placeHolderBitmap) {
        mPlaceHolderBitmap = placeHolderBitmap;
    }

    public void load(final CircleImageView view, String url, final int corner, String suffix) {
        if (mPlaceHolderBitmap != null) {
            view.setWillRoundedBitmap(mPlaceHolderBitmap, corner);
        }
        fetch(view, url, suffix, corner);
    }

    public void load(ImageView view, String url) {
        // Unlike the other overload, this sets the placeholder even when it is null, which clears
        // the view's old image.
        view.setImageBitmap(mPlaceHolderBitmap);
        fetch(view, url, "", -1);
    }

    /** A corner below 0 shows the bitmap as it is. */
    private void fetch(final ImageView view, final String url, String suffix, final int corner) {
        // The file name is the URL's hash in hex plus the suffix, so a given URL is downloaded
        // once and later loads read the file.
        final File cache = new File(view.getContext().getCacheDir(), "images/" + Integer.toHexString(url.hashCode()) + suffix);
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!cache.exists()) {
                        cache.getParentFile().mkdirs();
                        // Writing to a .part file and renaming it afterwards means an interrupted
                        // download never leaves a partial file under the cache name.
                        File part = new File(cache.getPath() + ".part");
                        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                        part.renameTo(cache);
                    }
                    final Bitmap bitmap = BitmapFactory.decodeFile(cache.getPath());
                    // If the file cannot be decoded, whatever the view already shows stays in
                    // place.
                    if (bitmap == null) {
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the CircleImageView overload passes a corner of 0 or more, so
                            // the cast holds for every call made through load.
                            if (corner < 0) {
                                view.setImageBitmap(bitmap);
                            } else {
                                ((CircleImageView) view).setWillRoundedBitmap(bitmap, corner);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
