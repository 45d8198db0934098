package com.sina.sinaraider.activity;

import android.content.Context;

/** shell: the search area's ask page */
public class AskActivity extends BaseFragmentActivity {
    public static void start(Context context, String gameId, String gameTitle, String content, String images) {
    }
}
