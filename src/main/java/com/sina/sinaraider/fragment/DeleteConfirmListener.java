/*
 * Positive-button handler of the clear-all dialog: it asks the fragment to delete every collected
 * item (type 2), then dismisses the dialog.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	final RaiderCollectionFragment fragment;

	DeleteConfirmListener(RaiderCollectionFragment raiderCollectionFragment) {
		fragment = raiderCollectionFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.deleteSelected(2);
		dialog.dismiss();
	}

}
