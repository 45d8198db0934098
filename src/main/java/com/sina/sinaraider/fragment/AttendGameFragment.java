/*
 * Hosts a right-side drawer that holds AttendedGameListFragment and opens it as soon as the page
 * is first laid out. onCreate initializes GameAttentionManager when needed and commits the list
 * fragment into the drawer's frame. onCreateView inflates the layout, sets up the
 * CustomDrawerLayout through initDrawer and registers AttendDrawerLayoutListener, which calls
 * openDrawer after the first layout. AttendDrawerListener then ends the activity when the drawer
 * closes, so closing the drawer leaves the screen.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinaraider.R;
import com.sina.sinaraider.custom.view.CustomDrawerLayout;
import com.sina.sinaraider.request.process.GameAttentionManager;
import com.sina.sinaraider.util.DensityUtils;
import com.sina.sinaraider.util.ScreenUtils;

public class AttendGameFragment extends BaseFragment implements View.OnClickListener {

    private AttendedGameListFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!GameAttentionManager.getInstance().isInitialized()) {
            GameAttentionManager.getInstance().initialize();
        }

        // The transaction is committed before this fragment's view exists;
        // page_qa_drawer_framelayout is only inflated later, in onCreateView.
        if (listFragment == null) {
            showListFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needCreateView()) {
            return this.rootView;
        }
        this.rootView = inflater.inflate(R.layout.qa_attendgame_page_fragment, container, false);

        initDrawer();

        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new AttendDrawerLayoutListener(this));

        return this.rootView;
    }

    /**
     * Package-visible so that AttendDrawerListener can switch gestures. It is set in initDrawer,
     * so openDrawer needs onCreateView to have run first.
     */
    CustomDrawerLayout drawerLayout;

    private void initDrawer() {
        drawerLayout = (CustomDrawerLayout) this.rootView.findViewById(R.id.page_qa_drawerlayout);

        drawerLayout.setSwipeEnabled(true);
        drawerLayout.setGestureEnabled(true);
        drawerLayout.setDrawerViewId(R.id.ly_attended);
        drawerLayout.setDrawerMargin(DensityUtils.dip2px(activity, 80.0F));

        // 抽屉宽度为屏幕宽度减去80dp
        int[] size = ScreenUtils.getScreenSize(activity);
        // The width is only changed when getScreenSize returns two values. For example, a 1080 px
        // wide screen where 80 dp is 240 px gives a drawer 840 px wide.
        if (size.length == 2) {
            int width = size[0] - DensityUtils.dip2px(activity, 80.0F);
            View drawerFrameContainer = this.rootView.findViewById(R.id.page_qa_drawer_framelayout);
            DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) drawerFrameContainer
                    .getLayoutParams();
            layoutParams.width = width;
            drawerFrameContainer.setLayoutParams(layoutParams);
        }

        drawerLayout.addDrawerListener(new AttendDrawerListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void showListFragment() {
        if (listFragment == null) listFragment = new AttendedGameListFragment();

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(
                R.id.page_qa_drawer_framelayout,
                listFragment);
        fragmentTransaction.commit();
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }
}
