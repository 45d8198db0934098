package com.sina.sinaraider.activity;

import android.content.Context;
import android.content.Intent;

import com.sina.sinaraider.returnmodel.NewsDetaiComeListModel;

import java.util.ArrayList;

/** shell: the article area's activity replaces it */
public class RaiderDetailActivity extends BaseFragmentActivity {
    public static void start(Context context, String newsId, String gameId, String gameTitle,
            ArrayList<NewsDetaiComeListModel> newsList, String shareImageUrl, String from) {
        Intent intent = new Intent(context, RaiderDetailActivity.class);
        intent.putExtra("news_detail_newsid", newsId);
        context.startActivity(intent);
    }
}
