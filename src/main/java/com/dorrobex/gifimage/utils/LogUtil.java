/*
 * Thin wrappers over Android's Log under one tag, plus an elapsed-time logger and a debug file
 * that is only appended to. The time logger and the file writer keep static state shared by every
 * caller: the last timestamp and the on/off switch set by setDebug.
 */
package com.dorrobex.gifimage.utils;

import android.util.Log;

import com.dorrobex.gifimage.GifImageModule;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {

    private static final String TAG = GifImageModule.class.getName();
    static long sLastTimeCamp = System.currentTimeMillis();

    private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss",
            Locale.getDefault());

    private static final boolean DEBUG = true;
    private static boolean IN_DEBUG = true;

    /**
     * Prefixing an empty string turns a null msg into the text "null", as in every wrapper here.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void logi(String msg) {
        Log.i(TAG, "" + msg);
    }

    public static void logd(String msg) {
        Log.d(TAG, "" + msg);
    }

    public static void logw(String msg) {
        Log.w(TAG, "" + msg);
    }

    public static void loge(String msg) {
        Log.e(TAG, "" + msg);
    }

    public static void logv(String msg) {
        Log.v(TAG, "" + msg);
    }

    /**
     * Logs whole seconds since the previous call, or since the class loaded on the first call,
     * truncating: calls 2999 ms apart log 2s.
     */
    public static void logTimeCamp(String msg) {
        long current = System.currentTimeMillis();
        int seconds = (int) ((current - sLastTimeCamp) / 1000);
        sLastTimeCamp = current;
        Log.v(TAG, seconds + "s, " + msg);
    }

    private static String nowTimeFormatStr() {
        return formatter.format(new Date());
    }

    public static void setDebug(boolean value) {
        IN_DEBUG = value;
    }

    /**
     * Does nothing after setDebug(false); otherwise logs data and appends the formatted time, a
     * colon, data and a newline to info.log in .timer/, joined to the storage path with no
     * separator added. Any failure is printed and swallowed.
     */
    public final static void writeToFile(String data) {
        if (IN_DEBUG == false)
            return;
        logv(data);
        try {

            String dirPath = UZUtility.getExternaStoragePath() + ".timer/";
            File file = new File(dirPath, "info.log");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try (FileOutputStream fw = new FileOutputStream(file, true)) {
                fw.write((nowTimeFormatStr() + ":" + data + '\n').getBytes());
                fw.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
