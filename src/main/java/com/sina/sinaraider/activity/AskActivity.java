package com.sina.sinaraider.activity;

import android.content.Context;
import android.content.Intent;

/** Shell (owned by search): start as its callers use it. */
public class AskActivity extends BaseFragmentActivity {
    public static void start(Context context, String gameId, String gameTitle, String questionId, String content) {
        context.startActivity(new Intent(context, AskActivity.class).putExtra("game_id", gameId)
                .putExtra("game_title", gameTitle));
    }
}
