/*
 * Hosts ClassifyListFragment for one category's guide list, installing it only on first creation;
 * the activity reads none of the extras itself.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sina.sinaraider.R;
import com.sina.sinaraider.fragment.ClassifyListFragment;

/**
 * 攻略分类页：Intent 带 classfy_model、classfy_gameid、qa_gametitle、classfy_title
 */
public class RaiderClassfyContentListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        // 重建时（如旋转屏幕）由系统恢复已有的 ClassifyListFragment
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, new ClassifyListFragment());
            transaction.commit();
        }
    }
}
