package com.sina.sinaraider.activity;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * shell: 攻略详情页（article 负责），这里只为编译
 */
public class RaiderDetailActivity extends BaseFragmentActivity {
    public static void start(Context context, String newsId, String gameId, String gameTitle, ArrayList<?> newsList,
                             String shareImageUrl, String from) {
        context.startActivity(new Intent(context, RaiderDetailActivity.class).putExtra("from", from));
    }
}
