package com.sina.sinaraider.activity;

/**
 * shell: 问题详情页（qa 负责），这里只为编译
 */
public class QuestionDetailActivity extends BaseFragmentActivity {
}
