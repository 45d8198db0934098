package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.R;
import com.sina.sinaraider.sharesdk.AccountInfoManager;
import com.sina.sinaraider.sharesdk.SyncReason;

class NicknameResultCallback implements RequestCallback
{
    final SubmitNicknameRunnable owner;

    NicknameResultCallback(SubmitNicknameRunnable submitnicknamerunnable)
    {
        owner = submitnicknamerunnable;
    }

    public void resultCallBack(TaskModel taskmodel)
    {
        String s = String.valueOf(200);
        // Only a result equal to "200", ignoring case, counts as success.
        if (s.equalsIgnoreCase(taskmodel.getResult()))
        {
            InputMethodManager inputmethodmanager = (InputMethodManager)owner.owner.activity.getSystemService("input_method");
            inputmethodmanager.hideSoftInputFromWindow(owner.owner.rootView.getWindowToken(), 0);
            (new com.sina.sinaraider.custom.view.CustomToast(owner.owner.getActivity())).setMessage(owner.owner.getActivity().getResources().getString(R.string.userinfo_save_success)).show();
            // After saving, account info is requested again for all reasons, so other screens pick
            // up the new name.
            AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.ALL);
            Intent intent = new Intent();
            android.support.v4.app.FragmentActivity fragmentactivity = owner.owner.getActivity();
            owner.owner.getActivity();
            // -1 is RESULT_OK, returned to the caller before the activity finishes.
            fragmentactivity.setResult(-1, intent);
            owner.owner.getActivity().finish();
        } else
        {
            (new com.sina.sinaraider.custom.view.CustomToast(owner.owner.getActivity())).setMessage(taskmodel.getMessage()).show();
            // The server message is always shown as a toast, but goes into the tip only when it is
            // non-empty.
            if (!TextUtils.isEmpty(taskmodel.getMessage()))
            {
                owner.owner.tipView.setText(taskmodel.getMessage());
                // 0 is View.VISIBLE.
                owner.owner.tipView.setVisibility(0);
            }
        }
    }
}
