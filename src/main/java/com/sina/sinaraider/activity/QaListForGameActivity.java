/*
 * Question list for one game: start puts the game id and title into the Intent as extras, the
 * activity hosts QaListFragment, and new intents and key presses are handed to that fragment. The
 * fragment reference is recovered after recreation so that both forwarding methods have a target.
 */
package com.sina.sinaraider.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sina.sinaraider.R;
import com.sina.sinaraider.fragment.QaListFragment;

/**
 * 某个游戏的问答列表页面
 */
public class QaListForGameActivity extends BaseFragmentActivity {
    private QaListFragment contentFragment;

    public static void start(Context context, String gameId, String gameTitle) {
        Intent intent = new Intent(context, QaListForGameActivity.class);
        intent.putExtra("classfy_gameid", gameId);
        intent.putExtra("qa_gametitle", gameTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        // 重建时（如旋转屏幕）由系统恢复已有的 QaListFragment
        if (savedInstanceState == null) {
            contentFragment = new QaListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, contentFragment).commit();
        } else {
            contentFragment = (QaListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored intent is replaced first, so getIntent already returns the new extras when
        // the fragment is notified.
        setIntent(intent);
        contentFragment.onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Short-circuit: super.onKeyDown runs only when handleKeyBack returns false.
        return contentFragment.handleKeyBack(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
