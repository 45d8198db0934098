/*
 * Starts a photo pick and receives its result, which the hosting activity passes back.
 */
package com.sina.sinaraider.usercredit;

import android.content.Intent;

/**
 * 选图：打开系统图库，选中的结果经宿主的onActivityResult交回
 */
public interface PhotoSelectHandler {
    void selectPhoto();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
