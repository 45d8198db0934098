/*
 * Top page that hosts a RaiderHomeFragment as a child and owns the home tab in the title bar. Back
 * and key events from the host are passed to that child: handleBackPress says whether its drawer
 * is open, and handleKeyDown hands it the key.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinaraider.R;

/**
 * 首页：顶部的标题栏页签，内容为RaiderHomeFragment
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created and added once in onCreate into home_fragment_content.
     */
    private RaiderHomeFragment raiderHomeFragment;

    private View homeTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (raiderHomeFragment == null) {
            raiderHomeFragment = new RaiderHomeFragment();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.home_fragment_content, raiderHomeFragment).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needCreateView()) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.home_fragment, container, false);
        homeTab = rootView.findViewById(R.id.main_fragment_title_home);
        homeTab.setOnClickListener(this);
        // The home tab starts out selected.
        selectTab(R.id.main_fragment_title_home);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        selectTab(v.getId());
    }

    /**
     * 选中页签
     */
    public void selectTab(int viewId) {
        // Calls before the view exists do nothing.
        if (homeTab == null) {
            return;
        }
        // Only the home tab id selects it; any other id clears the selection.
        homeTab.setSelected(viewId == R.id.main_fragment_title_home);
    }

    /**
     * 首页是否要处理返回键：抽屉打开时由首页关闭抽屉
     */
    public boolean handleBackPress() {
        // False when there is no child or its drawer is closed, leaving the back key to the host.
        return raiderHomeFragment != null && raiderHomeFragment.isDrawerOpen();
    }

    /**
     * 返回键交给首页内容，处理后即消费掉
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (raiderHomeFragment != null) {
            raiderHomeFragment.onKeyDown(keyCode, event);
        }
        // Reports the key as consumed even when there is no child to handle it.
        return true;
    }
}
