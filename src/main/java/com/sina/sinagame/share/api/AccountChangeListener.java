/*
 * AccountManager.removeAccount calls every registered manager implementing this with the item just
 * removed.
 */
package com.sina.sinagame.share.api;

import com.sina.sinagame.usercredit.AccountItem;

/**
 * 第三方账号被删除时回调（AccountManager通知RunningEnvironment中的管理器）
 */
public interface AccountChangeListener {
    void onAccountRemoved(AccountItem account);
}
