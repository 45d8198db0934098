/*
 * Home-screen shell that hosts MainFragment and routes new intents, activity results and key
 * presses to it. The fragment reference is set in onCreate for both fresh and restored starts, and
 * every forwarding method depends on it.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.MainFragment;
import com.sina.sinaraider.support.R;

/**
 * 主页面：承载MainFragment，并把按键、新的Intent和页面返回结果交给它
 */
public class MainActivity extends BaseActivity {
    /** 主Fragment */
    private MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        // 重建时（如旋转屏幕）由系统恢复已有的 MainFragment
        if (savedInstanceState == null) {
            mainFragment = new MainFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, mainFragment);
            transaction.commit();
        } else {
            mainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // launched the activity.
        setIntent(intent);
        mainFragment.handleHomeIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the fragment unchanged.
        mainFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键由MainFragment处理(首页或连按两次退出)
        if (mainFragment.handleKeyDown(keyCode, event)) {
            return true;
        }
        // Keys the fragment leaves unhandled fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
