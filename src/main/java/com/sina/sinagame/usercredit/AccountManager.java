/*
 * Keeps all accounts as one Gson JSON array in private SharedPreferences, plus the key of the
 * current account. Every synchronized method loads the whole list, changes it and writes it back
 * with commit, so no list is cached between calls. Order in the list matters: addAccount appends,
 * so later entries are newer.
 */
package com.sina.sinagame.usercredit;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.overlay.RunningEnvironment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.sinagame.share.api.AccountChangeListener;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 第三方登录账号，保存在SharedPreferences中，重启后仍在。删除账号时通知RunningEnvironment中的
 * AccountChangeListener管理器（如PlatformManager）
 */
public class AccountManager {
    private static final String PREFS = "sharelib_accounts";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_CURRENT = "current";

    private static final AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return RunningEnvironment.getInstance().getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private List<AccountItem> load() {
        // Missing data defaults to an empty JSON array; a null parse result also gives an empty
        // list.
        List<AccountItem> items = new Gson().fromJson(prefs().getString(KEY_ACCOUNTS, "[]"),
                new TypeToken<List<AccountItem>>() {
                }.getType());
        return items == null ? new ArrayList<AccountItem>() : items;
    }

    private void save(List<AccountItem> items) {
        // commit writes synchronously, so the next load sees the change.
        prefs().edit().putString(KEY_ACCOUNTS, new Gson().toJson(items)).commit();
    }

    /**
     * Matches on the exact account string; -1 when absent.
     */
    private static int indexOf(List<AccountItem> items, String account) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAccount().equals(account)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 保存（或替换）一个账号，并设为当前账号
     */
    public synchronized void addAccount(String account, String nickname, String avatar, String gender,
            String protocol, String tokenSecret, String token, String refreshToken, int state, Date created,
            Date expires) {
        List<AccountItem> items = load();
        int index = indexOf(items, account);
        if (index >= 0) {
            // Re-adding an account drops the old entry and appends the new one, moving it to the
            // newest position.
            items.remove(index);
        }
        items.add(new AccountItem(account, nickname, avatar, gender, protocol, tokenSecret, token, refreshToken,
                state, created, expires));
        save(items);
        // The added account becomes current even if another one was.
        prefs().edit().putString(KEY_CURRENT, account).commit();
    }

    synchronized void updateAccount(AccountItem item) {
        List<AccountItem> items = load();
        int index = indexOf(items, item.getAccount());
        if (index >= 0) {
            items.set(index, item);
            save(items);
        }
    }

    /**
     * The item is freshly parsed, so changing it does not change what is stored.
     */
    public synchronized AccountItem getAccount(String account) {
        List<AccountItem> items = load();
        int index = indexOf(items, account);
        return index >= 0 ? items.get(index) : null;
    }

    public synchronized void removeAccount(String account) {
        List<AccountItem> items = load();
        int index = indexOf(items, account);
        if (index < 0) {
            return;
        }
        AccountItem removed = items.remove(index);
        save(items);
        // The current-account key is cleared only when it pointed at the removed account.
        if (account.equals(prefs().getString(KEY_CURRENT, null))) {
            prefs().edit().remove(KEY_CURRENT).commit();
        }
        // Managers are told after the removal is saved, so they read the list without it.
        for (AccountChangeListener l : RunningEnvironment.getInstance().getManagers(AccountChangeListener.class)) {
            l.onAccountRemoved(removed);
        }
    }

    /**
     * 该平台最近保存且未过期的账号，没有则为null
     */
    public synchronized String getPlatformAccount(PlatformType type) {
        List<AccountItem> items = load();
        // Scans from the newest entry: with [QQ a expired, QQ b, Wechat c] and type QQ, c is
        // skipped, b matches and is returned.
        for (int i = items.size() - 1; i >= 0; i--) {
            AccountItem item = items.get(i);
            if (type != null && type.name().equals(item.getProtocol()) && !item.isExpired()) {
                return item.getAccount();
            }
        }
        return null;
    }

    /**
     * 最近登录的账号，没有则为null
     */
    public synchronized String getCurrentAccount() {
        // Returns the stored key even if that account has since expired.
        return prefs().getString(KEY_CURRENT, null);
    }
}
