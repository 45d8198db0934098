/*
 * Stand-in for the pull-to-refresh library fork (com.handmark.pulltorefresh, not served by any
 * registry): written from this app's calls only.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view with pull to refresh at both ends, reporting its scrolls.
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    private OnScrollChangedListener onScrollChangedListener;

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new WebView(context, attrs) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (onScrollChangedListener != null) {
                    onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
                }
            }
        };
    }
}
