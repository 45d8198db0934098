/*
 * Runnable that cancels the fragment's upload helper and then calls finishEdit, in that order, on
 * whatever thread runs it.
 */
package com.sina.sinaraider.fragment;

class FinishRunnable implements Runnable {
    final RichEditFragment fragment;

    FinishRunnable(final RichEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.uploadHelper.cancel();
        fragment.finishEdit();
    }
}
