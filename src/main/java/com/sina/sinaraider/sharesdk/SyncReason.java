package com.sina.sinaraider.sharesdk;

/** shell: the accounts area's sync reasons */
public enum SyncReason {
    ALL
}
