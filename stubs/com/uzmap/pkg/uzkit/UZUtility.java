/*
 * Stand-in for the host engine's utilities, which no registry serves: sizes, colours, paths and
 * local files.
 */
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UZUtility {

    public static int dipToPix(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** #rgb, #rrggbb, #aarrggbb, rgb(r,g,b) and rgba(r,g,b,a); anything else is transparent. */
    public static int parseCssColor(String css) {
        String c = css == null ? "" : css.trim().toLowerCase();
        try {
            if (c.startsWith("#") && c.length() == 4) {
                return Color.parseColor("#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2)
                        + c.charAt(3) + c.charAt(3));
            }
            if (c.startsWith("#")) {
                return Color.parseColor(c);
            }
            if (c.startsWith("rgb")) {
                String[] v = c.substring(c.indexOf('(') + 1, c.indexOf(')')).split(",");
                int alpha = v.length > 3 ? Math.round(Float.parseFloat(v[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(v[0].trim()), Integer.parseInt(v[1].trim()),
                        Integer.parseInt(v[2].trim()));
            }
        } catch (RuntimeException e) {
            // not a colour
        }
        return Color.TRANSPARENT;
    }

    /** widget:// against the widget's folder, fs:// against the app's files; others stay. */
    public static String makeRealPath(String path, UZWidgetInfo info) {
        if (path != null && path.startsWith("widget://")) {
            return new File(info.widgetPath, path.substring(9)).getPath();
        }
        if (path != null && path.startsWith("fs://")) {
            return new File(info.fsPath, path.substring(5)).getPath();
        }
        return path;
    }

    public static Bitmap getLocalImage(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public static InputStream guessInputStream(String path) throws IOException {
        return new FileInputStream(path);
    }

    public static String getExternaStoragePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }
}
