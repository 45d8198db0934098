package com.sina.sinaraider.activity;

/** shell (owned by home) */
public class MainActivity extends BaseFragmentActivity {
}
