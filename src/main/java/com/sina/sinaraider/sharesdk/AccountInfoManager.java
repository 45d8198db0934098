/*
 * Refreshes the current user's nickname from the server. It reads the stored session from
 * UserManager and sends it with the user-info request. On a successful reply it writes the
 * nickname back through UserManager, then notifies each registered OnUserInfoChangedListener with
 * the user's guid.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.UserRequestModel;
import com.sina.sinaraider.returnmodel.UserInfoModel;

/**
 * 从服务端同步当前用户的资料，保存后通知OnUserInfoChangedListener
 */
public class AccountInfoManager {
    private static final AccountInfoManager instance = new AccountInfoManager();

    public static AccountInfoManager getInstance() {
        return instance;
    }

    public void requestCurrentAccountInfoForReason(SyncReason reason) {
        final UserItem user = UserManager.getInstance().getCurrentUser();
        // When no user is logged in, no request is sent.
        if (user == null) {
            return;
        }
        UserRequestModel model = new UserRequestModel(ApiConstants.SERVER_URL, ApiConstants.ACTION_USER_INFO)
                .setUser(user.getGuid(), user.getGtoken(), user.getDeadline());
        RequestOptions options = new RequestOptions().setDataKey(ApiConstants.DATA_KEY)
                .setReturnClass(UserInfoModel.class);
        RequestDispatcher.request(true, 1, model, options, new RequestCallback() {
            @Override
            public void resultCallBack(TaskModel task) {
                // The reply is dropped if it failed, carries no model, or the logged-in user
                // changed while the request was in flight. The captured user's guid is compared
                // with the stored one, so the nickname lands only in the session it was requested
                // for.
                if (!ApiConstants.RESULT_SUCCESS.equals(task.getResult()) || task.getReturnModel() == null
                        || !user.getGuid().equals(UserManager.getInstance().getCurrentGuid())) {
                    return;
                }
                UserManager.getInstance().updateNickName(((UserInfoModel) task.getReturnModel()).getNickname());
                for (OnUserInfoChangedListener l : RunningEnvironment.getInstance().getUIListeners(
                        OnUserInfoChangedListener.class)) {
                    l.onUserInfoChanged(user.getGuid());
                }
            }
        }, null);
    }
}
