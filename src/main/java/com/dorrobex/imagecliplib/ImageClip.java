/*
 * Exposes image tools to the web layer: crop a rectangle, crop to a rounded or round shape, read
 * an image's size, and clear saved output. Each jsmethod_ call turns the given path into a real
 * path, loads it with UZUtility.getLocalImage, and reports back through moduleContext.success with
 * a JSON object, or through MouleUtil.error with a message. Clip and round results go to the
 * imageClip folder under the app's files folder, named by the current millisecond count with no
 * extension, and clearCache empties that same folder.
 */
package com.dorrobex.imagecliplib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dorrobex.encryption.Utils.MouleUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageClip extends UZModule {

    /**
     * Field initializers run after super(webView), so context() is called once the base module is
     * built; every method that writes or clears files uses this folder.
     */
    private String SAVE_DIR = context().getFilesDir() + "/imageClip/";

    public ImageClip(UZWebView webView) {
        super(webView);
    }



    /**
     * Without "rect" the crop is 50x50 at 0,0. Missing keys fall back to 0 for x and y and 50 for
     * w and h. x+w and y+h must stay within the image, or createBitmap throws and an error is sent.
     */
    public void jsmethod_clip(UZModuleContext moduleContext) {
        String path = moduleContext.optString("path");
        int x = 0;
        int y = 0;
        int w = 50;
        int h = 50;
        // A rect object replaces all four defaults: {"x":10} gives x 10, y 0, w 50, h 50.
        JSONObject rectObject = moduleContext.optJSONObject("rect");
        if (rectObject != null)
        {
            x = rectObject.optInt("x");
            y = rectObject.optInt("y");
            w = rectObject.optInt("w", 50);
            h = rectObject.optInt("h", 50);
        }
    
        File saveDir = new File(SAVE_DIR);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        // If the image cannot be loaded, or the clip cannot be saved, an error is sent.
        Bitmap resource = UZUtility.getLocalImage(moduleContext.makeRealPath(path));
        if (resource != null)
        {	
            try {
                // Crops without a matrix; with a 100x80 image, x 60 and w 50 run past the width,
                // so createBitmap throws IllegalArgumentException, caught below.
                Bitmap result = Bitmap.createBitmap(resource,x,y,w,h, null, true);
                File file = new File(saveDir, System.currentTimeMillis() + "");
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    // The output format follows the source path's ending, so the saved clip keeps
                    // PNG transparency only when the path ends in png.
                    result.compress(getFileType(path), 100, fileOutputStream);
                }
                JSONObject resultObj = new JSONObject();
                try {
                    resultObj.put("path", file.getAbsolutePath());
                    moduleContext.success(resultObj, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
                MouleUtil.error(moduleContext, "image cannot be clipped or saved");
            }
        } else {
            MouleUtil.error(moduleContext, "image cannot be loaded");
        }
    }

    /**
     * The check is case-sensitive and looks only at the final characters: a.png gives PNG, while
     * a.PNG, a.webp and a null path give JPEG.
     */
    public Bitmap.CompressFormat getFileType(String path) {
        if (path != null && path.endsWith("png")) {
            return Bitmap.CompressFormat.PNG;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    /*
     * 获取圆形裁剪图片
     */
    public void jsmethod_getRoundBitmap(UZModuleContext moduleContext) {
        String path = moduleContext.makeRealPath(moduleContext.optString("path"));
        // -1 when radius is absent, which makes toRoundBitmap draw a full circle.
        double radius = moduleContext.optDouble("radius", -1);
        Bitmap resource = UZUtility.getLocalImage(path);
        if (resource != null) {
            File saveDir = new File(SAVE_DIR);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            try {
                Bitmap roundBitmap = toRoundBitmap(resource, (float) radius);
                File targetFile = new File(saveDir, System.currentTimeMillis() + "");
                // Always PNG, so the corners outside the round mask stay transparent.
                try (FileOutputStream out = new FileOutputStream(targetFile)) {
                    roundBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                JSONObject resultObj = new JSONObject();
                resultObj.put("path", targetFile.getAbsolutePath());
                moduleContext.success(resultObj, false);
            } catch (Exception e) {
                e.printStackTrace();
                MouleUtil.error(moduleContext, "image cannot be saved");
            }
        } else {
            MouleUtil.error(moduleContext, "image cannot be loaded");
        }
    }


    /*
     * 获取图片大小
     */
    public void jsmethod_getImageSize(UZModuleContext moduleContext) {
        Bitmap bitmap = UZUtility.getLocalImage(moduleContext.makeRealPath(moduleContext.optString("path")));
        if (bitmap == null) {
            MouleUtil.error(moduleContext, "image cannot be loaded");
            return;
        }
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("w", bitmap.getWidth());
            resultObj.put("h", bitmap.getHeight());
            moduleContext.success(resultObj, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes a centred square of the shorter side, paints an opaque rounded-rect mask of that
     * square, then draws the bitmap through SRC_IN so only pixels inside the mask keep colour. A
     * radius above 0 sets the corner radius; otherwise it is half the side, giving a circle.
     * Example: 300x200 gives side 200, clip 50, source columns 50 to 250 and a 200x200 output with
     * radius 100.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, float radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int roundPx = 0;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;

        if (width <= height) {
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            // Integer division happens before the float cast: a 301x200 image gives clip 50 and
            // source columns 50 to 251, so 201 columns are scaled into 200.
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right,
                (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top,
                (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // Clears the new bitmap to fully transparent so everything outside the mask stays
        // transparent after SRC_IN.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        if (radius > 0) {
            canvas.drawRoundRect(rectF, radius, radius, paint);
        } else {
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        }
        // Set after the mask is drawn, so the mask is painted normally and only the bitmap drawing
        // is limited to it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * Reports status true when deletion returns without throwing and status false otherwise, both
     * through success, so callers check the status field rather than an error callback.
     */
    public void jsmethod_clearCache(UZModuleContext moduleContext){
        try {
            FileUtils.deleteAllFiles(new File(SAVE_DIR));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status",true);
            moduleContext.success(jsonObject,false);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status",false);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            moduleContext.success(jsonObject,false);
        }

    }
}
