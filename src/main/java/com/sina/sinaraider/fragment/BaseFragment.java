/*
 * Base class for the app's fragments: it saves the host Context and Activity when attached and
 * keeps the root view between view creations. Subclasses check needCreateView so they inflate
 * once, and they may override the two Intent hooks, which do nothing here.
 */
package com.sina.sinaraider.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment基类：保存宿主Activity、Context与根视图
 */
public class BaseFragment extends Fragment {
    /** 宿主Activity */
    protected Activity activity;
    /** 宿主Context */
    protected Context context;
    /** 根视图，只创建一次 */
    protected View rootView;

    /**
     * context is set on every attach; activity is set only when the host really is an Activity, so
     * otherwise it keeps its old value, or null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /** 根视图尚未创建时需要创建 */
    protected boolean needCreateView() {
        // True only before the first inflate; subclasses return the saved rootView when this is
        // false.
        return rootView == null;
    }

    /** 宿主收到新的Intent */
    public void onNewIntent(Intent intent) {
    }

    /** 回到首页的Intent */
    public void handleHomeIntent(Intent intent) {
    }
}
