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

    QZoneShareRunnable(QZonePlatform qz, ShareParams m) {
        qzone = qz;
        params = m;
    }

    public void run() {
        final Bundle params2 = new Bundle();
        params2.putString("title", params.getTitle());
        params2.putString("targetUrl", params.getWeb_url());
        params2.putString("summary", params.getText());
        ArrayList<String> images = new ArrayList<String>();
        if (params.getImgUrl() != null) {
            images.add(params.getImgUrl());
        }
        params2.putStringArrayList("imageUrl", images);
        params2.putInt("req_type", qzone.requestType);
        params2.putInt("cflag", qzone.shareFlags);
        if (qzone.tencent != null) {
            LogUtils.d("SHARE", "mTencent.shareToQzone");
            qzone.tencent.shareToQzone(qzone.getActivity(), params2, qzone.new QZoneShareListener( //
                    qzone.getActivity(), qzone.getPlatform(), qzone.getCallback()));
        }
    }
}
