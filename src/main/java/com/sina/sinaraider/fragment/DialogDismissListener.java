/*
 * Negative-button handler of the clear-all dialog; it only dismisses the dialog, and the stored
 * fragment is not read.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

	final RaiderCollectionFragment fragment;

	DialogDismissListener(RaiderCollectionFragment raiderCollectionFragment) {
		fragment = raiderCollectionFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
