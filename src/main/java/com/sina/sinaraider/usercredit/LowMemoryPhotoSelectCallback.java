package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 内存小的设备上的选图回调：长边超过 MAX_SIDE 的图片先按比例缩小再插入
 */
public abstract class LowMemoryPhotoSelectCallback extends PhotoSelectHandler {
    static final int MAX_SIDE = 800;

    public LowMemoryPhotoSelectCallback(Activity activity) {
        super(activity);
    }

    @Override
    protected void prepare(File file, int width, int height) throws Exception {
        int sample = 1;
        while (Math.max(width, height) / sample > MAX_SIDE) {
            sample *= 2;
        }
        if (sample > 1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap != null) {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                } finally {
                    out.close();
                }
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                bitmap.recycle();
            }
        }
        insertImage(file.getAbsolutePath(), width, height);
    }
}
