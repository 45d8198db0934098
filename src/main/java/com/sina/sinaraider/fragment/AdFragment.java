/*
 * Shows the splash ad screen by inflating the ad_fragment layout once and returning the same view
 * on later calls. It keeps the AdManager handed in through its setter and reports a fixed display
 * time of DEFAULT_DELAY, three seconds.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinaadsdk.core.AdManager;
import com.sina.sinaraider.R;

/**
 * 开屏广告页
 */
public class AdFragment extends BaseFragment {
    /** 广告默认显示时长(秒) */
    public static final long DEFAULT_DELAY = 3;

    /**
     * Set from outside through setAdManager; it stays null until that call.
     */
    private AdManager adManager;

    public void setAdManager(AdManager adManager) {
        this.adManager = adManager;
    }

    /** 广告显示时长(秒) */
    public long getDelay() {
        // Always the constant, so every ad is shown for three seconds whatever adManager holds.
        return DEFAULT_DELAY;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built only once, so a view rebuild keeps the same inflated layout.
        if (!needCreateView()) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.ad_fragment, container, false);
        return rootView;
    }
}
