/*
 * Picks an image from the system gallery and passes it on as a cached file path with its pixel
 * size. The host activity must forward its results to onActivityResult. That method copies the
 * picked content into the cache directory through savePhoto, reads only the bounds, and passes
 * path, width and height through onPhotoSelected to insertImage.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.sina.sinaraider.util.CommonUtils;

import java.io.File;
import java.io.InputStream;

/**
 * 用系统图库选一张图，复制到应用缓存目录，再交出文件路径和宽高
 */
public abstract class PhotoSelectCallback implements PhotoSelectHandler {
    public static final int REQUEST_SELECT_PHOTO = 0x5e1;

    protected final Activity activity;

    public PhotoSelectCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, other request codes and results without a content URI end here
        // silently.
        if (requestCode != REQUEST_SELECT_PHOTO || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        try {
            File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpeg");
            InputStream in = activity.getContentResolver().openInputStream(data.getData());
            try {
                savePhoto(in, file);
            } finally {
                in.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds are read after savePhoto, so a subclass that rewrites the file reports the
            // new size.
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            onPhotoSelected(file.getAbsolutePath(), options.outWidth, options.outHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 保存选中的图：原样复制 */
    protected void savePhoto(InputStream in, File file) throws Exception {
        CommonUtils.copyStream(in, file);
    }

    public void onPhotoSelected(String path, int width, int height) {
        insertImage(path, width, height);
    }

    public abstract void insertImage(String path, int width, int height);
}
