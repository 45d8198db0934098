/*
 * Hosts a single AnswerDetailFragment in the content frame; the activity itself reads none of its
 * extras.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;

import com.sina.sinaraider.R;
import com.sina.sinaraider.fragment.AnswerDetailFragment;

/**
 * 回答详情页面（extras: answer_id, from）
 */
public class AnswerDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content_frame layout provides the R.id.content_frame container that the transaction
        // below targets.
        setContentView(R.layout.content_frame);
        // 重建时（如旋转屏幕）由系统恢复已有的 AnswerDetailFragment
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new AnswerDetailFragment()).commit();
        }
    }
}
