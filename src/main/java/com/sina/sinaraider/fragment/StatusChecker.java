/*
 * Shows a gate screen with one enter button. A click records readiness and notifies the listener,
 * if one is set. setListener returns this so calls can be chained, and isReady reports the click
 * even when no listener exists.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinaraider.R;

/**
 * 首次启动或升级后显示的挡板页，点击按钮后通知监听者进入首页
 */
public class StatusChecker extends BaseFragment implements View.OnClickListener {

    public interface Listener {
        void onStatusReady();
    }

    private Listener listener;

    private boolean ready;

    public StatusChecker setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** 挡板已经点过，首页已加载 */
    public boolean isReady() {
        return ready;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needCreateView()) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.status_checker, container, false);
        rootView.findViewById(R.id.status_enter).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // ready is set before notifying, so a listener that calls isReady already sees true.
        ready = true;
        if (listener != null) {
            listener.onStatusReady();
        }
    }
}
