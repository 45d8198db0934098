/*
 * Opens the search screen when the home top bar is tapped, passing from=2 and
 * need_search_game=true as extras. It then logs a home search statistics event.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.view.View;

import com.sina.sinaraider.activity.SearchActivity;
import com.sina.sinaraider.constant.StatisticsConstant;
import com.sina.sinaraider.stat.StatisticsUtils;

/**
 * 搜索栏的点击事件
 */
class SearchClickListener implements View.OnClickListener {
    final RaiderHomeFragment fragment;

    SearchClickListener(RaiderHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("need_search_game", true);
        fragment.startActivity(intent);
        // The event is logged after startActivity returns, with null as its extra data.
        StatisticsUtils.onEvent(fragment.getActivity(), StatisticsConstant.EVENT_CATEGORY_HOME, StatisticsConstant.EVENT_HOME_SEARCH, null);
    }
}
