package com.sina.sinaraider.activity;

/**
 * shell: 游戏详情页（home 负责），这里只为编译
 */
public class GameDetailActivity extends BaseFragmentActivity {
}
