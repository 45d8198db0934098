/*
 * Shows the followed-games drawer by hosting AttendGameFragment, entering with a push-left slide.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sina.sinaraider.R;
import com.sina.sinaraider.fragment.AttendGameFragment;

/**
 * 我关注的游戏（侧滑抽屉），关闭抽屉即结束页面
 */
public class AttendGameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so this enter animation replaces the default: the new screen
        // pushes in from the left while the one below stays still.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.content_frame);
        // 重建时（如旋转屏幕）由系统恢复已有的 AttendGameFragment
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, new AttendGameFragment());
            transaction.commit();
        }
    }
}
