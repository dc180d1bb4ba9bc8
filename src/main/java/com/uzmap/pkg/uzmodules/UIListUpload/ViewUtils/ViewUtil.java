package com.uzmap.pkg.uzmodules.UIListUpload.ViewUtils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.uzmap.pkg.uzmodules.MNStack.Utils;

/**
 * View helpers of the list: state drawables, and the screen's size in the unit of the rect (dp).
 */
public class ViewUtil extends Utils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.heightPixels / metrics.density);
    }
}
