package com.sina.sinaraider.sharesdk;

/** shell: the accounts area owns this class */
public class UserItem {
}
