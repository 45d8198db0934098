/*
 * Turns ShareParams into the Bundle that shareToQzone takes, with request type and flags from the
 * QZonePlatform, and passes a new QZoneShareListener built from that platform's activity, platform
 * and callback.
 */
package com.sina.sinagame.share.platforms;

import android.os.Bundle;

import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.entity.ShareParams;

import java.util.ArrayList;

/**
 * Builds the QZone share bundle on a worker thread; results are reported through
 * QZoneShareListener.
 */
class QZoneShareRunnable implements Runnable {

    final QZonePlatform qzone;
    final ShareParams params;

    QZoneShareRunnable(QZonePlatform qzone, ShareParams params) {
        this.qzone = qzone;
        this.params = params;
    }

    public void run() {
        final Bundle bundle = new Bundle();
        // Keys are plain string literals, so a misspelt key silently drops that field.
        bundle.putString("title", params.getTitle());
        bundle.putString("targetUrl", params.getWeb_url());
        bundle.putString("summary", params.getText());
        // imageUrl is always put, as an empty list when there is no image URL.
        ArrayList<String> images = new ArrayList<String>();
        if (params.getImgUrl() != null) {
            images.add(params.getImgUrl());
        }
        bundle.putStringArrayList("imageUrl", images);
        bundle.putInt("req_type", qzone.requestType);
        bundle.putInt("cflag", qzone.shareFlags);
        // With tencent null nothing is sent and no callback fires.
        if (qzone.tencent != null) {
            LogUtils.d("SHARE", "mTencent.shareToQzone");
            qzone.tencent.shareToQzone(qzone.getActivity(), bundle, qzone.new QZoneShareListener( //
                    qzone.getActivity(), qzone.getPlatform(), qzone.getCallback()));
        }
    }
}
