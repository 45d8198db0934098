/*
 * Stand-in for the pull-to-refresh library fork (com.handmark.pulltorefresh, not served by any
 * registry): written from this app's calls only.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.extras.autoload.AbstractAutoLoadFooter;
import com.handmark.pulltorefresh.library.extras.autoload.AutoLoadFooter;

/**
 * A list with pull down to refresh and, at its end, an auto-load footer: a tap on the footer (or a
 * pull up) loads more through OnRefreshListener2.onPullUpToRefresh. The footer stays hidden until
 * setHideFooterView(false).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private AutoLoadFooter footerView;
    private boolean hideFooter = true;

    public PullToRefreshListView(Context context) {
        super(context);
        addFooter(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addFooter(context);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    private void addFooter(Context context) {
        footerView = new AutoLoadFooter(context);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerView.getStatus() == AbstractAutoLoadFooter.MORE) {
                    refreshFromEnd();
                }
            }
        });
        getRefreshableView().addFooterView(footerView, null, false);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** true after a short (last) page: the footer hides; false shows "load more". */
    public void setHideFooterView(boolean hide) {
        hideFooter = hide;
        if (hide || footerView.getStatus() != AbstractAutoLoadFooter.LOADING) {
            footerView.setStatus(hide ? AbstractAutoLoadFooter.HIDE : AbstractAutoLoadFooter.MORE);
        }
    }

    @Override
    protected void setState(State state) {
        if (state == State.REFRESHING && getCurrentMode() == Mode.PULL_FROM_END) {
            footerView.setStatus(AbstractAutoLoadFooter.LOADING);
        } else if (state == State.RESET && footerView.getStatus() == AbstractAutoLoadFooter.LOADING) {
            footerView.setStatus(hideFooter ? AbstractAutoLoadFooter.HIDE : AbstractAutoLoadFooter.MORE);
        }
        super.setState(state);
    }
}
