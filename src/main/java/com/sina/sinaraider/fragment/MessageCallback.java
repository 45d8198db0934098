/*
 * Routes messages from MainFragment's messageHandler to startup steps, acting only while the
 * activity exists and is not finishing. For what 10120 it shows StartFragment and then picks
 * splash or home; for 10122 it sleeps for the ad delay before picking. Returning false lets the
 * Handler's own handleMessage run too.
 */
package com.sina.sinaraider.fragment;

import android.os.Handler;
import android.os.Message;

class MessageCallback implements Handler.Callback {

    final MainFragment owner;

    MessageCallback(MainFragment outer) {

        owner = outer;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 10120) {
            if (owner.activity != null && !owner.activity.isFinishing()) {
                owner.showContentFragment();
                owner.showSplashOrHome();
            }
        } else if (msg.what == 10122) {
            if (owner.activity != null && !owner.activity.isFinishing()) {
                long delay = AdFragment.DEFAULT_DELAY;
                if (owner.adFragment != null) {
                    delay = owner.adFragment.getDelay();
                }
                // The delay is in seconds, so 3 becomes 3000 ms.
                delay = delay * 1000;
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                owner.showSplashOrHome();
            }
        }
        return false;
    }

}
