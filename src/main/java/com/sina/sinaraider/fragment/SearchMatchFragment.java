/*
 * Behaves as ResultFragment, except opened items carry "question_search" as their source.
 */
package com.sina.sinaraider.fragment;

/**
 * 提问时的匹配列表：AskEditFragment在match_title_frame中显示与所写问题相近的攻略和问题，点击打开
 */
public class SearchMatchFragment extends ResultFragment {

    public SearchMatchFragment() {
        fromSource = "question_search";
    }
}
