package com.brinedor.read.Utils;

import com.brinedor.read.ReadApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Persistent cache of serialized values, one file per key in the app's cache dir. A missing or
 * unreadable entry reads as null.
 */
public class CacheUtils {

    private static File cacheFile(String key) {
        return new File(ReadApplication.getAppContext().getCacheDir(), key);
    }

    public static Object get(String key) {
        File file = cacheFile(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static String readCache(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    public static void writeCache(Serializable data, String key) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(cacheFile(key)));
            out.writeObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static String loadString(String key) {
        return readCache(key);
    }

    public static void saveString(String data, String key) {
        writeCache(data, key);
    }
}
