package com.prinelix.relativity.storage;

import android.os.Environment;

import java.io.File;

/**
 * A folder on external storage, named by the storage identifier, that holds the image cache.
 */
public class Mirrors {

    private static String storageIdentifier;

    public static void setStorageIdentifier(String name) {
        storageIdentifier = name;
    }

    /**
     * The folder's path, without a trailing separator. The folder is made when missing.
     */
    public static String getStoragePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), storageIdentifier);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    public static String[] fileList() {
        return new File(getStoragePath()).list();
    }

    public static void deleteFile(String name) {
        new File(getStoragePath(), name).delete();
    }
}
