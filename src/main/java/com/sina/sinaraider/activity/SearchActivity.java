package com.sina.sinaraider.activity;

/** Shell (owned by another area). */
public class SearchActivity extends BaseFragmentActivity {
}
