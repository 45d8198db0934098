/*
 * Reacts to the header's clear-all link by building a confirmation dialog whose buttons hand off
 * to the confirm and cancel listeners.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

import com.sina.sinaraider.custom.view.dialog.CustomDialogBuilder;

class DeleteAllClickListener implements View.OnClickListener {
    final SearchHistoryFragment.HistoryAdapter adapter;
    DeleteAllClickListener(SearchHistoryFragment.HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The builder is stored on the history fragment before being created and shown; both
        // button listeners receive this instance so they can reach the adapter.
        adapter.fragment.deleteDialog = new CustomDialogBuilder(adapter.fragment.getActivity()).setTitle("提示").setMessage("确认清除吗？").setPositiveButton("确定", new ConfirmDialogListener(this)).setNegativeButton("取消", new CancelDialogListener(this));
        adapter.fragment.deleteDialog.create().show();
    }
}
