// Stand-in for AndroidUtilCode FileUtils (vendored in MVPArms).
package com.jess.arms.third;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null) return false;
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
