/*
 * Keeps every view that destroyItem removes in a pool and hands one back to getPageView as
 * convertView when the pager instantiates another page, much like ListView recycling. Subclasses
 * must rebind any convertView they get, because it still shows the page it last held.
 */
package com.sina.sinaraider.custom.autoscrollviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用页面视图的PagerAdapter，子类只需实现getPageView
 */
public abstract class AutoScrollPagerAdapter extends PagerAdapter {

    /**
     * Grows only through destroyItem and shrinks only through instantiateItem; there is no size
     * cap.
     */
    private final List<View> recycledViews = new ArrayList<View>();

    public abstract View getPageView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Takes the last view removed; null when the pool is empty, so getPageView must then
        // inflate a new one.
        View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
        View view = getPageView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }
}
