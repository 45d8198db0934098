package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片选择：用系统的图片选择器选一张图，复制到应用的缓存目录，再把文件路径与宽高交给 insertImage
 */
public abstract class PhotoSelectHandler {
    public static final int REQUEST_SELECT_PHOTO = 2101;

    protected final Activity activity;

    public PhotoSelectHandler(Activity activity) {
        this.activity = activity;
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SELECT_PHOTO || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null) {
            return;
        }
        try {
            File file = copyToCache(data.getData());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                prepare(file, options.outWidth, options.outHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 选中的图片（已复制到本地）及其宽高 */
    protected void prepare(File file, int width, int height) throws Exception {
        insertImage(file.getAbsolutePath(), width, height);
    }

    public abstract void insertImage(String path, int width, int height);

    private File copyToCache(Uri uri) throws Exception {
        File dir = new File(activity.getCacheDir(), "photo");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpeg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
