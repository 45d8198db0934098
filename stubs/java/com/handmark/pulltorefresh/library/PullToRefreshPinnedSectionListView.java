/*
 * Stand-in for the pull-to-refresh library fork (com.handmark.pulltorefresh, not served by any
 * registry): written from this app's calls only.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.extras.PinnedSectionListView;

/**
 * PullToRefreshListView whose list is a PinnedSectionListView.
 */
public class PullToRefreshPinnedSectionListView extends PullToRefreshListView {

    public PullToRefreshPinnedSectionListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new PinnedSectionListView(context, attrs);
    }

    @Override
    public PinnedSectionListView getRefreshableView() {
        return (PinnedSectionListView) super.getRefreshableView();
    }
}
