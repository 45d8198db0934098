package com.sina.sinaraider.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.sinaraider.R;
import com.sina.sinaraider.fragment.AskQuestionFragment;

/**
 * 提问/回答页面（extras: game_id, game_title, question_id, qa_content, qa_array）
 */
public class AskActivity extends BaseFragmentActivity {
    private AskQuestionFragment contentFragment;

    /**
     * 打开提问页；带问题 id 时为回答该问题
     *
     * @param gameId     游戏 id，为空时是“其他游戏”的问题
     * @param questionId 要回答的问题，可为 null
     * @param content    预先填入的内容，可为 null
     */
    public static void start(Context context, String gameId, String gameTitle, String questionId, String content) {
        Intent intent = new Intent(context, AskActivity.class);
        intent.putExtra("game_id", gameId);
        intent.putExtra("game_title", gameTitle);
        intent.putExtra("question_id", questionId);
        intent.putExtra("qa_content", content);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.content_frame);
        contentFragment = (AskQuestionFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (contentFragment == null) {
            contentFragment = new AskQuestionFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, contentFragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选图由 Activity 发起，结果交给编辑页
        contentFragment.onActivityResult(requestCode, resultCode, data);
    }
}
