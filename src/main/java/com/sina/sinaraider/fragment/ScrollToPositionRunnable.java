/*
 * Scrolls a ScrollViewFragment's scroll view to the vertical offset given at construction, with x
 * fixed at 0. Being a Runnable, it can be posted to run later.
 */
package com.sina.sinaraider.fragment;

class ScrollToPositionRunnable implements
        Runnable {
    final ScrollViewFragment fragment;
    final int position;

    ScrollToPositionRunnable(ScrollViewFragment supportFragment, int pos) {
        fragment = supportFragment;
        position = pos;
    }

    @Override
    public void run() {
        fragment.scrollView.scrollTo(
                0, position);
    }
}
