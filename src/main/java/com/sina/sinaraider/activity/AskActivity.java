/*
 * Opens the question editor, or the answer editor when a question id is passed, by putting the
 * game, question and draft text into the Intent and hosting AskQuestionFragment. A reference to
 * the fragment is kept, and recovered from the FragmentManager after recreation, so that activity
 * results can be forwarded to it.
 */
package com.sina.sinaraider.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sina.sinaraider.R;
import com.sina.sinaraider.fragment.AskQuestionFragment;

/**
 * 提问（带question_id时为回答）页面：承载AskQuestionFragment
 */
public class AskActivity extends BaseFragmentActivity {
    /**
     * Set in onCreate on both the fresh and the restored path; onActivityResult calls it directly.
     */
    private AskQuestionFragment contentFragment;

    /**
     * @param gameId 为空时是"其他游戏"的提问
     * @param questionId 不为空时回答该问题
     * @param content 带入编辑器的内容
     */
    public static void start(Context context, String gameId, String gameTitle, String questionId, String content) {
        // Every argument is stored as an extra even when null, and a null extra reads back as null
        // just like an absent one.
        Intent intent = new Intent(context, AskActivity.class);
        intent.putExtra("game_id", gameId);
        intent.putExtra("game_title", gameTitle);
        intent.putExtra("question_id", questionId);
        intent.putExtra("qa_content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        // 重建时（如旋转屏幕）由系统恢复已有的 AskQuestionFragment
        if (savedInstanceState == null) {
            contentFragment = new AskQuestionFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, contentFragment);
            transaction.commit();
        } else {
            // Looks up the fragment the system restored into content_frame; the cast assumes
            // nothing else is placed in that container.
            contentFragment = (AskQuestionFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选图由Activity发起，结果交给编辑页
        contentFragment.onActivityResult(requestCode, resultCode, data);
    }
}
