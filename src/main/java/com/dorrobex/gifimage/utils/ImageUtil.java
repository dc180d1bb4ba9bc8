/*
 * Writes image data into a cache folder belonging to the app and returns the written file's path.
 * Both save methods ask getImageCacheDir for the folder, create it when missing, and name the file
 * after the current millisecond count plus .gif or .jpg. saveGIF reports any exception, and
 * saveImage a file that cannot be opened, as an empty string instead of throwing.
 */
package com.dorrobex.gifimage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
    
    /**
     * Uses external storage when it is mounted or cannot be removed: the app's external Pictures
     * folder when VersionUtils.isAndroidQ() holds, else its external cache folder; otherwise the
     * internal cache folder. Only the path string is returned and the folder may not exist yet, so
     * callers create it.
     */
    public static String getImageCacheDir(Context context) {
        final String cacheDirPath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (VersionUtils.isAndroidQ()) {
                cacheDirPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
            } else {
                cacheDirPath = context.getExternalCacheDir().getPath();
            }
        } else {
            cacheDirPath = context.getCacheDir().getPath();
        }
        return cacheDirPath;
    }
    
    /**
     * Copies bGif byte by byte through a buffered reader into an in-memory buffer, then writes
     * that buffer to the file in one call. Returns the file's path, or an empty string if any step
     * throws, for example a null bGif.
     */
    public static String saveGIF(byte[] bGif, UZModuleContext context){
        InputStream is = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream byos = null;
        FileOutputStream os = null;
        String cacheDirPath = getImageCacheDir(context.getContext());
        File targetFile = new File(cacheDirPath);
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        File file =  new File(cacheDirPath, System.currentTimeMillis() + ".gif");
        try {
            is = new ByteArrayInputStream(bGif);
            bis = new BufferedInputStream(is);
            byos = new ByteArrayOutputStream();
            int i;
            while ((i = bis.read()) != -1) {
                byos.write(i);
            }
            os = new FileOutputStream(file);
            os.write(byos.toByteArray());
            os.flush();
            os.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            // As saveImage does, "" tells that the file could not be written.
            return "";
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getPath();
    }
    
    /**
     * Compresses the bitmap as JPEG at full quality 100; the path is handed back only after the
     * finally block has flushed and closed the stream.
     */
    public static String saveImage(Bitmap bmp,UZModuleContext context){
        if(bmp == null){
            return null;
        }
        FileOutputStream out = null;
        String cacheDirPath = getImageCacheDir(context.getContext());
        File folder = new File(cacheDirPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(cacheDirPath, System.currentTimeMillis() + ".jpg");
        try {
             out = new FileOutputStream(file);
            Log.i("asher"," bitmap outPutStream - " + out);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        
    }
}
