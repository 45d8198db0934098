/*
 * Supplies the withdrawal screen's view: the layout is inflated only when needCreateView() returns
 * true, otherwise the existing rootView is returned unchanged.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinaraider.R;

/**
 * 提现页面
 */
public class WithDrawFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (needCreateView()) {
            rootView = inflater.inflate(R.layout.with_draw_fragment, container, false);
        }
        return rootView;
    }

    /**
     * Always returns false, so it reports no key event as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
