/*
 * Owns the app's login session. doLogin starts a QQ login. LoginCallback hands the profile-step
 * result to requestToExchangeUser, and on server success onUserLoggedIn stores the session and
 * notifies both listener types. Every getter rebuilds a UserItem from preferences, so there is no
 * in-memory copy to keep in sync. logout wipes the preferences before signing out of the platform
 * and notifying listeners. requestToCheckUserTokenExpired calls logout when the deadline has
 * passed or the server rejects the token.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinagame.share.api.Platform;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.ShareCallback;
import com.sina.sinagame.usercredit.AccountItem;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.UserRequestModel;
import com.sina.sinaraider.returnmodel.UserInfoModel;

/**
 * 应用的用户会话：用QQ登录后，到服务端用openid与token换取guid、gtoken、deadline，保存在
 * SharedPreferences中（重启后仍在）。登录、注销时通知RunningEnvironment中的UI监听器
 */
public class UserManager {
    /**
     * The preferences file name. The keys inside it are written by onUserLoggedIn, read by
     * getCurrentUser and wiped together by logout.
     */
    private static final String PREFS = "user_session";

    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * The application context makes this the same file whichever activity calls.
     */
    private SharedPreferences prefs() {
        return RunningEnvironment.getInstance().getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 当前用户，未登录时为null */
    public UserItem getCurrentUser() {
        SharedPreferences p = prefs();
        String guid = p.getString("guid", null);
        // A missing or empty guid means logged out, even if other keys remain; the other values
        // may be null.
        if (TextUtils.isEmpty(guid)) {
            return null;
        }
        return new UserItem(guid, p.getString("gtoken", null), p.getString("deadline", null),
                p.getString("nickname", null), p.getString("protocol", null), p.getString("account", null));
    }

    public boolean isLogin() {
        UserItem user = getCurrentUser();
        // A guid alone is not enough: a non-empty gtoken is also required. getCurrentUser can
        // therefore return a user while isLogin is false.
        return user != null && !TextUtils.isEmpty(user.getGtoken());
    }

    public String getCurrentGuid() {
        // Each of these getters reads preferences again, so two calls can see different users if a
        // login or logout happens between them.
        UserItem user = getCurrentUser();
        return user == null ? null : user.getGuid();
    }

    public String getCurrentGtoken() {
        UserItem user = getCurrentUser();
        return user == null ? null : user.getGtoken();
    }

    public String getCurrentDeadLine() {
        UserItem user = getCurrentUser();
        return user == null ? null : user.getDeadline();
    }

    public String getCurrentNickName() {
        UserItem user = getCurrentUser();
        return user == null ? null : user.getNickname();
    }

    public String getCurrentProtocol() {
        UserItem user = getCurrentUser();
        return user == null ? null : user.getProtocol();
    }

    public String getCurrentPlatformAccount() {
        UserItem user = getCurrentUser();
        return user == null ? null : user.getAccount();
    }

    /**
     * 用QQ登录：QQ登录并取得资料后，到服务端换取本应用的用户
     */
    public void doLogin(Activity activity) {
        Platform platform = PlatformManager.getInstance().getPlatform(activity, PlatformType.QQ,
                new LoginCallback());
        // When no platform is returned, nothing happens and no callback fires.
        if (platform != null) {
            platform.login();
        }
    }

    /** 平台登录成功(1)后会取资料(6)，资料的结果无论成败都接着换取用户 */
    class LoginCallback extends ShareCallback {
        @Override
        public void onSuccess(Platform platform, int code) {
            // Any other code, including a failed or cancelled platform login, ends the flow
            // without touching the stored session.
            if (code == 6) {
                requestToExchangeUser(platform.getType());
            }
        }

        @Override
        public void onError(Platform platform, int code) {
            if (code == 6) {
                requestToExchangeUser(platform.getType());
            }
        }

        @Override
        public void onCancel(Platform platform, int code) {
            if (code == 6) {
                requestToExchangeUser(platform.getType());
            }
        }
    }

    protected void requestToExchangeUser(final PlatformType type) {
        // Looks up the account the platform signed in as, then that account's token, nickname and
        // avatar. With no saved account the exchange is skipped silently.
        final String account = AccountManager.getInstance().getPlatformAccount(type);
        AccountItem item = AccountManager.getInstance().getAccount(account);
        if (item == null) {
            return;
        }
        // The protocol is the enum name, the same string that is stored and later matched in
        // logout. type is null, so the profile carries only the nickname and avatar.
        UserRequestModel model = new UserRequestModel(ApiConstants.SERVER_URL, ApiConstants.ACTION_USER_LOGIN)
                .setPlatformAccount(type.name(), account, item.getToken())
                .setProfile(null, item.getNickName(), item.getAvatar());
        RequestOptions options = new RequestOptions().setHttpType(HttpTypeEnum.post)
                .setDataKey(ApiConstants.DATA_KEY).setReturnClass(UserInfoModel.class);
        RequestDispatcher.request(true, 1, model, options, new RequestCallback() {
            @Override
            public void resultCallBack(TaskModel task) {
                // Any failure leaves the previous session untouched.
                if (ApiConstants.RESULT_SUCCESS.equals(task.getResult()) && task.getReturnModel() != null) {
                    onUserLoggedIn((UserInfoModel) task.getReturnModel(), type, account);
                }
            }
        }, null);
    }

    protected void onUserLoggedIn(UserInfoModel model, PlatformType type, String account) {
        // Reads the old guid before the commit below replaces it.
        String oldGuid = getCurrentGuid();
        // commit writes synchronously, so the getCurrentUser call right after it sees the new
        // values.
        prefs().edit().putString("guid", model.getGuid()).putString("gtoken", model.getGtoken())
                .putString("deadline", model.getDeadline()).putString("nickname", model.getNickname())
                .putString("protocol", type.name()).putString("account", account).commit();
        UserItem user = getCurrentUser();
        // This package's listeners are notified first, with the old guid; the usercredit listeners
        // follow with the new guid.
        for (UserChangeListener l : RunningEnvironment.getInstance().getUIListeners(UserChangeListener.class)) {
            l.onUserAdded(oldGuid, type, user);
        }
        for (com.sina.sinaraider.usercredit.UserChangeListener l : RunningEnvironment.getInstance()
                .getUIListeners(com.sina.sinaraider.usercredit.UserChangeListener.class)) {
            l.onUserSwitched(user.getGuid());
        }
    }

    /** 服务端刷新昵称后保存 */
    void updateNickName(String nickname) {
        // Without a session the nickname is dropped, so a nickname never exists without a guid.
        if (getCurrentUser() != null) {
            prefs().edit().putString("nickname", nickname).commit();
        }
    }

    /**
     * 注销：清除会话，注销第三方平台账号，并通知监听者
     */
    public void logout() {
        UserItem user = getCurrentUser();
        if (user == null) {
            return;
        }
        // The preferences are cleared before any listener runs, so a listener that reads the
        // current user already sees a logged-out state. The removed user reaches listeners as the
        // argument.
        prefs().edit().clear().commit();
        PlatformType type = null;
        // Matches the stored protocol back to its PlatformType; if none matches, type stays null.
        for (PlatformType t : PlatformType.values()) {
            if (t.name().equals(user.getProtocol())) {
                type = t;
            }
        }
        Platform platform = PlatformManager.getInstance().getPlatform(null, type, null);
        if (platform != null) {
            platform.logout();
        }
        // UserStateListener gets the whole UserItem, while the usercredit listeners get only the
        // guid.
        for (UserStateListener l : RunningEnvironment.getInstance().getUIListeners(UserStateListener.class)) {
            l.onUserRemoved(user);
        }
        for (com.sina.sinaraider.usercredit.UserChangeListener l : RunningEnvironment.getInstance()
                .getUIListeners(com.sina.sinaraider.usercredit.UserChangeListener.class)) {
            l.onUserLoggedOut(user.getGuid());
        }
    }

    /**
     * 启动时检查：deadline已过即注销；否则请服务端校验，令牌失效或用户不存在时注销
     */
    public void requestToCheckUserTokenExpired() {
        final UserItem user = getCurrentUser();
        if (user == null) {
            return;
        }
        // The local deadline check skips the network request for a session that is already stale.
        if (isExpired(user.getDeadline())) {
            logout();
            return;
        }
        UserRequestModel model = new UserRequestModel(ApiConstants.SERVER_URL, ApiConstants.ACTION_USER_CHECK_TOKEN)
                .setUser(user.getGuid(), user.getGtoken(), user.getDeadline());
        RequestDispatcher.request(true, 1, model, new RequestOptions(), new RequestCallback() {
            @Override
            public void resultCallBack(TaskModel task) {
                String result = task.getResult();
                // Only these three results log out; other results keep the session. The guid check
                // skips the logout if a different user logged in while the request ran.
                if ((ApiConstants.RESULT_TOKEN_OVERDUE.equals(result) || ApiConstants.RESULT_TOKEN_ERROR.equals(result)
                        || ApiConstants.RESULT_NO_USER.equals(result)) && user.getGuid().equals(getCurrentGuid())) {
                    logout();
                }
            }
        }, null);
    }

    /** deadline为秒数，无法解析时不算过期 */
    static boolean isExpired(String deadline) {
        try {
            // Example: deadline "100" gives 100000 ms, far below the current time, so the session
            // counts as expired. A null or non-numeric deadline throws and counts as not expired.
            return Long.parseLong(deadline) * 1000 <= System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }
}
