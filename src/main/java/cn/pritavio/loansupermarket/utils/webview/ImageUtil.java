/*
 * Resolves a folder for saved pictures through the app-wide context from Utils.
 */
package cn.pritavio.loansupermarket.utils.webview;

import android.content.Context;
import android.os.Environment;

import com.jess.arms.third.Utils;

import java.io.File;

public class ImageUtil {

    /** The app's pictures dir (external files, else internal cache), created if missing. */
    public static String getDirPath() {
        Context context = Utils.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage isn't available.
        if (dir == null) {
            dir = new File(context.getCacheDir(), "pictures");
        }
        if (!dir.exists()) {
            // Creates any missing parent folders too.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
