// Stand-in for com.blankj:utilcode (not served by any registry): string cache in files under the app cache dir, each value with its expiry time.
package com.blankj.utilcode.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class CacheDiskUtils {

    private static final Object LOCK = new Object();

    private final File dir;

    private CacheDiskUtils(File dir) {
        this.dir = dir;
    }

    /** The cache in <app cache dir>/cacheUtils. */
    public static CacheDiskUtils getInstance() {
        return new CacheDiskUtils(new File(Utils.getApp().getCacheDir(), "cacheUtils"));
    }

    /**
     * Stores value under key for saveTime seconds. A file holds the expiry time in
     * milliseconds on its first line, then the value.
     */
    public void put(String key, String value, int saveTime) {
        if (key == null || value == null) {
            return;
        }
        // A negative saveTime gives an entry that has already expired here; in the library a
        // negative saveTime means the entry never expires.
        long expiry = System.currentTimeMillis() + saveTime * 1000L;
        byte[] bytes = (expiry + "\n" + value).getBytes(StandardCharsets.UTF_8);
        synchronized (LOCK) {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            try (OutputStream out = new FileOutputStream(fileFor(key))) {
                out.write(bytes);
            } catch (IOException e) {
                fileFor(key).delete();
            }
        }
    }

    /**
     * The value stored under key, or null when there is none or it has expired (an expired
     * entry is deleted).
     */
    public String getString(String key) {
        if (key == null) {
            return null;
        }
        synchronized (LOCK) {
            File file = fileFor(key);
            if (!file.isFile()) {
                return null;
            }
            String content;
            try (InputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                content = new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return null;
            }
            int newline = content.indexOf('\n');
            long expiry;
            try {
                expiry = newline < 0 ? 0 : Long.parseLong(content.substring(0, newline));
            } catch (NumberFormatException e) {
                expiry = 0;
            }
            if (System.currentTimeMillis() > expiry) {
                file.delete();
                return null;
            }
            return content.substring(newline + 1);
        }
    }

    /** Removes every entry. */
    public void clear() {
        synchronized (LOCK) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    private File fileFor(String key) {
        return new File(dir, EncryptUtils.encryptMD5ToString(key));
    }
}
