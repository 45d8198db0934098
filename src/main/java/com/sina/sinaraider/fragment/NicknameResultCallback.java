/*
 * Handles the server reply to a nickname update. A result equal to "200", compared without case,
 * counts as success, and anything else is treated as failure.
 */
package com.sina.sinaraider.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.R;
import com.sina.sinaraider.sharesdk.AccountInfoManager;
import com.sina.sinaraider.sharesdk.SyncReason;

class NicknameResultCallback implements RequestCallback
{
    /**
     * owner.owner is the NicknameEditFragment that started the request; its activity, rootView and
     * tipView are used here.
     */
    final SubmitNicknameRunnable owner;

    NicknameResultCallback(SubmitNicknameRunnable runnable)
    {
        owner = runnable;
    }

    public void resultCallBack(TaskModel taskmodel)
    {
        String successCode = String.valueOf(200);
        if (successCode.equalsIgnoreCase(taskmodel.getResult()))
        {
            // On success, the keyboard is hidden and a saved toast appears. A full account-info
            // sync is then requested, and the activity finishes with RESULT_OK.
            InputMethodManager imm = (InputMethodManager)owner.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(owner.owner.rootView.getWindowToken(), 0);
            (new com.sina.sinaraider.custom.view.CustomToast(owner.owner.getActivity())).setMessage(owner.owner.getActivity().getResources().getString(R.string.userinfo_save_success)).show();
            AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.ALL);
            Intent intent = new Intent();
            android.support.v4.app.FragmentActivity activity = owner.owner.getActivity();
            activity.setResult(Activity.RESULT_OK, intent);
            owner.owner.getActivity().finish();
        } else
        {
            (new com.sina.sinaraider.custom.view.CustomToast(owner.owner.getActivity())).setMessage(taskmodel.getMessage()).show();
            // The toast shows the server message in every failure case. The inline tip is only set
            // when that message is non-empty, so an empty message leaves the previous tip in
            // place.
            if (!TextUtils.isEmpty(taskmodel.getMessage()))
            {
                owner.owner.tipView.setText(taskmodel.getMessage());
                owner.owner.tipView.setVisibility(View.VISIBLE);
            }
        }
    }
}
