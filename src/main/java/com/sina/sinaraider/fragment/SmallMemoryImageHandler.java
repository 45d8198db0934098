/*
 * Photo callback used when the heap limit is 64 MiB or less; it inserts each picked file into the
 * editor the same way as the large-memory handler.
 */
package com.sina.sinaraider.fragment;

import android.app.Activity;

class SmallMemoryImageHandler extends com.sina.sinaraider.usercredit.LowMemoryPhotoSelectCallback {

    final AskEditFragment fragment;

    SmallMemoryImageHandler(AskEditFragment fragment, Activity activity) {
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
