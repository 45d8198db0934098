/*
 * Runnable that deletes every file listed in the fragment's imageInfo.paths; it does nothing when
 * imageInfo or its path list is null or empty.
 */
package com.sina.sinaraider.fragment;

import java.io.File;

class DeleteFilesRunnable implements Runnable {
    final RichEditFragment fragment;

    DeleteFilesRunnable(final RichEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.imageInfo != null
                && fragment.imageInfo.paths != null
                && fragment.imageInfo.paths.size() > 0) {
            for (String imgPath : fragment.imageInfo.paths) {
                File file = new File(imgPath);
                // Paths that no longer exist are skipped, and the result of delete is not checked.
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
}
