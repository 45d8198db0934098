package com.sina.sinaraider.activity;

/** shell (owned by search) */
public class SearchActivity extends BaseFragmentActivity {
}
