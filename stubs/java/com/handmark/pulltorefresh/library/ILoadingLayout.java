/*
 * Stand-in for the pull-to-refresh library fork (com.handmark.pulltorefresh, not served by any
 * registry): written from this app's calls only.
 */
package com.handmark.pulltorefresh.library;

/**
 * The texts a pull header or footer shows.
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
