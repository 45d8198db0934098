/*
 * Hosts NicknameEditFragment for the nickname editor and enters with a push-left slide; the
 * activity sets no result itself.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sina.sinaraider.R;
import com.sina.sinaraider.fragment.NicknameEditFragment;

/**
 * 修改昵称页面，保存成功后以RESULT_OK结束
 */
public class NicknameEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the content view so the new screen slides in from the left over a still
        // background.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.content_frame);
        // 重建时（如旋转屏幕）由系统恢复已有的 NicknameEditFragment
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, new NicknameEditFragment());
            transaction.commit();
        }
    }
}
