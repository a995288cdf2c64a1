package com.cybevo.jinmicang.utils;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.base.BaseApplication;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of Glide's image caches.
 */
public class GlideCatchUtil {
    private static GlideCatchUtil instance;

    public static synchronized GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    /**
     * Size of the disk cache as text, e.g. "0.00KB", "1.25MB".
     */
    public String getCacheSize() {
        File dir = Glide.getPhotoCacheDir(BaseApplication.context());
        return formatSize(dir == null ? 0 : folderSize(dir));
    }

    /**
     * Must be called on the main thread. Clears the memory cache at once and the disk cache on a worker thread, so it returns before
     * the disk is empty.
     */
    public void clearImageAllCache() {
        final Glide glide = Glide.get(BaseApplication.context());
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }

    private long folderSize(File file) {
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) size += folderSize(f);
        }
        return size;
    }

    private String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1024) return String.format(Locale.CHINA, "%.2fKB", kb);
        double mb = kb / 1024;
        if (mb < 1024) return String.format(Locale.CHINA, "%.2fMB", mb);
        return String.format(Locale.CHINA, "%.2fGB", mb / 1024);
    }
}
