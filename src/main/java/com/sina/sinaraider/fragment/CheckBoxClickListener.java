/*
 * Toggles one row's check state when its box is clicked, keeping the fragment's checkedList flag
 * and its selectedIds list in step, then relabels the delete button with the number of checked
 * rows.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

class CheckBoxClickListener implements android.view.View.OnClickListener {
	final com.sina.sinaraider.fragment.RaiderCollectionFragment.CollectionAdapter adapter;
	final int position;

	CheckBoxClickListener(com.sina.sinaraider.fragment.RaiderCollectionFragment.CollectionAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.fragment.checkedList.get(position)) {
			adapter.fragment.checkedList.set(position, false);
			adapter.fragment.selectedIds.remove(adapter.fragment.items.get(position).getAbsId());
		} else {
			adapter.fragment.checkedList.set(position, true);
			adapter.fragment.selectedIds.add(adapter.fragment.items.get(position).getAbsId());
		}
		// countChecked rescans checkedList, so two true flags put 2 in the label, and zero
		// restores the plain label.
		if (adapter.fragment.countChecked() > 0) {
			adapter.fragment.deleteItemButton.setText("删除 （" + adapter.fragment.countChecked() + "）");
		} else {
			adapter.fragment.deleteItemButton.setText("删除");
		}
	}
}
