package cn.pritavio.loansupermarket.utils.webview;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Starts the picture picker for a page's file input; the result comes back compressed through
 * PictureSelector.obtainMultipleResult.
 */
public class WebPictureUtil {

    public static void selectImageFromGallery(Activity activity, int requestCode) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).compress(true).forResult(requestCode);
    }

    public static void takeImageFromCamera(Activity activity, int requestCode) {
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()).compress(true).forResult(requestCode);
    }
}
