package com.sina.sinaraider.activity;

/**
 * 页面基类
 */
public class BaseActivity extends BaseFragmentActivity {
}
