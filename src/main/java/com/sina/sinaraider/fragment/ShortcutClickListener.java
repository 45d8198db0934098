/*
 * Handles taps on shortcut entries: it opens the item through the fragment, then logs a
 * shortcut-click event carrying the item's title.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

import com.sina.sinaraider.constant.AppConstants;
import com.sina.sinaraider.returnmodel.RaiderShortcutItemModel;
import com.sina.sinaraider.statistics.ActionLogger;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 按钮的点击事件类
 */
class ShortcutClickListener implements View.OnClickListener {
	final GameMainPageFragment owner;

	ShortcutClickListener(GameMainPageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Each shortcut view must carry its RaiderShortcutItemModel as its tag; a tag of any other
		// type fails this cast.
		RaiderShortcutItemModel model = (RaiderShortcutItemModel) v.getTag();

		// 快捷入口点击事件
		owner.openContent(model.getType(), model.getAbsId(),
				model.getAbstitle(), model.getAbsImage(),
				model.getWebUrl());

		Map<String, String> actionMap = new HashMap<String, String>();
		actionMap.put(AppConstants.KEY_TITLE, model.getAbstitle());
		ActionLogger.logEvent(owner.activity,
				AppConstants.EVENT_SHORTCUT_CLICK, "", actionMap);

	}

}
