package com.sina.sinaraider.activity;

/** shell: the search area's search page */
public class SearchActivity extends BaseFragmentActivity {
}
