package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's QQShare: keeps what it was asked to share (getLastShare) and
 * reports it done to the listener.
 */
public class QQShare {
    private static Bundle lastShare;

    public QQShare(Context context, QQToken token) {
    }

    public static synchronized Bundle getLastShare() {
        return lastShare;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        synchronized (QQShare.class) {
            lastShare = new Bundle(params);
        }
        listener.onComplete(new JSONObject());
    }
}
