package com.sina.sinaraider.fragment;

import android.os.Handler;
import android.os.Message;

class ScrollMessageHandler implements Handler.Callback {
	final RaiderDetailFragment fragment;

	ScrollMessageHandler(RaiderDetailFragment raiderdetailfragment) {
		fragment = raiderdetailfragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		int change = msg.arg1;
		int direction = msg.arg2;
		// Direction 1 adds the change to F and subtracts it from G; direction 2 does the reverse.
		if (direction == 1) {
			fragment.unusedCounterF += change;
			fragment.unusedCounterG -= change;
		} else if (direction == 2) {
			fragment.unusedCounterF -= change;
			fragment.unusedCounterG += change;
		}
		// When hasPreviousNews is set, both counters are forced to 0.
		if (fragment.hasPreviousNews) {
			fragment.unusedCounterF = 0;
			fragment.unusedCounterG = 0;
		} else {
			// F is kept within [0, pendingScrollState]. Example: with 120 as the limit, F 100 plus
			// 30 becomes 120.
			if (fragment.unusedCounterF > fragment.pendingScrollState) {
				fragment.unusedCounterF = fragment.pendingScrollState;
			} else if (fragment.unusedCounterF < 0) {
				fragment.unusedCounterF = 0;
			}
			// G is kept within [-scrollDirection, 0].
			if (fragment.unusedCounterG < -fragment.scrollDirection) {
				fragment.unusedCounterG = -fragment.scrollDirection;
			} else if (fragment.unusedCounterG > 0) {
				fragment.unusedCounterG = 0;
			}
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
