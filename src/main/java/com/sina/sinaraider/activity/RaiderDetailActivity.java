/*
 * Guide detail screen. start puts the news id, game, optional neighbour list, share image URL and
 * source into the Intent, and the activity hosts RaiderDetailFragment. New intents, activity
 * results and key presses go to that fragment, and activity results also go to ShareManager. On
 * back, the fragment is asked first; if it declines and holds a recommendation, the screen goes to
 * the recommendations instead of closing.
 */
package com.sina.sinaraider.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sina.sinagame.share.ShareManager;
import com.sina.sinaraider.R;
import com.sina.sinaraider.fragment.RaiderDetailFragment;
import com.sina.sinaraider.returnmodel.NewsDetaiComeListModel;

import java.util.ArrayList;

/**
 * 攻略详情页
 */
public class RaiderDetailActivity extends BaseFragmentActivity {
	/**
	 * Set on both the fresh and the restored path; every override below calls it.
	 */
	private RaiderDetailFragment contentFragment;

	/**
	 * 打开攻略详情
	 *
	 * @param newsList 前后翻页用的攻略列表，可为null
	 * @param from     来源，用于统计
	 */
	public static void start(Context context, String newsId, String gameId, String gameTitle,
			ArrayList<NewsDetaiComeListModel> newsList, String shareImageUrl, String from) {
		Intent intent = new Intent(context, RaiderDetailActivity.class);
		intent.putExtra("news_detail_newsid", newsId);
		intent.putExtra("gameid", gameId);
		intent.putExtra("gametitle", gameTitle);
		// An ArrayList matches putExtra's Serializable overload, so every element must be
		// serializable when the intent is sent.
		intent.putExtra("news_detail_newslist", newsList);
		intent.putExtra("news_detail_shareimage_url", shareImageUrl);
		intent.putExtra("from", from);
		// A non-Activity context has no task to start into, so NEW_TASK is needed in that case.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.content_frame);
		// 重建时（如旋转屏幕）由系统恢复已有的 RaiderDetailFragment
		if (savedInstanceState == null) {
			contentFragment = new RaiderDetailFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, contentFragment).commit();
		} else {
			contentFragment = (RaiderDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		contentFragment.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the fragment and ShareManager below receive every result, whatever its request
		// code.
		super.onActivityResult(requestCode, resultCode, data);
		// 评论页由Activity启动（请求码1100），结果交给详情Fragment
		contentFragment.onActivityResult(requestCode, resultCode, data);
		// QQ分享的结果交回分享平台
		ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment's own back handling takes priority over the recommendation check below.
		if (contentFragment.handleBackKey(keyCode, event)) {
			return true;
		}
		// 从推送打开时，返回到首页
		if (keyCode == KeyEvent.KEYCODE_BACK && contentFragment.getRecommendation() != null) {
			contentFragment.goToRecommendations();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
