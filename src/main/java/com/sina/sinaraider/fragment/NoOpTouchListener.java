/*
 * Touch listener on the search box that returns false, so the event is not consumed and the
 * EditText keeps its normal focus and cursor handling.
 */
package com.sina.sinaraider.fragment;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener  implements View.OnTouchListener {
    final SearchFragment fragment;
    NoOpTouchListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
