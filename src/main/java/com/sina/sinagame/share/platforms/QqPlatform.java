/*
 * Connects the Tencent QQ SDK to the share API. The constructor builds QQAuth and QQShare from the
 * configured app id. login goes through Tencent.login and QqLoginListener to saveAccount, which
 * stores the account, reports success and then requests the profile; QqUserInfoListener feeds that
 * profile into updateProfile. share and invite fill a Bundle on a new thread and call shareToQQ.
 * The inviting flag decides which listener receives a later activity result. Callbacks report code
 * 1 for login, 2 for logout, 5 for share, 6 for profile and 7 for invite.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.Intent;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.api.FriendsRequestListener;
import com.sina.sinagame.share.api.Platform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.ShareCallback;
import com.sina.sinagame.usercredit.AccountItem;
import com.sina.sinagame.usercredit.AccountManager;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Date;

import org.json.JSONObject;

public class QqPlatform extends SharePlatform {

    /**
     * Both runnables copy these into the Bundle as "req_type" and "cflag".
     */
    int requestType = 1;
    int shareFlags = 0;
    /**
     * Whether the last request was an invite, so that its activity result is reported as one.
     */
    boolean inviting;
    protected QQAuth qqAuth;
    protected QQShare qqShare;

    public QqPlatform(Activity from, ShareCallback callback) {
        super(from, callback);
        setType(PlatformType.QQ);
        // getPlatformInfo() is dereferenced here without a null check, unlike in login, so
        // construction needs configuration for this platform.
        qqAuth = QQAuth.createInstance(getPlatformInfo().getAppId(), RunningEnvironment.getInstance()
                .getApplicationContext());
        qqShare = new QQShare(from, qqAuth.getQQToken());
    }

    @Override
    public void login() {
        // No login is started without a live activity. A new Tencent instance is created for each
        // attempt and asks for scope "all".
        if (getActivity() != null && !getActivity().isFinishing()) {
            PlatformInfo info = getPlatformInfo();
            if (info != null) {
                Tencent mTencent = Tencent.createInstance(info.getAppId(), getActivity());
                mTencent.login(getActivity(), "all", new QqLoginListener(getActivity(), getPlatform(), getCallback()));
            }
        }
    }

    @Override
    public boolean isLoggedIn() {
        return super.isLoggedIn();
    }

    @Override
    public void logout() {
        new Thread(new QqLogoutRunnable(this)).start();
    }

    protected void logoutAccount(final Activity from, final Platform platform, final ShareCallback callback) {
        // Removes whatever account AccountManager maps to this platform type and then reports
        // success with code 2. Whether an account existed is not checked.
        String platformAccount = AccountManager.getInstance().getPlatformAccount(platform.getType());
        AccountManager.getInstance().removeAccount(platformAccount);
        if (callback != null) {
            callback.onSuccess(platform, 2);
        }
    }

    @Override
    public void invite(ShareParams params) {
        LogUtils.d("SHARE", "QQ.invite()");
        // Set before the thread starts, so a result arriving afterwards goes to the invite
        // listener. The flag is shared, and the last call to invite or share wins.
        inviting = true;
        new Thread(new QqInviteRunnable(this, params)).start();
    }

    @Override
    public void share(ShareParams params) {
        LogUtils.d("SHARE", "QQ.share()");
        inviting = false;
        new Thread(new QqShareRunnable(this, params)).start();
    }

    protected void saveAccount(final Activity from, final Platform platform, final ShareCallback callback,
            String openid, String token, String expires_in) {

        // 设置缺省参数：有效期为10天
        Date now = new Date();
        // The default expiry is now plus 864,000,000 ms (10 days).
        Date dexpiresIn = new Date(now.getTime() + (1000 * 3600 * 24 * 10L));

        // 尝试验证并使用服务端返回的有效期
        Date dexpiresIn2 = null;
        try {
            // expires_in is in seconds. A null or non-numeric value throws, which is caught, and
            // the default is kept.
            Long lexpiresIn2 = new Date().getTime() + Long.valueOf(expires_in) * 1000;
            dexpiresIn2 = new Date(lexpiresIn2);
        } catch (Exception e) {
        }
        // The server expiry is used only if it is at least the default. For example, "7776000" (90
        // days) replaces the default, while "3600" (1 hour) leaves 10 days.
        if (dexpiresIn2 != null && dexpiresIn2.getTime() >= dexpiresIn.getTime()) {
            dexpiresIn = dexpiresIn2;
        }

        QQToken mqqToken = new QQToken(getPlatformInfo().getAppId());
        // The token is built from the raw expires_in string, not the adjusted date, and is used
        // only for the profile request below.
        mqqToken.setAccessToken(token, expires_in);
        mqqToken.setOpenId(openid);

        // The account is stored only for a non-empty openid. The success callback and the profile
        // request below run either way.
        if (openid != null && openid.length() > 0) {
            PlatformType type = PlatformType.QQ;
            AccountManager.getInstance().addAccount( //
                    openid, null, null, null, type.name(), null, token, //
                    null, 1, now, dexpiresIn);
            // 获取用户昵称、头像、性别
        }

        {
            if (callback != null) {
                // Login success is reported before the profile arrives; the profile outcome comes
                // later with code 6.
                callback.onSuccess(platform, 1);
            }
        }
        // The result arrives in QqUserInfoListener, which carries the openid so updateProfile can
        // find the stored account.
        new UserInfo(getActivity(), mqqToken).getUserInfo(new QqUserInfoListener(from, platform, callback, openid));
    };

    protected void updateProfile(final Activity from, final Platform platform, final ShareCallback callback,
            String account, String iconurl, String nickname, String gender) {

        // Only a gender equal to "女" maps to "2"; any other value, including null, maps to "1".
        if ("女".equalsIgnoreCase(gender)) {
            gender = String.valueOf(2);
        } else {
            gender = String.valueOf(1);
        }

        AccountItem mAccount = AccountManager.getInstance().getAccount(account);
        // If AccountManager has no entry for the account, no profile is written, but success 6 is
        // still reported.
        if (mAccount != null) {
            mAccount.cloneAttributes().updateNickName(nickname).updateAvatar(iconurl).updateGender(gender).submit();
        }

        if (callback != null) {
            callback.onSuccess(platform, 6);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 10103 is handed to the Tencent SDK, to the listener of
        // the last request (invite or share). Other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10103) {
                Tencent.handleResultData(data, inviting
                        ? new QqInviteListener(getActivity(), getPlatform(), getCallback())
                        : new QqShareListener(getActivity(), getPlatform(), getCallback()));
            }
        }
    }

    @Override
    public void refreshFriends(String account, FriendsRequestListener callback) {

    }

    /**
     * Receives the outcome of a shareToQQ call and reports each one with code 5.
     */
    protected class QqShareListener implements IUiListener {
        Activity activity;
        Platform platform;
        ShareCallback callback;

        public QqShareListener(Activity from, final Platform platform, ShareCallback callback) {
            this.activity = from;
            this.platform = platform;
            this.callback = callback;
        }

        public void onComplete(Object response) {
            LogUtils.d("SHARE", "QQShareListener:onComplete");
            {
                if (callback != null) {
                    callback.onSuccess(platform, 5);
                }
            }
        }

        public void onError(UiError e) {
            LogUtils.d("SHARE", "QQShareListener:onError");
            {
                if (callback != null) {
                    callback.onError(platform, 5);
                }
            }
        }

        public void onCancel() {
            LogUtils.d("SHARE", "QQShareListener:onCancel");
            {
                if (callback != null) {
                    callback.onCancel(platform, 5);
                }
            }
        }
    }

    /**
     * Used for invites and reports with code 7, so callers can tell an invite from a share.
     */
    protected class QqInviteListener implements IUiListener {
        Activity activity;
        Platform platform;
        ShareCallback callback;

        public QqInviteListener(Activity from, final Platform platform, ShareCallback callback) {
            this.activity = from;
            this.platform = platform;
            this.callback = callback;
        }

        public void onComplete(Object response) {
            LogUtils.d("SHARE", "QQInviteListener:onComplete");
            {
                if (callback != null) {
                    callback.onSuccess(platform, 7);
                }
            }
        }

        public void onError(UiError e) {
            LogUtils.d("SHARE", "QQInviteListener:onError");
            {
                if (callback != null) {
                    callback.onError(platform, 7);
                }
            }
        }

        public void onCancel() {
            LogUtils.d("SHARE", "QQInviteListener:onCancel");
            {
                if (callback != null) {
                    callback.onCancel(platform, 7);
                }
            }
        }
    }

    /**
     * Receives the QQ profile reply after login and turns it into a profile update, or into error
     * 6.
     */
    public class QqUserInfoListener implements IUiListener {
        Activity activity;
        Platform platform;
        ShareCallback callback;
        String account;

        public QqUserInfoListener(Activity from, Platform platform, ShareCallback callback, String account) {

            this.activity = from;
            this.platform = platform;
            this.callback = callback;
            this.account = account;
        }

        public void onComplete(Object response) {

            // A missing or non-JSON reply counts as error 6.
            if (response == null || !(response instanceof JSONObject)) {
                if (callback != null) {
                    callback.onError(platform, 6);
                }
                return;
            }

            JSONObject json = (JSONObject) response;

            String ret = null;
            try {
                // A missing "ret" leaves ret null. Only a "ret" of "0" continues; anything else
                // reports error 6.
                ret = json.getString("ret");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!String.valueOf(0).equalsIgnoreCase(ret)) {
                if (callback != null) {
                    callback.onError(platform, 6);
                }
                return;
            }

            String figureurl = null;
            try {
                // Prefers "figureurl_qq_2" and falls back to "figureurl_qq_1" when that is missing
                // or empty. Both may be absent, which leaves null.
                figureurl = json.getString("figureurl_qq_2");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (figureurl == null || figureurl.length() == 0) {
                try {
                    figureurl = json.getString("figureurl_qq_1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String nickname = null;
            try {
                nickname = json.getString("nickname");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String gender = null;
            try {
                gender = json.getString("gender");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Missing nickname or gender fields are passed on as null.
            updateProfile(activity, platform, callback, account, figureurl, nickname, gender);
        }

        public void onError(UiError e) {
            {
                if (callback != null) {
                    callback.onError(platform, 6);
                }
            }
        }

        public void onCancel() {
            {
                if (callback != null) {
                    callback.onCancel(platform, 6);
                }
            }
        }

        protected void updateProfile(final Activity from, final Platform platform, final ShareCallback callback,
                String account, String iconurl, String nickname, String gender) {
            // Qualified with QqPlatform.this, because an unqualified call would resolve to this
            // inner method and recurse.
            QqPlatform.this.updateProfile(from, platform, callback, account, iconurl, nickname, gender);
        }
    }

    /**
     * Reads openid, access token and expiry from a login reply, then either saves the account or
     * reports error 1.
     */
    public class QqLoginListener implements IUiListener {
        Activity activity;
        Platform platform;
        ShareCallback callback;

        public QqLoginListener(Activity from, final Platform platform, ShareCallback callback) {
            this.activity = from;
            this.platform = platform;
            this.callback = callback;
        }

        public void onComplete(Object response) {

            String openid = null;
            String token = null;
            String expires_in = null;
            // Each key is read on its own, so one missing key does not lose the others.
            if (response != null && response instanceof JSONObject) {
                JSONObject json = (JSONObject) response;
                try {
                    openid = json.getString("openid");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    token = json.getString("access_token");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    expires_in = json.getString("expires_in");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The token is masked in the log and shown only as present or null.
            LogUtils.d("UI", "id=[" + openid + "], " //
                    + "protocol=[" + PlatformType.QQ + "], " //
                    + "token=[" + (token != null ? "***" : null) + "]");

            // Both token and openid must be non-empty. A null expires_in is acceptable, since
            // saveAccount falls back to its 10-day default.
            if (token == null || token.length() <= 0 || openid == null || openid.length() <= 0) {
                if (callback != null) {
                    callback.onError(platform, 1);
                }
            } else {
                // Passes the outer platform's activity, platform and callback, which are the
                // values login gave this listener.
                saveAccount(QqPlatform.this.getActivity(), QqPlatform.this.getPlatform(),
                        QqPlatform.this.getCallback(), openid, token, expires_in);
            }
        }

        public void onError(UiError e) {
            {
                if (callback != null) {
                    callback.onError(platform, 1);
                }
            }
        }

        public void onCancel() {
            {
                if (callback != null) {
                    callback.onCancel(platform, 1);
                }
            }
        }

        public void saveAccount(Activity from, Platform platform, ShareCallback callback, String openid, String token,
                String expires_in) {
            // Qualified to reach the outer method, since this inner method has the same signature.
            QqPlatform.this.saveAccount(from, platform, callback, openid, token, expires_in);
        }
    }
}
