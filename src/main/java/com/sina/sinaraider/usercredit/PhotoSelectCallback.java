package com.sina.sinaraider.usercredit;

import android.app.Activity;

/**
 * 选图回调：选中的图片原样交给 insertImage（默认转给 onPhotoSelected）
 */
public abstract class PhotoSelectCallback extends PhotoSelectHandler {

    public PhotoSelectCallback(Activity activity) {
        super(activity);
    }

    @Override
    public void insertImage(String path, int width, int height) {
        onPhotoSelected(path, width, height);
    }

    public void onPhotoSelected(String path, int width, int height) {
    }
}
