package com.sina.sinaraider.activity;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/** Shell (owned by article): start as its callers use it. */
public class RaiderDetailActivity extends BaseFragmentActivity {
    public static void start(Context context, String newsId, String gameId, String gameTitle, ArrayList<?> newsList,
            String shareImageUrl, String from) {
        context.startActivity(new Intent(context, RaiderDetailActivity.class).putExtra("news_detail_newsid", newsId)
                .putExtra("from", from));
    }
}
