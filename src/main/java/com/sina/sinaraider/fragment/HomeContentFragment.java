/*
 * Holds the game area (GameMainPageFragment) as a child fragment, tells an OnHomeContentListener
 * when its layout is ready, and hides or shows the game area as the drawer opens or closes.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinaraider.R;
import com.sina.sinaraider.usercredit.OnHomeContentListener;

/**
 * 首页内容：本游戏的专区(GameMainPageFragment)
 */
public class HomeContentFragment extends BaseFragment implements RaiderHomeFragment.DrawerCallback {

    private OnHomeContentListener onHomeContentListener;

    private GameMainPageFragment gameMainPageFragment;

    /**
     * Becomes true after the first layout pass, so callers that register late can still check it.
     */
    private boolean contentReady;

    public void setOnHomeContentListener(OnHomeContentListener listener) {
        onHomeContentListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child is added once per instance into home_content_frame, which is in this
        // fragment's own layout.
        if (gameMainPageFragment == null) {
            gameMainPageFragment = new GameMainPageFragment();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.home_content_frame, gameMainPageFragment).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needCreateView()) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.home_content_fragment, container, false);
        // 布局完成后通知首页内容已就绪
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout because it is posted to the root view; the flag is set even if
                // no listener is registered.
                contentReady = true;
                // The listener is told only while the fragment is still added.
                if (onHomeContentListener != null && isAdded()) {
                    onHomeContentListener.onHomeContentReady();
                }
            }
        });
        return rootView;
    }

    public View getContentView() {
        return rootView;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    /** 抽屉打开时专区不可见 */
    @Override
    public void onDrawerOpened() {
        // Marks the game area as not visible to the user; it relies on onCreate having created the
        // child.
        gameMainPageFragment.setUserVisibleHint(false);
    }

    @Override
    public void onDrawerClosed() {
        gameMainPageFragment.setUserVisibleHint(true);
    }
}
