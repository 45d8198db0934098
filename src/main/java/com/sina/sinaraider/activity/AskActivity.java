package com.sina.sinaraider.activity;

import android.content.Context;
import android.content.Intent;

/** shell (owned by search) */
public class AskActivity extends BaseFragmentActivity {
    public static void start(Context context, String gameId, String gameTitle, String questionId, String content) {
        context.startActivity(new Intent(context, AskActivity.class));
    }
}
