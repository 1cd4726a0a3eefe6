// Stand-in for PictureSelector 2.x (library com.github.LuckSiege:PictureSelector): create(activity)
// .openGallery/openCamera(...).compress(true).forResult(code) starts the system picker (see
// PictureSelectionModel); obtainMultipleResult reads the picker's answer into one LocalMedia whose
// compress path is a JPEG copy (longest side at most 1280 px, else the raw bytes) in
// <cache>/picture_compress. create() keeps the application context to read the answer with.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final int MAX_SIDE = 1280;
    private static Context appContext;
    static boolean compress;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || appContext == null) return result;
        try {
            File dir = new File(appContext.getCacheDir(), "picture_compress");
            dir.mkdirs();
            File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri uri = data.getData();
            if (uri != null) {
                byte[] bytes = readAll(appContext.getContentResolver().openInputStream(uri));
                Bitmap bitmap = compress ? decodeScaled(bytes) : null;
                try (OutputStream os = new FileOutputStream(out)) {
                    if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                    else os.write(bytes);
                }
                result.add(new LocalMedia(uri.toString(), out.getAbsolutePath()));
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                try (OutputStream os = new FileOutputStream(out)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 80, os);
                }
                result.add(new LocalMedia(out.getAbsolutePath(), out.getAbsolutePath()));
            }
        } catch (Exception e) {
            result.clear();
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try (InputStream is = in; ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) bos.write(buf, 0, n);
            return bos.toByteArray();
        }
    }

    private static Bitmap decodeScaled(byte[] bytes) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) sample *= 2;
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }
}
