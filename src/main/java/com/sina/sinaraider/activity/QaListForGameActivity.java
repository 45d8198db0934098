package com.sina.sinaraider.activity;

import android.content.Context;
import android.content.Intent;

/** Shell (owned by qa): start as its callers use it. */
public class QaListForGameActivity extends BaseFragmentActivity {
    public static void start(Context context, String gameId, String gameTitle) {
        context.startActivity(new Intent(context, QaListForGameActivity.class).putExtra("classfy_gameid", gameId)
                .putExtra("qa_gametitle", gameTitle));
    }
}
