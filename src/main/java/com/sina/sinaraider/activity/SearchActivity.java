/*
 * Installs SearchFragment once in the content frame; the search parameters travel in the launching
 * Intent, and the activity does not touch them.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sina.sinaraider.R;
import com.sina.sinaraider.fragment.SearchFragment;

/**
 * 搜索页面：承载SearchFragment，打开方放入的参数（from、need_search_game、search_type、default_keyword、
 * search_game_related_game、search_game_related_game_id）由SearchFragment从Intent中读取
 */
public class SearchActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        // 重建时（如旋转屏幕）由系统恢复已有的 SearchFragment
        if (savedInstanceState == null) {
            // Runs only when there is no saved state.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, new SearchFragment());
            transaction.commit();
        }
    }
}
