/*
 * Hides the soft keyboard as soon as the user starts dragging the history list; every other scroll
 * state and all scroll position updates are ignored.
 */
package com.sina.sinaraider.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class HistoryScrollListener  implements android.widget.AbsListView.OnScrollListener {
    final SearchHistoryFragment fragment;
    HistoryScrollListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only SCROLL_STATE_TOUCH_SCROLL counts, so a fling after release or the list settling to
        // idle makes no further hide call. The focused view's window token tells the input method
        // which window to hide the keyboard from.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
