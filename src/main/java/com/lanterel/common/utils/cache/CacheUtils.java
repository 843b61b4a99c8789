/*
 * Stores and loads Java-serialized objects as files in the cache folder, naming each file from the
 * caller's prefix and a hash of the key. Both reads and writes swallow failures, so callers can
 * always treat the cache as optional.
 */
package com.lanterel.common.utils.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Objects kept as serialized files in the app's cache folder, one per prefix and key.
 */
public class CacheUtils {

    private static File file(Context context, String prefix, String key) {
        // The file name uses the key's hashCode in hex, so two keys with equal hash codes under
        // one prefix share one file. A null key is read as "null".
        return new File(context.getCacheDir(), prefix + "_" + Integer.toHexString(String.valueOf(key).hashCode()));
    }

    /**
     * The stored object, or null when there is none or it cannot be read.
     */
    public static Object readObject(Context context, String prefix, String key) {
        File file = file(context, prefix, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static void writeObject(Context context, String prefix, String key, Object value) {
        // A value that cannot be serialized is dropped without writing, and any earlier copy stays
        // in place.
        if (!(value instanceof Serializable)) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, prefix, key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            // The cache is only a shortcut; a failed write leaves the old copy or none.
        }
    }
}
