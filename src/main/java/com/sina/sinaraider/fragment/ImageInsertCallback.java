/*
 * Photo selection callback that hands each chosen image to the rich editor's a method as a file
 * URI, with its width, height and the tag IMG_0.
 */
package com.sina.sinaraider.fragment;

import android.app.Activity;

import com.sina.sinaraider.usercredit.PhotoSelectCallback;

class ImageInsertCallback extends PhotoSelectCallback {
    final RichEditFragment fragment;

    ImageInsertCallback(RichEditFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onPhotoSelected(String path, int width, int height) {
        if (fragment.richEditor != null) {
            fragment.richEditor.a("file://"
                    + path, width, height, "IMG_0");
        }
    }
}
