/*
 * Updates the user's avatar (type 1) or nickname (type 2) by POSTing a UserRequestModel that
 * carries the given guid, the current user's gtoken and deadline, and the new profile values.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.UserRequestModel;
import com.sina.sinaraider.sharesdk.UserManager;

/**
 * 修改用户资料。type：1头像 2昵称
 */
public class ProfileRequest {

    public static void updateUserInfo(String guid, int type, String nickname, String avatar,
            RequestCallback callback) {
        UserRequestModel model = new UserRequestModel(ApiConstants.SERVER_URL, ApiConstants.ACTION_USER_UPDATE)
                .setUser(guid, UserManager.getInstance().getCurrentGtoken(),
                        UserManager.getInstance().getCurrentDeadLine())
                .setProfile(type, nickname, avatar);
        // Only the guid comes from the caller; gtoken and deadline are always read from
        // UserManager's current user.
        RequestDispatcher.request(true, 1, model, new RequestOptions().setHttpType(HttpTypeEnum.post), callback,
                null);
    }
}
