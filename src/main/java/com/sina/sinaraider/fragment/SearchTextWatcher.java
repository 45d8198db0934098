/*
 * Keeps SearchFragment's currentText and previousText in step with the search box and switches the
 * content area on each real change: empty text brings history back and reloads it, and any other
 * text runs a live search. It shows the clear icon only while the box holds characters.
 */
package com.sina.sinaraider.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;
    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both values are trimmed, so changing "abc" to "abc " leaves them equal and nothing
        // happens.
        this.fragment.currentText = s.toString().trim();
        if (!this.fragment.currentText.equals(this.fragment.previousText)) {//文字发生变化时
            if (TextUtils.isEmpty(this.fragment.currentText)) {// 清除时
                this.fragment.hideResultFragment();//结果隐藏
                this.fragment.showHistoryFragment();//历史显示
                this.fragment.loadHistory();
            } else {
                this.fragment.hideHistoryFragment();
                this.fragment.search(this.fragment.currentText);
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.fragment.previousText = s.toString().trim();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the raw length, so a box holding only spaces still shows the clear icon although it
        // counts as empty for searching.
        if (this.fragment.searchEdit.getText().length() > 0) {
            this.fragment.clearImage.setVisibility(View.VISIBLE);
        } else {
            this.fragment.clearImage.setVisibility(View.GONE);
        }

    }
}
