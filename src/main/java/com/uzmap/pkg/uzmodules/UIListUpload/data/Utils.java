package com.uzmap.pkg.uzmodules.UIListUpload.data;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paths, local images, replies and buttons of the list.
 */
public class Utils {

    /** 0 for a local path (widget://, fs:// or a file path), 1 for http(s)://, else -1. */
    public static int checkPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return 1;
        }
        if (path.startsWith("widget://") || path.startsWith("fs://") || path.startsWith("/")) {
            return 0;
        }
        return -1;
    }

    public static Bitmap getBitmapFromLocal(String path, UZWidgetInfo info) {
        return UZUtility.getLocalImage(UZUtility.makeRealPath(path, info));
    }

    /** Sends {eventType, index, btnIndex}; btnIndex is -1 when no button was tapped. */
    public static void callback(UZModuleContext moduleContext, String eventType, int index, int btnIndex) {
        try {
            moduleContext.success(new JSONObject().put("eventType", eventType).put("index", index)
                    .put("btnIndex", btnIndex), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ButtonInfo parseBtnInfo(JSONObject btn) {
        ButtonInfo info = new ButtonInfo();
        info.title = btn.optString("title");
        info.bgColor = btn.optString("bgColor");
        info.titleColor = btn.optString("titleColor");
        info.width = btn.optInt("width");
        return info;
    }
}
