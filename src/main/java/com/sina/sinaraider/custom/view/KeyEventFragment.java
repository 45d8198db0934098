/*
 * Fragment base that a host can find by Tags.FRAGMENT_TAG and forward key presses to; the default
 * onKeyDown returns false, meaning the key was not consumed.
 */
package com.sina.sinaraider.custom.view;

import android.view.KeyEvent;

import com.sina.sinaraider.fragment.BaseFragment;

/**
 * 接管宿主按键事件的Fragment，以Tags.FRAGMENT_TAG添加
 */
public class KeyEventFragment extends BaseFragment {
    public static class Tags {
        public static final String FRAGMENT_TAG = "key_event_fragment";
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
