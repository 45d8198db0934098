/*
 * Passes the share platform chosen in the picker to QuestionDetailFragment.shareTo and does
 * nothing else on selection.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.PlatformSelectListener;

class QuestionSharePlatformListener extends PlatformSelectListener {
    final QuestionDetailFragment fragment;

    QuestionSharePlatformListener(QuestionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlatformSelected(PlatformType platform) {
        fragment.shareTo(platform);
    }
}
