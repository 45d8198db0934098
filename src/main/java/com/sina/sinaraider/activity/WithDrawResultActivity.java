/*
 * Shows the withdrawal result by putting a WithDrawResultFragment into the content frame. Key
 * presses go to it before the default handling runs. After recreation the field is bound to the
 * restored fragment, not to a new one.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.WithDrawResultFragment;
import com.sina.sinaraider.support.R;

/**
 * 提现结果页面
 *
 */
public class WithDrawResultActivity extends BaseActivity {
    /** Fragment */
    private WithDrawResultFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.content_frame);
        // 重建时（如旋转屏幕）由系统恢复已有的 Fragment
        if (savedInstanceState == null) {
            initFragment();
        } else {
            // Restoring the reference keeps onKeyDown from using a null fragment.
            contentFragment = (WithDrawResultFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
    }

    private void initFragment() {
        contentFragment = new WithDrawResultFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, contentFragment);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        contentFragment.onKeyDown(keyCode, event);
        // The fragment's return value is ignored, and the superclass result is returned.
        return super.onKeyDown(keyCode, event);
    }
}
