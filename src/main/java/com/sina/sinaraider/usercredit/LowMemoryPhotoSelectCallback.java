/*
 * Shrinks a picked photo after the base class has copied it. The copied file's bounds are read, a
 * power-of-two sample size is chosen so the longer side falls to at most 800 pixels, and the file
 * is overwritten with the downsampled JPEG.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 内存小的机器上选图：缩小解码（边长不超过MAX_SIZE）后另存为JPEG
 */
public abstract class LowMemoryPhotoSelectCallback extends PhotoSelectCallback {
    private static final int MAX_SIZE = 800;

    public LowMemoryPhotoSelectCallback(Activity activity) {
        super(activity);
    }

    @Override
    protected void savePhoto(InputStream in, File file) throws Exception {
        super.savePhoto(in, file);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Integer division is used, e.g. 3000x2000: 3000 and 1500 exceed 800 but 750 does not, so
        // sample is 4 and the result is 750x500.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        // Photos already within 800 pixels keep the unchanged copy.
        if (sample > 1) {
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                out.close();
            }
            bitmap.recycle();
        }
    }
}
