/*
 * A single-value reason passed to the refresh call of AccountInfoManager.
 */
package com.sina.sinaraider.sharesdk;

/**
 * 同步用户资料的原因
 */
public enum SyncReason {
    ALL
}
