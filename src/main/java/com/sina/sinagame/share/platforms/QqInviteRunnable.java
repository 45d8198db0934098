/*
 * Builds the QQ share Bundle from ShareParams plus the platform's req_type and cflag. It then
 * calls shareToQQ with a QqInviteListener, so outcomes are reported with code 7. QqPlatform.invite
 * runs it on a new thread.
 */
package com.sina.sinagame.share.platforms;

import android.os.Bundle;

import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.entity.ShareParams;

class QqInviteRunnable implements Runnable {

    final QqPlatform qqPlatform;

    final ShareParams params;

    QqInviteRunnable(QqPlatform qqPlatform, ShareParams params) {
        this.qqPlatform = qqPlatform;
        this.params = params;
    }

    public void run() {
        final Bundle params2 = new Bundle();
        params2.putString("title", params.getTitle());
        params2.putString("targetUrl", params.getWeb_url());
        params2.putString("summary", params.getText());
        params2.putString("imageUrl", params.getImgUrl());
        params2.putString("appName", params.getAppname());
        params2.putInt("req_type", qqPlatform.requestType);
        params2.putInt("cflag", qqPlatform.shareFlags);
        // When qqShare is null, nothing is sent and no callback is made.
        if (qqPlatform.qqShare != null) {
            LogUtils.d("SHARE", "mQQShare.inviteToQQ");
            qqPlatform.qqShare.shareToQQ(qqPlatform.getActivity(), params2, qqPlatform.new QqInviteListener( //
                    qqPlatform.getActivity(), qqPlatform.getPlatform(), qqPlatform.getCallback()));
        }
    }

}
