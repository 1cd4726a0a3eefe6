// Stand-in for MVPArms DataCleanManager (library MVPArms): size and clearing of the app's cache directories.
package com.jess.arms.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public final class DataCleanManager {
    private DataCleanManager() {
    }

    public static String getTotalCacheSize(Context context) throws Exception {
        double size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[i]);
    }

    public static void clearAllCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long sizeOf(File f) {
        if (f == null) return 0;
        File[] children = f.listFiles();
        if (children == null) return f.length();
        long size = 0;
        for (File c : children) size += sizeOf(c);
        return size;
    }

    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File c : children) {
            clear(c);
            c.delete();
        }
    }
}
