package com.sina.sinaraider.fragment;

import android.os.Handler;
import android.os.Message;

class ScrollMessageHandler implements Handler.Callback {
	final RaiderDetailFragment fragment;

	ScrollMessageHandler(RaiderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		int change = msg.arg1;
		int direction = msg.arg2;
		// Direction 1 adds the change to the bottom bar offset and subtracts it from the top bar
		// offset; direction 2 does the reverse.
		if (direction == 1) {
			fragment.bottomBarOffset += change;
			fragment.topBarOffset -= change;
		} else if (direction == 2) {
			fragment.bottomBarOffset -= change;
			fragment.topBarOffset += change;
		}
		// When hasPreviousNews is set, both counters are forced to 0.
		if (fragment.hasPreviousNews) {
			fragment.bottomBarOffset = 0;
			fragment.topBarOffset = 0;
		} else {
			// The bottom bar offset is kept within [0, bottomBarMaxOffset]. Example: with 120 as the
			// limit, 100 plus 30 becomes 120.
			if (fragment.bottomBarOffset > fragment.bottomBarMaxOffset) {
				fragment.bottomBarOffset = fragment.bottomBarMaxOffset;
			} else if (fragment.bottomBarOffset < 0) {
				fragment.bottomBarOffset = 0;
			}
			// The top bar offset is kept within [-topBarMaxOffset, 0].
			if (fragment.topBarOffset < -fragment.topBarMaxOffset) {
				fragment.topBarOffset = -fragment.topBarMaxOffset;
			} else if (fragment.topBarOffset > 0) {
				fragment.topBarOffset = 0;
			}
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
