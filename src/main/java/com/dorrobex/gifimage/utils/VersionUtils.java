package com.dorrobex.gifimage.utils;

import android.os.Build;

public class VersionUtils {

    /** True from Android 10 (Q) on. */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
