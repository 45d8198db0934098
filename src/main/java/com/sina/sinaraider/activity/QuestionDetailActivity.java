/*
 * Hosts a single QuestionDetailFragment for one question; the activity itself reads none of the
 * extras.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;

import com.sina.sinaraider.R;
import com.sina.sinaraider.fragment.QuestionDetailFragment;

/**
 * 问题详情页面（extras: id, game_id, from）
 */
public class QuestionDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        // 重建时（如旋转屏幕）由系统恢复已有的 QuestionDetailFragment
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new QuestionDetailFragment()).commit();
        }
    }
}
