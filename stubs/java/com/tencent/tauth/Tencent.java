package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's Tencent entry (no QQ app and no network here). Login completes
 * only for the identity that a test gave through setTestIdentity, and reports cancel otherwise.
 * A QZone share is kept (getLastQzoneShare) and reported done to its listener.
 */
public class Tencent {
    private static String[] identity;
    private static Bundle lastQzoneShare;

    private Tencent() {
    }

    /** The QQ account that the next login signs in as; a null openId removes it. */
    public static synchronized void setTestIdentity(String openId, String token, String nickname) {
        identity = openId == null ? null : new String[] { openId, token, nickname };
    }

    public static synchronized String[] getTestIdentity() {
        return identity;
    }

    public static synchronized Bundle getLastQzoneShare() {
        return lastQzoneShare;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String[] testIdentity = getTestIdentity();
        if (testIdentity == null) {
            listener.onCancel();
            return 0;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("ret", 0);
            json.put("openid", testIdentity[0]);
            json.put("access_token", testIdentity[1]);
            json.put("expires_in", "7776000");
        } catch (Exception e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return -1;
        }
        listener.onComplete(json);
        return 0;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        synchronized (Tencent.class) {
            lastQzoneShare = new Bundle(params);
        }
        listener.onComplete(new JSONObject());
    }

    /** Results are reported at once by this stand-in, so no activity result is left to handle. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** The extra of a QQ result intent that carries the QQ app's JSON answer. */
    public static final String KEY_RESPONSE = "key_response";

    /**
     * Hands a QQ result intent to the listener: its JSON answer completes, no answer cancels.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (response == null) {
            listener.onCancel();
            return false;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), response));
        }
        return true;
    }
}
