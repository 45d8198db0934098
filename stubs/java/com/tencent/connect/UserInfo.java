package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's UserInfo: answers the profile of the identity the token belongs
 * to (the one given to Tencent.setTestIdentity), or an error for any other token.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String[] identity = Tencent.getTestIdentity();
        if (identity == null || !identity[0].equals(token.getOpenId()) || !identity[1].equals(token.getAccessToken())) {
            listener.onError(new UiError(100030, "invalid token", null));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("ret", "0");
            json.put("nickname", identity[2]);
            json.put("gender", "");
            json.put("figureurl_qq_1", "");
            json.put("figureurl_qq_2", "");
        } catch (Exception e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return;
        }
        listener.onComplete(json);
    }
}
