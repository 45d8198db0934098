/*
 * Hosts AboutFragment in content_frame with a slide-in entry animation, and lets the fragment
 * answer key presses.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.R;
import com.sina.sinaraider.fragment.AboutFragment;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {
    private AboutFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate so the entry transition uses these animations.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.content_frame);
        // 重建时（如旋转屏幕）由系统恢复已有的 AboutFragment
        if (savedInstanceState == null) {
            contentFragment = new AboutFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, contentFragment);
            transaction.commit();
        } else {
            // After recreation the restored fragment is fetched so onKeyDown has a target.
            contentFragment = (AboutFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not only back, goes to the fragment, and super.onKeyDown is never called, so
        // the fragment's return value alone decides whether the key is consumed.
        return contentFragment.handleBackKey(keyCode, event);
    }
}
