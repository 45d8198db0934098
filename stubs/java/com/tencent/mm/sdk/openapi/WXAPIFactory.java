package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory (no WeChat app here). The api it makes keeps the
 * registered app id and the last request sent (getLastRequest), and accepts every request once an
 * app id is registered.
 */
public class WXAPIFactory {
    private static String registeredAppId;
    private static SendMessageToWX.Req lastRequest;

    public static synchronized SendMessageToWX.Req getLastRequest() {
        return lastRequest;
    }

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                synchronized (WXAPIFactory.class) {
                    registeredAppId = id;
                }
                return id != null && id.length() > 0;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                synchronized (WXAPIFactory.class) {
                    if (registeredAppId == null || !registeredAppId.equals(appId)) {
                        return false;
                    }
                    lastRequest = req;
                }
                return true;
            }
        };
    }
}
