package com.dorrobex.imagecliplib;

import java.io.File;

/**
 * File helpers of the clip module.
 */
public class FileUtils {

    /** Deletes everything the folder holds, sub-folders included; the folder itself stays. */
    public static void deleteAllFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteAllFiles(file);
            }
            file.delete();
        }
    }
}
