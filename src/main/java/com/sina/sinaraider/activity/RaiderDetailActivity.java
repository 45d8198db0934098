package com.sina.sinaraider.activity;

import android.content.Context;

import java.util.ArrayList;

/** shell: the article area's detail page */
public class RaiderDetailActivity extends BaseFragmentActivity {
    public static void start(Context context, String newsId, String gameId, String gameTitle, ArrayList<?> newsList,
            String shareImageUrl, String from) {
    }
}
