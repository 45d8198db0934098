package com.sina.sinaraider.activity;

/** shell: the qa area's activity replaces it */
public class QuestionDetailActivity extends BaseFragmentActivity {
}
