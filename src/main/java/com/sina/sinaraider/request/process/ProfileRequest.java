package com.sina.sinaraider.request.process;

import com.sina.engine.base.request.callback.RequestCallback;

/** shell: the accounts area's profile update request */
public class ProfileRequest {
    public static void updateUserInfo(String guid, int type, String value, String extra, RequestCallback callback) {
    }
}
