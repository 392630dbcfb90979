package com.prinelix.relativity.storage;

import com.google.protobuf.Message;
import com.prinelix.relativity.app.ActivityManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps one protobuf message per class, as a file named after the class in the root activity's
 * files folder, so it lasts across restarts.
 */
public class House {

    public static synchronized void save(Message message) {
        try {
            OutputStream out = new FileOutputStream(getFile(message.getClass()));
            try {
                message.writeTo(out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The kept message of this class, parsed with its static parseFrom(InputStream), or null when none
     * was saved.
     */
    public static synchronized <T extends Message> T get(Class<T> clazz) {
        File file = getFile(clazz);
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                return clazz.cast(clazz.getMethod("parseFrom", InputStream.class).invoke(null, in));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static File getFile(Class<?> clazz) {
        return new File(ActivityManager.getRootFragmentActivity().getFilesDir(), clazz.getName());
    }
}
