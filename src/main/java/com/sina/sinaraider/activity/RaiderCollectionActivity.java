/*
 * Collected-guides screen whose title bar holds a manage button on its right side. That area
 * starts hidden and is reached through getTitleRightLayout. A click on the button flips the
 * fragment's manage mode and relabels the button from the new state, and the back button finishes
 * with a slide-out animation.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.sina.sinaraider.R;
import com.sina.sinaraider.fragment.RaiderCollectionFragment;
import com.sina.sinaraider.util.TitleBarUtils;

/**
 * 收藏的攻略：标题栏右侧“管理”切换管理（删除）模式
 */
public class RaiderCollectionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set on both the fresh and the restored path; onClick calls it directly.
     */
    private RaiderCollectionFragment contentFragment;
    private View titleLayout;
    private TextView manageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.raider_collection_activity);
        titleLayout = findViewById(R.id.title_layout);
        TitleBarUtils.setTitleRes(titleLayout, R.string.raider_collection_title);
        TitleBarUtils.setClickListener(titleLayout, this);
        // The right layout has to be inflated before tv_manage can be found in the title bar.
        TitleBarUtils.setRightLayout(this, titleLayout, R.layout.raider_collection_title_right);
        manageButton = (TextView) titleLayout.findViewById(R.id.tv_manage);
        manageButton.setOnClickListener(this);
        // 有收藏时由Fragment显示
        getTitleRightLayout().setVisibility(View.GONE);

        // 重建时（如旋转屏幕）由系统恢复已有的 RaiderCollectionFragment
        if (savedInstanceState == null) {
            contentFragment = new RaiderCollectionFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, contentFragment);
            transaction.commit();
        } else {
            contentFragment = (RaiderCollectionFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
    }

    /**
     * Searches the title bar on every call instead of caching the view.
     */
    public View getTitleRightLayout() {
        return titleLayout.findViewById(R.id.title_right_layout);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_manage) {
            contentFragment.toggleManageMode();
            // The mode is read after toggling, so the label matches the mode just entered;
            // entering manage mode shows the "done" label.
            manageButton.setText(contentFragment.isManageMode() ? R.string.collection_manage_done
                    : R.string.collection_manage);
        } else if (v.getId() == R.id.title_turn_return) {
            finish();
            // Runs right after finish so the exit slides this screen out to the right while the
            // one below stays still.
            overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
        }
    }
}
