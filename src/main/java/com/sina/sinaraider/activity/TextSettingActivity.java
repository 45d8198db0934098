/*
 * Font-size settings screen that hosts TextSettingFragment and gives it every key press.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.R;
import com.sina.sinaraider.fragment.TextSettingFragment;

/**
 * 字体大小设置页面
 */
public class TextSettingActivity extends BaseActivity {
    /**
     * Set on both the fresh and the restored path; onKeyDown calls it directly.
     */
    private TextSettingFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.content_frame);
        // 重建时（如旋转屏幕）由系统恢复已有的 TextSettingFragment
        if (savedInstanceState == null) {
            contentFragment = new TextSettingFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, contentFragment);
            transaction.commit();
        } else {
            contentFragment = (TextSettingFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // There is no super.onKeyDown fallback: the fragment alone decides what each key does,
        // back included.
        return contentFragment.handleKeyEvent(keyCode, event);
    }
}
