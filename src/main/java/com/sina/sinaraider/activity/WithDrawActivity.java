/*
 * Shows the withdrawal screen by putting a WithDrawFragment into the content frame, then passes
 * activity results and key presses on to it. For each key press the activity first looks for a
 * KeyEventFragment under its tag. If one is found, that fragment gets the key. Otherwise the
 * content fragment sees the key and then the default activity handling runs.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.custom.view.KeyEventFragment;
import com.sina.sinaraider.fragment.WithDrawFragment;
import com.sina.sinaraider.support.R;

/**
 * 提现页面
 *
 */
public class WithDrawActivity extends BaseActivity {
    /** Fragment */
    private WithDrawFragment contentFragment;
    /** 事件处理Fragment */
    private KeyEventFragment keyEventFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide-in animation is set before the layout so it applies to this screen's entry.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.content_frame);
        // 重建时（如旋转屏幕）由系统恢复已有的 Fragment
        if (savedInstanceState == null) {
            initFragment();
        } else {
            // On recreation the restored fragment is looked up again, because the forwarding
            // methods below use contentFragment without a null check.
            contentFragment = (WithDrawFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
    }

    private void initFragment() {
        contentFragment = new WithDrawFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, contentFragment);
        transaction.commit();
    }

    /**
     * 查找并加载事件处理fragment
     */
    private boolean attachKeyEventFragment() {
        // The lookup runs on every key press, so a KeyEventFragment added or removed later is
        // noticed.
        Fragment f = getSupportFragmentManager().findFragmentByTag(KeyEventFragment.Tags.FRAGMENT_TAG);
        boolean isKeyEventFragment = false;
        if (null != f && f instanceof KeyEventFragment) {
            keyEventFragment = (KeyEventFragment) f;
            isKeyEventFragment = true;
        }
        return isKeyEventFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        contentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // 如果发现事件处理fragment立即跳转给事件处理fragment；否则自己处理
        if (attachKeyEventFragment() && keyEventFragment != null) {
            keyEventFragment.onKeyDown(keyCode, event);
            // The key fragment's own return value is ignored; false is reported.
            result = false;
        } else {
            contentFragment.onKeyDown(keyCode, event);
            // The content fragment is notified first, then the superclass decides the result, for
            // example finishing on back.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
