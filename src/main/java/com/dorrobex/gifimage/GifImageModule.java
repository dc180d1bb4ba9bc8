/*
 * Copies an image that the page names by path into storage through ImageUtil and replies with the
 * path of the copy, logging each attempt through LogUtil. saveGIF passes the file's raw bytes,
 * while saveImage passes the bitmap decoded by UZUtility. Both end in callback, which turns an
 * empty result into an error.
 */
package com.dorrobex.gifimage;

import android.text.TextUtils;

import com.dorrobex.encryption.Utils.MouleUtil;
import com.dorrobex.gifimage.utils.ImageUtil;
import com.dorrobex.gifimage.utils.LogUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves a local GIF or image into the image cache folder and replies {path} of the copy.
 */
public class GifImageModule extends UZModule {

    public GifImageModule(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_saveGIF(UZModuleContext moduleContext) {
        // makeRealPath turns the page's path into a file system path before the file is opened.
        String path = moduleContext.makeRealPath(moduleContext.optString("path"));
        try {
            String saved = ImageUtil.saveGIF(Files.readAllBytes(new File(path).toPath()), moduleContext);
            LogUtil.writeToFile("saveGIF " + path + " -> " + saved);
            callback(moduleContext, saved);
        } catch (IOException e) {
            LogUtil.loge("saveGIF " + path + ": " + e);
            MouleUtil.error(moduleContext, "image cannot be loaded");
        }
    }

    public void jsmethod_saveImage(UZModuleContext moduleContext) {
        String path = moduleContext.makeRealPath(moduleContext.optString("path"));
        // There is no exception path here; a failure is reported only through an empty or null
        // saved path.
        String saved = ImageUtil.saveImage(UZUtility.getLocalImage(path), moduleContext);
        LogUtil.writeToFile("saveImage " + path + " -> " + saved);
        callback(moduleContext, saved);
    }

    /** An empty or null path is a copy that could not be made, sent as an error. */
    private void callback(UZModuleContext moduleContext, String path) {
        if (TextUtils.isEmpty(path)) {
            MouleUtil.error(moduleContext, "image cannot be saved");
            return;
        }
        try {
            moduleContext.success(new JSONObject().put("path", path), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
