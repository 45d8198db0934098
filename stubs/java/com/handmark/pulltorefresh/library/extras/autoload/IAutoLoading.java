/*
 * Stand-in for the pull-to-refresh library fork (com.handmark.pulltorefresh, not served by any
 * registry): written from this app's calls only.
 */
package com.handmark.pulltorefresh.library.extras.autoload;

/**
 * The four looks of an auto-load list footer.
 */
public interface IAutoLoading {

    void setHide();

    void setMore();

    void setLoading();

    void setError();
}
