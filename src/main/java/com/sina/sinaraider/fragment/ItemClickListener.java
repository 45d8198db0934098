/*
 * Opens the detail screen for the tapped row's item, passing its absId and the source tag
 * "favorite".
 */
package com.sina.sinaraider.fragment;

import android.view.View;

import com.sina.sinaraider.activity.RaiderDetailActivity;

class ItemClickListener implements android.view.View.OnClickListener {
	final com.sina.sinaraider.fragment.RaiderCollectionFragment.CollectionAdapter adapter;
	final int position;

	ItemClickListener(com.sina.sinaraider.fragment.RaiderCollectionFragment.CollectionAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// In manage mode a row tap is ignored, and selection then goes only through the row's
		// checkbox.
		if (!adapter.fragment.manageMode) {
			RaiderDetailActivity.start(adapter.fragment.context, adapter.fragment.items.get(position).getAbsId(),
					null, null, null, null, "favorite");
		}
	}
}
