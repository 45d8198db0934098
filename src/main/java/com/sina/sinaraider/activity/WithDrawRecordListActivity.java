/*
 * Shows the withdrawal record list by putting a WithDrawRecordListFragment into the content frame.
 * The activity then passes activity results, new intents and key presses on to that fragment.
 * After recreation the field is bound to the fragment the system restored, which keeps every
 * forwarding call pointed at the attached instance.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.WithDrawRecordListFragment;
import com.sina.sinaraider.support.R;

/**
 * 提现记录页面
 *
 */
public class WithDrawRecordListActivity extends BaseActivity {
    /** Fragment */
    private WithDrawRecordListFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.content_frame);
        // 重建时（如旋转屏幕）由系统恢复已有的 Fragment
        if (savedInstanceState == null) {
            initFragment();
        } else {
            // Without this lookup contentFragment would stay null after recreation and the
            // forwarding methods would fail.
            contentFragment = (WithDrawRecordListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
    }

    private void initFragment() {
        contentFragment = new WithDrawRecordListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, contentFragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        contentFragment.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onNewIntent(Intent data) {
        // The intent goes only to the fragment, so getIntent() still returns the one that started
        // the activity.
        contentFragment.onNewIntent(data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        contentFragment.onKeyDown(keyCode, event);
        // The fragment sees the key before the default handling decides the result.
        return super.onKeyDown(keyCode, event);
    }
}
