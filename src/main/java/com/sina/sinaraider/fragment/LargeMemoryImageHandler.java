/*
 * Photo callback used when the heap limit is above 64 MiB; each picked file is inserted into the
 * editor as a file URI tagged IMG_0 at the given width and height.
 */
package com.sina.sinaraider.fragment;

import android.app.Activity;

import com.sina.sinaraider.usercredit.PhotoSelectCallback;

class LargeMemoryImageHandler extends PhotoSelectCallback{

    final AskEditFragment fragment;

    LargeMemoryImageHandler(AskEditFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void insertImage(String path, int width, int height) {
        // Nothing is inserted while the editor field is unset.
        if (fragment.editor != null) {
            fragment.editor.insertImage("file://" + path, "IMG_0", width, height);
        }
    }
}
