// Stand-in for PictureSelector 2.x (library com.github.LuckSiege:PictureSelector): the builder that
// starts the picker. The picker is the system's: ACTION_GET_CONTENT for the gallery, ACTION_IMAGE_CAPTURE
// for the camera (which returns its small picture in the "data" extra).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class PictureSelectionModel {
    private final Activity activity;
    private final boolean camera;
    private boolean compress;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        PictureSelector.compress = compress;
        activity.startActivityForResult(intent, requestCode);
    }
}
