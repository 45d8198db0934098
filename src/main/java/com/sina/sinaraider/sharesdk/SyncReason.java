package com.sina.sinaraider.sharesdk;

/** Shell (owned by accounts). */
public enum SyncReason {
    ALL
}
